/*
 * Passes each frame of an animation to both views as a launcher transition step, with the animated
 * value reversed.
 */
package com.welrovan.os14.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class CloseStepUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    CloseStepUpdateListener(Launcher launcher, View fromView, View toView) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }


    public final void onAnimationUpdate(ValueAnimator animation) {
        // Flips the value, so an animated value of 0.25 reaches the views as a step of 0.75, and
        // 1.0 reaches them as 0.
        float fraction = 1.0F - ((Float) animation.getAnimatedValue()).floatValue();
        Launcher.dispatchOnLauncherTransitionStep(fromView, fraction);
        Launcher.dispatchOnLauncherTransitionStep(toView, fraction);
    }

    final Launcher launcher;
    final View fromView;
    final View toView;
}
