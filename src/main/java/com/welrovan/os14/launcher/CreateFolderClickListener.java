/*
 * Handles a tap on the edit-mode create-folder tip: it logs two events and has the workspace build
 * a folder from the picked icons.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.analytics.StatsLogger;

final class CreateFolderClickListener implements View.OnClickListener {
	final Launcher launcher;

	CreateFolderClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View view) {
		// All three checks must pass; a hidden tip or a missing drag controller ignores the tap.
		if (launcher.mOverviewCreateFolderTip.getVisibility() == View.VISIBLE
				&& launcher.mDragController != null
				&& launcher.mDragController.isEnableCreateFolder(-1, true)) {
			StatsLogger.logEvent(launcher, "202006_edit_mode_click", "create_folder");
			StatsLogger.logEvent(launcher, "edit_mode_click_item_p", "create_folder");
			launcher.mWorkspace.createFolderWithDragviews();
		}
	}
}
