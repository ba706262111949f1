/*
 * Ends the launcher at once: it reports the process kill to the analytics agent with the
 * application context, then kills its own process.
 */
package com.welrovan.os14.launcher;

import com.umeng.analytics.MobclickAgent;

final class GridMismatchRestartRunnable implements Runnable {
    final Launcher launcher;

    GridMismatchRestartRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        MobclickAgent.onKillProcess(this.launcher.getApplicationContext());
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
