/*
 * Starts the launcher's state animation when run, but only while that animation is still the same
 * object as the one given here.
 */
package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;

final class ZoomCloseStartRunnable
        implements Runnable {

    ZoomCloseStartRunnable(Launcher launcher, AnimatorSet stateAnimation) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
    }


    public final void run() {
        if (launcher.mStateAnimation != stateAnimation)
            return;
        // Both may be null, which passes the identity check, so null is tested again.
        if (launcher.mStateAnimation != null)
            launcher.mStateAnimation.start();
    }

    final Launcher launcher;
    final AnimatorSet stateAnimation;
}
