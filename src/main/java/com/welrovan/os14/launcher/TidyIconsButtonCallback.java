/*
 * Button callback for the tidy-icons dialog. The positive button runs the sorting mode chosen in
 * the single-choice list and logs that mode. The negative button only does the default handling.
 */
package com.welrovan.os14.launcher;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrovan.os14.analytics.StatsLogger;

final class TidyIconsButtonCallback extends MaterialDialog.ButtonCallback {
	final Launcher launcher;

	TidyIconsButtonCallback(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onNegative(MaterialDialog dialog) {
		super.onNegative(dialog);
	}

	@Override
	public final void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);

		/*
		* index = 0 - MANUAL
		* 1 - UNUSED APPS
		* 2 - CLASSIFY
		* 3 - A TO Z
		*/
		int index = dialog.getSelectedIndex();
		// An empty event means nothing ran, either because the index is outside 0 to 3 or because
		// the usage-access check below returned true, so nothing is logged.
		String event = "";
		if (index == 0) {
			IOSSelectUsedAppsActivity.startForResult(launcher);
			event = "manually_select";
		} else if (index == 1) {
			// The unused-apps tidy and its event happen only when this call returns false.
			if (!Launcher.requestUsageAccessIfMissing(launcher)) {
				launcher.tidyUnusedApps(true);
				event = "tidy_15_days";
			}
		} else if (index == 2) {
			Launcher.tidyByCategory(launcher);
			event = "tidy_classify";
		} else if (index == 3) {
			Launcher.tidyByName(launcher);
			event = "tidy_a_z";
		}

		if (!TextUtils.isEmpty(event)) {
			StatsLogger.logEvent(launcher, "202006_tidy_app_icons", event);
		}
	}
}
