/*
 * Starts a queued launcher state animation only if it is still the launcher's current one. It then
 * sends transition-start to the source and target views, focuses the target and starts the
 * animator set.
 */
package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class CircleOpenStartRunnable
        implements Runnable {

    CircleOpenStartRunnable(Launcher launcher, AnimatorSet stateAnimation, View fromView, View toView) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.fromView = fromView;
        this.toView = toView;
    }


    public final void run() {
        // If another transition has replaced mStateAnimation since this was posted, the stale set
        // is dropped and not started.
        if (launcher.mStateAnimation != stateAnimation)
            return;
        launcher.dispatchOnLauncherTransitionStart(fromView, true, false);
        launcher.dispatchOnLauncherTransitionStart(toView, true, false);
        toView.requestFocus();
        stateAnimation.start();
    }

    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final View fromView;
    final View toView;
}
