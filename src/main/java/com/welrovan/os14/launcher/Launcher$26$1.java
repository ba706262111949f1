package com.welrovan.os14.launcher;

import com.umeng.analytics.MobclickAgent;

/**
 * Waits one second, reports to analytics, then ends this process.
 */
final class Launcher$26$1 implements Runnable {
    final Launcher$26 this$1;

    Launcher$26$1(Launcher$26 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        // This blocks the thread it runs on. An interrupt is only logged, and the kill still
        // happens.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Must come before killProcess, because nothing after the kill runs.
        MobclickAgent.onKillProcess(this.this$1.this$0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
