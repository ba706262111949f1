/*
 * Waits one second, reports the process end to the analytics agent, then kills its own process; it
 * runs on a thread GridChangeRestartRunnable starts.
 */
package com.welrovan.os14.launcher;

import com.umeng.analytics.MobclickAgent;

final class DelayedKillRunnable implements Runnable {
    final GridChangeRestartRunnable gridChangeRestartRunnable;

    DelayedKillRunnable(GridChangeRestartRunnable gridChangeRestartRunnable) {
        this.gridChangeRestartRunnable = gridChangeRestartRunnable;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the report and the kill still follow.
            e.printStackTrace();
        }
        MobclickAgent.onKillProcess(this.gridChangeRestartRunnable.launcher);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
