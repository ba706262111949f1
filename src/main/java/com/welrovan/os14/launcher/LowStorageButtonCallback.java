package com.welrovan.os14.launcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrovan.sidebar.StorageManageActivity;

/**
 * Positive opens StorageManageActivity; negative dismisses the dialog, which then is not shown
 * again in this process.
 */
final class LowStorageButtonCallback extends MaterialDialog.ButtonCallback {
	final Launcher launcher;

	LowStorageButtonCallback(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onNegative(MaterialDialog dialog) {
		super.onNegative(dialog);
		dialog.dismiss();
		Launcher.stopAskingLowStorage(launcher);
	}

	@Override
	public final void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		StorageManageActivity.start(launcher);
	}
}
