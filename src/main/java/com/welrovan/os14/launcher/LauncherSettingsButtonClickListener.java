/*
 * Clicks hand over to OpenLauncherSettingsRunnable, which reads this listener's launcher field and
 * calls startSettings() once the posted delay runs out.
 */
package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Opens the launcher settings after SCALE_ANIMATION_DELAYED on the decor view's handler.
 */
final class LauncherSettingsButtonClickListener implements View.OnClickListener {
    /**
     * Package-visible so OpenLauncherSettingsRunnable can reach the launcher through this
     * listener.
     */
    final Launcher launcher;
    LauncherSettingsButtonClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        OpenLauncherSettingsRunnable runnable = new OpenLauncherSettingsRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
