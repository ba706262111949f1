/*
 * Starts the drawer-open transition that Launcher.showAppsCustomizeHelper builds when it is not
 * animating. It runs either at once or from StartAnimOnLayoutListener once the drawer has been
 * laid out.
 */
package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class InstantOpenStartRunnable
        implements Runnable {

    InstantOpenStartRunnable(Launcher launcher, AnimatorSet stateAnimation, View fromView, boolean animated, AppsCustomizeTabHost toView) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.fromView = fromView;
        this.animated = animated;
        this.toView = toView;
    }


    /**
     * Ignored when mStateAnimation has changed. Start events are sent first, and the animation
     * itself waits until toView draws again.
     */
    public final void run() {
        // Launcher's cancelStateAnimation clears mStateAnimation, and a later open or close
        // replaces it. In either case this runnable is stale and sends no start events.
        if (launcher.mStateAnimation != stateAnimation)
            return;
        launcher.dispatchOnLauncherTransitionStart(fromView, animated, false);
        launcher.dispatchOnLauncherTransitionStart(toView, animated, false);
        LauncherAnimUtils.startAnimationAfterNextDraw(launcher.mStateAnimation, toView);
    }

    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final View fromView;
    final boolean animated;
    final AppsCustomizeTabHost toView;
}
