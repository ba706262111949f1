package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class InstantCloseEndListener extends AnimatorListenerAdapter {

    InstantCloseEndListener(Launcher launcher, View fromView, boolean animated, View toView, Runnable onCompleteRunnable, com.welrovan.os14.launcher.Workspace.State toState) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.animated = animated;
        this.toView = toView;
        this.onCompleteRunnable = onCompleteRunnable;
        this.toState = toState;
    }


    /**
     * The source view is set GONE, end events carry the caller's animated flag, and then the
     * optional runnable runs. There is no offset here.
     */
    public final void onAnimationEnd(Animator animator) {
        fromView.setVisibility(View.GONE);
        launcher.dispatchOnLauncherTransitionEnd(fromView, animated, true);
        launcher.dispatchOnLauncherTransitionEnd(toView, animated, true);
        if (onCompleteRunnable != null)
            onCompleteRunnable.run();
        // Only a return to the NORMAL workspace state brings the search bar back. The page scroll
        // update runs for every target state.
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
