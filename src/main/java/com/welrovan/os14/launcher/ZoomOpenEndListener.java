/*
 * Finishes the zoom into the apps view: at start it zeroes the view's offsets, shows it, brings it
 * to the front and notes the time; at end it sends transition-end for both views, applies the
 * drawer background style, hides the search bar and clears the launcher's state animation.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class ZoomOpenEndListener extends AnimatorListenerAdapter {

    ZoomOpenEndListener(Launcher launcher, AppsCustomizeTabHost toView, View fromView, boolean animated) {
        this.launcher = launcher;
        this.toView = toView;
        this.fromView = fromView;
        this.animated = animated;
    }


    public final void onAnimationEnd(Animator animator) {
        launcher.dispatchOnLauncherTransitionEnd(fromView, animated, false);
        launcher.dispatchOnLauncherTransitionEnd(toView, animated, false);
        // As at the circle open's end (CircleOpenEndListener): the blur style shows the blurred
        // wallpaper behind the apps in place of the page backgrounds.
        boolean blur = "Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(launcher));
        // An unset style reads as "Blur wallpaper", so blur is the default; any other style leaves
        // the reveal view's visibility as it was and shows the page backgrounds.
        if (blur)
            toView.getRevealView().setVisibility(View.VISIBLE);
        launcher.mAppsCustomizeContent.setPageBackgroundsVisible(!blur);
        if (launcher.mSearchDropTargetBar != null)
            launcher.mSearchDropTargetBar.hideSearchBar();
        Launcher.clearStateAnimation(launcher);
        (new StringBuilder("show allapps anim cost ")).append(System.currentTimeMillis() - animStartTime);
    }

    public final void onAnimationStart(Animator animator) {
        animStartTime = System.currentTimeMillis();
        // Zeroed offsets put the view at its laid-out position before it is shown.
        toView.setTranslationX(0.0F);
        toView.setTranslationY(0.0F);
        toView.setVisibility(View.VISIBLE);
        toView.bringToFront();
    }

    long animStartTime;
    final Launcher launcher;
    final AppsCustomizeTabHost toView;
    final View fromView;
    final boolean animated;
}
