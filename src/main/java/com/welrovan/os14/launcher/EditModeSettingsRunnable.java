/*
 * Built by a SettingsButtonClickListener, it logs two click events and then reads the launcher's
 * mCurOverviewEditMode. That value picks either the system settings screen or the launcher's own
 * settings.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.StatsLogger;
import com.welrovan.os14.launcher.util.GestureActionUtil;

/**
 * Deferred settings action chosen by the current overview edit mode.
 */
final class EditModeSettingsRunnable implements Runnable {
	final SettingsButtonClickListener settingsButtonClickListener;

	EditModeSettingsRunnable(SettingsButtonClickListener settingsButtonClickListener) {
		this.settingsButtonClickListener = settingsButtonClickListener;
	}

	@Override
	public final void run() {
		// Both events are logged before either screen opens, whatever the mode is.
		StatsLogger.logEvent(settingsButtonClickListener.launcher, "202006_edit_mode_click", "os13setting");
		StatsLogger.logEvent(settingsButtonClickListener.launcher, "edit_mode_click_item_p", "os14setting");

		// Edit modes 2, 3 and 4 open system settings and log SYS_setting; any other opens launcher
		// settings.
		if (settingsButtonClickListener.launcher.mCurOverviewEditMode == 2 || settingsButtonClickListener.launcher.mCurOverviewEditMode == 4 || settingsButtonClickListener.launcher.mCurOverviewEditMode == 3) {
			GestureActionUtil.startSystemSettings(settingsButtonClickListener.launcher);
			// Only this branch logs the extra editMode event, and it does so through the
			// application context.
			StatsLogger.logEvent(settingsButtonClickListener.launcher.getApplicationContext(), "editMode", "SYS_setting");
		} else {
			Launcher.isGalaxySTheme();
			// Every mode outside 2 to 4 ends here; for example, mode 1 opens the launcher's
			// settings.
			settingsButtonClickListener.launcher.startSettings();
		}
	}
}
