/*
 * Reports the coming kill to the analytics agent with the launcher held by the given
 * UiThreadRestartRunnable, then kills this app's own process.
 */
package com.welrovan.os14.launcher;

import com.umeng.analytics.MobclickAgent;

final class KillProcessRunnable implements Runnable {
    final UiThreadRestartRunnable uiThreadRestartRunnable;

    KillProcessRunnable(UiThreadRestartRunnable uiThreadRestartRunnable) {
        this.uiThreadRestartRunnable = uiThreadRestartRunnable;
    }

    @Override
    public final void run() {
        // This report must come before killProcess, because nothing runs once the process is
        // killed.
        MobclickAgent.onKillProcess(this.uiThreadRestartRunnable.launcher);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
