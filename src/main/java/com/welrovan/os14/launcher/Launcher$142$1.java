package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;

/**
 * Runs 500 ms after the folder opens. It moves the folder to the item's page, then starts the
 * pulse.
 */
final class Launcher$142$1 implements Runnable {
    final Launcher$142 this$0;
    final AnimatorSet val$anim;

    Launcher$142$1(Launcher$142 this$0, AnimatorSet animatorSet) {
        this.this$0 = this$0;
        this.val$anim = animatorSet;
    }

    @Override
    public final void run() {
        // The page index is the one captured by the outer listener, so the page and the
        // animation's start delay agree.
        this.this$0.val$folderPagedView.snapToPage(this.this$0.val$positionFolderPageIndex, 1000);
        this.val$anim.start();
    }
}
