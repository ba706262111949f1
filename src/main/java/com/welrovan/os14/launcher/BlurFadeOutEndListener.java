/*
 * Removes the blur view from the drag layer once its fade-out animator ends, dropping its
 * background drawable first. The start, cancel and repeat callbacks do nothing.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;

import com.welrovan.os14.launcher.blur.LauncherRootBlurView;

final class BlurFadeOutEndListener implements Animator.AnimatorListener {
    final Launcher launcher;
    final LauncherRootBlurView view;

    BlurFadeOutEndListener(Launcher launcher, LauncherRootBlurView view) {
        this.launcher = launcher;
        this.view = view;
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

    @Override
    public final void onAnimationEnd(Animator animation) {
        // An animator that is cancelled still reports its end, so the view is removed in that case
        // too.
        this.view.setBackgroundDrawable(null);
        this.launcher.mDragLayer.removeView(this.view);
    }
}
