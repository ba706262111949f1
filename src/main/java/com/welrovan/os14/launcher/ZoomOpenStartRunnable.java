package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class ZoomOpenStartRunnable
        implements Runnable {

    ZoomOpenStartRunnable(Launcher launcher1, AnimatorSet animatorset, AppsCustomizeTabHost appscustomizetabhost, float f, View view, boolean flag) {
        launcher = launcher1;
        stateAnimation = animatorset;
        toView = appscustomizetabhost;
        scale = f;
        fromView = view;
        animated = flag;
    }


    /**
     * Stale requests are dropped when mStateAnimation has changed. Zoom pivots are set before the
     * start events and the deferred start, so the zoom uses them from its first frame.
     */
    public final void run() {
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
