package com.welrovan.os14.launcher;

/**
 * Ends this process from a background thread, so the caller's thread is not blocked by the wait.
 */
final class Launcher$26 implements Runnable {
    final Launcher this$0;

    Launcher$26(Launcher this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        new Thread(new Launcher$26$1(this)).start();
    }
}
