package com.welrovan.os14.launcher;

import android.widget.FrameLayout;

final class MoveLauncherViewRunnable
        implements Runnable {

    MoveLauncherViewRunnable(Launcher launcher) {
        this.launcher = launcher;
    }


    /**
     * Moves the launcher view down by moveY. The bottom margin is the negation so the view keeps
     * its height; any running animation is then cleared.
     */
    public final void run() {
        Launcher.stopMovingLauncherView(launcher);
        FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) launcher.mLauncherView.getLayoutParams();
        layoutparams.topMargin = launcher.moveY;
        layoutparams.bottomMargin = -launcher.moveY;
        launcher.mLauncherView.setLayoutParams(layoutparams);
        launcher.mLauncherView.clearAnimation();
    }

    final Launcher launcher;
}
