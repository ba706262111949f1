package com.welrovan.os14.launcher;

/**
 * Runs the workspace's shake-style tidy toward the left and up.
 */
final class Launcher$157$1 implements Runnable {
    final Launcher$157 this$1;

    Launcher$157$1(Launcher$157 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        this.this$1.this$0.mWorkspace.tidyByShakeLeftUp();
    }
}
