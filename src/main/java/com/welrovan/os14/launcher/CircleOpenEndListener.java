/*
 * Finishes the drawer's opening transition. It tells both views the transition has ended, sets the
 * reveal view and the page backgrounds for the drawer style, and drops hardware layers. It then
 * hides the search bar and clears the launcher's state animation.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.reveal.widget.RevealBackgroundView;

final class CircleOpenEndListener extends AnimatorListenerAdapter {

    CircleOpenEndListener(Launcher launcher, View fromView, AppsCustomizeTabHost toView, Drawable tabContainerBg, RevealBackgroundView revealView, View page, View contentView, AppsCustomizePagedView pagedViewContent) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
        this.tabContainerBg = tabContainerBg;
        this.revealView = revealView;
        this.page = page;
        this.contentView = contentView;
        this.pagedViewContent = pagedViewContent;
    }


    public final void onAnimationEnd(Animator animator) {
        // toWorkspace is false here, so the drawer host resets its reveal radius to -1 and its
        // alpha to 1.
        launcher.dispatchOnLauncherTransitionEnd(fromView, true, false);
        launcher.dispatchOnLauncherTransitionEnd(toView, true, false);
        if (tabContainerBg != null)
        {
            if (TextUtils.equals("com.welrovan.gsl", "com.welrovan.os14.launcher"))
                tabContainerBg.setAlpha(0);
            else
                tabContainerBg.setAlpha(255);
        }
        boolean blur;
        if (SettingData.getDrawerBgColorStyle(launcher).equals("Blur wallpaper"))
            blur = true;
        else
            blur = false;
        // In circle mode, the reveal view stays visible only for the blurred-wallpaper style, and
        // other styles hide it.
        if (Launcher.isCircle) {
            if (blur)
                revealView.setVisibility(View.VISIBLE);
            else
                revealView.setVisibility(View.INVISIBLE);
        }
        // The animation is over, so layers go back to none. Page and content may be null.
        revealView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (page != null)
            page.setLayerType(View.LAYER_TYPE_NONE, null);
        if (contentView != null)
            contentView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (contentView != null)
            contentView.setLayerType(View.LAYER_TYPE_NONE, null);
        // With the blurred wallpaper, pages get no background of their own, so the blur shows
        // through. Light and dark styles get their solid page fill.
        if (blur)
        {
            pagedViewContent.setPageBackgroundsVisible(false);
        } else
        {
            pagedViewContent.setPageBackgroundsVisible(true);
        }
        if (launcher.mSearchDropTargetBar != null)
            launcher.mSearchDropTargetBar.hideSearchBar();
        // The transition is over, so the launcher no longer holds this state animation.
        Launcher.clearStateAnimation(launcher);
    }

    final Launcher launcher;
    final View fromView;
    final AppsCustomizeTabHost toView;
    final Drawable tabContainerBg;
    final RevealBackgroundView revealView;
    final View page;
    final View contentView;
    final AppsCustomizePagedView pagedViewContent;
}
