package com.welrovan.os14.launcher;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports to analytics, then ends this process.
 */
final class Launcher$158$1 implements Runnable {
    final Launcher$158 this$0;

    Launcher$158$1(Launcher$158 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        // Must come before killProcess, because nothing after the kill runs.
        MobclickAgent.onKillProcess(this.this$0.this$0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
