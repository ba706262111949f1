/*
 * Runnable that ends a launcher view move by writing the shifted position into the layout.
 */
package com.welrovan.os14.launcher;

import android.widget.FrameLayout;

final class MoveLauncherViewRunnable
        implements Runnable {

    MoveLauncherViewRunnable(Launcher launcher) {
        this.launcher = launcher;
    }


    public final void run() {
        Launcher.stopMovingLauncherView(launcher);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) launcher.mLauncherView.getLayoutParams();
        // Equal and opposite top and bottom margins shift the view by moveY without changing its
        // height: moveY 120 gives top 120 and bottom -120.
        layoutParams.topMargin = launcher.moveY;
        layoutParams.bottomMargin = -launcher.moveY;
        launcher.mLauncherView.setLayoutParams(layoutParams);
        launcher.mLauncherView.clearAnimation();
    }

    final Launcher launcher;
}
