/*
 * Runnable that snaps the launcher's workspace to a page and then starts an AnimatorSet within the
 * same step.
 */
package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;

final class SnapToPageAndAnimateRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet anim;
    final int positionIndex;

    SnapToPageAndAnimateRunnable(Launcher launcher, int positionIndex, AnimatorSet anim) {
        this.launcher = launcher;
        this.positionIndex = positionIndex;
        this.anim = anim;
    }

    @Override
    public final void run() {
        // 1000 is the snap duration; a negative index also fires the custom-content onShow inside
        // Workspace.snapToPage.
        this.launcher.mWorkspace.snapToPage(this.positionIndex, 1000);
        this.anim.start();
    }
}
