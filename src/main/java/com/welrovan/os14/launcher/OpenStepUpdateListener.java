/*
 * Update listener for the open transition: on each frame it reads the animator's value and passes
 * it as the step to both the source view and the apps-customize view, keeping them in step.
 */
package com.welrovan.os14.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class OpenStepUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    OpenStepUpdateListener(Launcher launcher, View fromView, AppsCustomizeTabHost toView) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            throw new RuntimeException("animation is null");
        } else {
            // The animator must produce Float values; each one is used directly as the step t.
            float fraction = ((Float) animation.getAnimatedValue()).floatValue();
            Launcher.dispatchOnLauncherTransitionStep(fromView, fraction);
            Launcher.dispatchOnLauncherTransitionStep(toView, fraction);
            return;
        }
    }

    final Launcher launcher;
    final View fromView;
    final AppsCustomizeTabHost toView;
}
