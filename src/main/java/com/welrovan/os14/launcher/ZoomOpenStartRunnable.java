/*
 * Starts the zoom into the apps view when run, unless the launcher's state animation has since
 * been replaced: it sets the view's zoom pivots, sends transition-start for both views, then
 * starts the animation after the apps view's next draw.
 */
package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class ZoomOpenStartRunnable
        implements Runnable {

    ZoomOpenStartRunnable(Launcher launcher, AnimatorSet stateAnimation, AppsCustomizeTabHost toView, float scale, View fromView, boolean animated) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.toView = toView;
        this.scale = scale;
        this.fromView = fromView;
        this.animated = animated;
    }


    public final void run() {
        // An identity check, not equals: only the very same AnimatorSet passes.
        if (launcher.mStateAnimation != stateAnimation)
            return;
        Launcher.setPivotsForZoom(toView);
        launcher.dispatchOnLauncherTransitionStart(fromView, animated, false);
        launcher.dispatchOnLauncherTransitionStart(toView, animated, false);
        LauncherAnimUtils.startAnimationAfterNextDraw(launcher.mStateAnimation, toView);
    }

    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final AppsCustomizeTabHost toView;
    final float scale;
    final View fromView;
    final boolean animated;
}
