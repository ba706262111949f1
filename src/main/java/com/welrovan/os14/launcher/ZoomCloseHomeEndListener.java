package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ZoomCloseHomeEndListener extends AnimatorListenerAdapter {

    ZoomCloseHomeEndListener(Launcher launcher, View fromView, View toView, Runnable onCompleteRunnable) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
        this.onCompleteRunnable = onCompleteRunnable;
    }


    /**
     * The source view is set GONE before the end events, so listeners see its final
     * visibility.
     */
    public final void onAnimationEnd(Animator animator) {
        fromView.setVisibility(View.GONE);
        launcher.dispatchOnLauncherTransitionEnd(fromView, true, true);
        launcher.dispatchOnLauncherTransitionEnd(toView, true, true);
        // The runnable may be null. It runs before the search bar returns and the page scroll
        // update.
        if (onCompleteRunnable != null)
            onCompleteRunnable.run();
        Launcher.showHomeSearchBar(launcher);
        launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }

    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    final Launcher launcher;
    final View fromView;
    final View toView;
    final Runnable onCompleteRunnable;
}
