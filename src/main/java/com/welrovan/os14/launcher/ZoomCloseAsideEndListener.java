/*
 * Finishes a view transition when its animator ends. It hides the view being left and tells both
 * views that the transition has ended, then moves the hidden view aside. It runs the optional
 * completion runnable, brings back the home search bar only for the NORMAL target state, and
 * always updates the apps view's page scroll.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ZoomCloseAsideEndListener extends AnimatorListenerAdapter {

    ZoomCloseAsideEndListener(Launcher launcher, View fromView, boolean animated, View toView, Runnable onCompleteRunnable, com.welrovan.os14.launcher.Workspace.State toState) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.animated = animated;
        this.toView = toView;
        this.onCompleteRunnable = onCompleteRunnable;
        this.toState = toState;
    }


    public final void onAnimationEnd(Animator animator) {
        fromView.setVisibility(View.GONE);
        launcher.dispatchOnLauncherTransitionEnd(fromView, animated, true);
        launcher.dispatchOnLauncherTransitionEnd(toView, animated, true);
        // Shifting by the view's own width places it just past its right edge; for example, a
        // 1080-pixel-wide view moves 1080 pixels to the right.
        fromView.setTranslationX(fromView.getWidth());
        if (onCompleteRunnable != null)
            onCompleteRunnable.run();
        // The search bar returns only for the NORMAL state; the page scroll update always runs.
        if (toState == com.welrovan.os14.launcher.Workspace.State.NORMAL)
            Launcher.showHomeSearchBar(launcher);
        launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }

    final Launcher launcher;
    final View fromView;
    final boolean animated;
    final View toView;
    final Runnable onCompleteRunnable;
    final com.welrovan.os14.launcher.Workspace.State toState;
}
