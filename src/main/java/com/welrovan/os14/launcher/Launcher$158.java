package com.welrovan.os14.launcher;

/**
 * Moves the process kill onto the UI thread.
 */
final class Launcher$158 implements Runnable {
    final Launcher this$0;

    Launcher$158(Launcher this$0) {
        this.this$0 = this$0;
    }

    /**
     * Whatever thread calls this, the kill itself happens on the UI thread.
     */
    @Override
    public final void run() {
        this.this$0.runOnUiThread(new Launcher$158$1(this));
    }
}
