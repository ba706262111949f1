/*
 * Leaves spring-loaded drag mode through the launcher's delayed exit; any nonzero result code
 * becomes true, and zero becomes false.
 */
package com.welrovan.os14.launcher;

final class ExitSpringLoadedRunnable implements Runnable {
    final Launcher launcher;
    final int resultCode;

    ExitSpringLoadedRunnable(Launcher launcher, int resultCode) {
        this.launcher = launcher;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != 0, false);
    }
}
