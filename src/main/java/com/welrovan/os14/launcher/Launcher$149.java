package com.welrovan.os14.launcher;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports to analytics, then ends this process.
 */
final class Launcher$149 implements Runnable {
    final Launcher this$0;

    Launcher$149(Launcher this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        // Must come before killProcess, because nothing after the kill runs.
        MobclickAgent.onKillProcess(this.this$0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
