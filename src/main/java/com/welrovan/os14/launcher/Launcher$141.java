package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;

/**
 * Snaps the workspace to a page and then starts an animation.
 */
final class Launcher$141 implements Runnable {
    final Launcher this$0;
    final AnimatorSet val$anim;
    final int val$positionIndex;

    Launcher$141(Launcher this$0, int i, AnimatorSet animatorSet) {
        this.this$0 = this$0;
        this.val$positionIndex = i;
        this.val$anim = animatorSet;
    }

    /**
     * Snap starts first with a 1000 ms duration. The animation is started straight after, so any
     * start delay it carries overlaps the snap.
     */
    @Override
    public final void run() {
        this.this$0.mWorkspace.snapToPage(this.val$positionIndex, 1000);
        this.val$anim.start();
    }
}
