package com.welrovan.os14.launcher;

/**
 * Runnable that calls showTeachingView on the Launcher it was built with.
 */
final class Launcher$20 implements Runnable {
    final Launcher this$0;

    Launcher$20(Launcher this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        this.this$0.showTeachingView();
    }
}
