/*
 * Handles the edit-mode DIY desktop button: it logs two events and then runs DiyDesktopRunnable
 * after Launcher.SCALE_ANIMATION_DELAYED.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.analytics.StatsLogger;

final class DiyButtonClickListener implements View.OnClickListener {
    final Launcher launcher;
    // One runnable for every tap, so a tap within the delay replaces the pending one.
    private final DiyDesktopRunnable runnable = new DiyDesktopRunnable(this);
    DiyButtonClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        StatsLogger.logEvent(launcher, "202006_edit_mode_click", "diy_desktop");
        StatsLogger.logEvent(launcher, "edit_mode_click_item_p", "diy_desktop");
        // The removal and the post both go through the decor view's handler, so they act on the
        // same message queue and the runnable runs on that handler's thread.
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
