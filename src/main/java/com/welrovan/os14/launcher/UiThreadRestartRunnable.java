/*
 * When run, switches to the launcher's UI thread and runs a KillProcessRunnable there, handing it
 * this runnable.
 */
package com.welrovan.os14.launcher;

final class UiThreadRestartRunnable implements Runnable {
    final Launcher launcher;

    UiThreadRestartRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.runOnUiThread(new KillProcessRunnable(this));
    }
}
