package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Closes a transition between two views when its animation ends.
 */
final class OpenTransitionEndListener extends AnimatorListenerAdapter {

    OpenTransitionEndListener(Launcher launcher, View fromView, View toView) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }


    /**
     * Both views get an end event with animated true and the second flag false, after the
     * transition stops being the launcher's current one.
     */
    public final void onAnimationEnd(Animator animator) {
        Launcher.clearStateAnimation(launcher);
        launcher.dispatchOnLauncherTransitionEnd(fromView, true, false);
        launcher.dispatchOnLauncherTransitionEnd(toView, true, false);
    }

    final Launcher launcher;
    final View fromView;
    final View toView;
}
