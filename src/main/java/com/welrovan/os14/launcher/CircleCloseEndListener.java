/*
 * Finishes the drawer's closing transition back to the workspace. It sets the reveal view for the
 * drawer style, then tells both views the transition has ended and runs the caller's completion.
 * It also drops hardware layers and restores the pages of the app grid.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.reveal.widget.RevealBackgroundView;

final class CircleCloseEndListener extends AnimatorListenerAdapter {

    CircleCloseEndListener(Launcher launcher, RevealBackgroundView revealView, View fromView, View toView, Runnable onCompleteRunnable, 
            View page, View contentView, AppsCustomizePagedView pagedContent, 
            com.welrovan.os14.launcher.Workspace.State toState) {
        this.launcher = launcher;
        this.revealView = revealView;
        this.fromView = fromView;
        this.toView = toView;
        this.onCompleteRunnable = onCompleteRunnable;
        this.page = page;
        this.contentView = contentView;
        this.pagedContent = pagedContent;
        this.toState = toState;
    }


    public final void onAnimationEnd(Animator animator) {
        // This runs before the transition-end dispatch, which resets the reveal radius but, on the
        // way to the workspace, leaves the alpha set here.
        if (Launcher.isCircle) {
            if ("Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(launcher))) {
                revealView.setVisibility(View.GONE);
                revealView.setAlpha(0.0F);
            } else {
                revealView.setVisibility(View.VISIBLE);
                revealView.setAlpha(1.0F);
            }
        }
        fromView.setVisibility(View.GONE);
        // Both calls pass animated and toWorkspace as true.
        launcher.dispatchOnLauncherTransitionEnd(fromView, true, true);
        launcher.dispatchOnLauncherTransitionEnd(toView, true, true);
        if (onCompleteRunnable != null)
            onCompleteRunnable.run();
        revealView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (page != null)
            page.setLayerType(View.LAYER_TYPE_NONE, null);
        if (contentView != null)
            contentView.setLayerType(View.LAYER_TYPE_NONE, null);
        // Page backgrounds and each page's visibility are turned back on, so the next opening
        // starts from a full grid.
        pagedContent.setPageBackgroundsVisible(true);
        int i = 0;
        for (int j = pagedContent.getChildCount(); i < j; i++)
            pagedContent.getChildAt(i).setVisibility(View.VISIBLE);

        if (page != null) {
            page.setTranslationX(0.0F);
            page.setTranslationY(0.0F);
            page.setAlpha(1.0F);
        }
        // getNextPage returns the current page, so this settles the pager where it already is.
        pagedContent.setCurrentPage(pagedContent.getNextPage());
        // The search bar returns only when returning to the NORMAL workspace state.
        if (toState == com.welrovan.os14.launcher.Workspace.State.NORMAL)
            Launcher.showHomeSearchBar(launcher);
        // Scroll goes back to the current page after the transition may have shifted it.
        launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }

    final Launcher launcher;
    final RevealBackgroundView revealView;
    final View fromView;
    final View toView;
    final Runnable onCompleteRunnable;
    final View page;
    final View contentView;
    final AppsCustomizePagedView pagedContent;
    final com.welrovan.os14.launcher.Workspace.State toState;
}
