package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ZoomCloseAsideEndListener extends AnimatorListenerAdapter {

    ZoomCloseAsideEndListener(Launcher launcher1, View view, boolean flag, View view1, Runnable runnable, com.welrovan.os14.launcher.Workspace.State state) {
        launcher = launcher1;
        fromView = view;
        animated = flag;
        toView = view1;
        onCompleteRunnable = runnable;
        toState = state;
    }


    /**
     * After the end events, the source view is shifted right by its own width. A 1080 px wide view
     * gets translationX 1080.
     */
    public final void onAnimationEnd(Animator animator) {
        fromView.setVisibility(View.GONE);
        launcher.dispatchOnLauncherTransitionEnd(fromView, animated, true);
        launcher.dispatchOnLauncherTransitionEnd(toView, animated, true);
        View view = fromView;
        view.setTranslationX(view.getWidth());
        if (onCompleteRunnable != null)
            onCompleteRunnable.run();
        // The launcher-side call runs only for the NORMAL state; the page scroll update always
        // runs.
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
