/*
 * Posted with a delay by LauncherSettingsButtonClickListener. When it runs, it reaches the
 * launcher through that listener's field and calls startSettings().
 */
package com.welrovan.os14.launcher;

/**
 * Deferred action that opens the launcher settings.
 */
final class OpenLauncherSettingsRunnable implements Runnable {
    /**
     * Kept only to reach its launcher when run() fires.
     */
    final LauncherSettingsButtonClickListener launcherSettingsButtonClickListener;

    OpenLauncherSettingsRunnable(LauncherSettingsButtonClickListener launcherSettingsButtonClickListener) {
        this.launcherSettingsButtonClickListener = launcherSettingsButtonClickListener;
    }

    @Override
    public final void run() {
        launcherSettingsButtonClickListener.launcher.startSettings();
    }
}
