package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.StatsLogger;
import com.welrovan.os14.launcher.util.GestureActionUtil;

/**
 * Deferred settings action chosen by the current overview edit mode.
 */
final class Launcher$46$1 implements Runnable {
	final Launcher$46 owner;

	Launcher$46$1(Launcher$46 outer) {
		owner = outer;
	}

	@Override
	public final void run() {
		StatsLogger.logEvent(owner.launcher, "202006_edit_mode_click", "os13setting");
		StatsLogger.logEvent(owner.launcher, "edit_mode_click_item_p", "os14setting");

		// Edit modes 2, 3 and 4 open system settings and log SYS_setting; any other opens launcher
		// settings.
		if (owner.launcher.mCurOverviewEditMode == 2 || owner.launcher.mCurOverviewEditMode == 4 || owner.launcher.mCurOverviewEditMode == 3) {
			GestureActionUtil.startSystemSettings(owner.launcher);
			StatsLogger.logEvent(owner.launcher.getApplicationContext(), "editMode", "SYS_setting");
		} else {
			Launcher.isGalaxySTheme();
			owner.launcher.startSettings();
		}
	}
}
