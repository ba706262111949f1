package com.welrovan.os14.launcher;

import android.animation.Animator;

import com.welrovan.os14.launcher.blur.LauncherRootBlurView;

/**
 * Removes the blur view once its animation finishes.
 */
final class Launcher$155 implements Animator.AnimatorListener {
    final Launcher this$0;
    final LauncherRootBlurView val$view;

    Launcher$155(Launcher this$0, LauncherRootBlurView launcherRootBlurView) {
        this.this$0 = this$0;
        this.val$view = launcherRootBlurView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    /**
     * Also runs after a cancel, since Animator calls onAnimationEnd following onAnimationCancel.
     * The background is cleared first so the removed view stops holding its drawable.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        this.val$view.setBackgroundDrawable(null);
        this.this$0.mDragLayer.removeView(this.val$view);
    }
}
