package com.welrovan.os14.launcher;

/**
 * Leaves spring-loaded drag mode according to an activity result code.
 */
final class Launcher$15 implements Runnable {
    final Launcher this$0;
    final int val$resultCode;

    Launcher$15(Launcher this$0, int i) {
        this.this$0 = this$0;
        this.val$resultCode = i;
    }

    @Override
    public final void run() {
        // Any nonzero code gives true, so RESULT_OK (-1) gives true and RESULT_CANCELED (0) gives
        // false.
        this.this$0.exitSpringLoadedDragModeDelayed(this.val$resultCode != 0, false);
    }
}
