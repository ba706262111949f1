/*
 * Posted work that takes the workspace out of overview mode, passing false to exitOverviewMode.
 */
package com.welrovan.os14.launcher;

final class ExitOverviewRunnable implements Runnable {
    final Launcher launcher;
    ExitOverviewRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.mWorkspace.exitOverviewMode(false);
    }
}
