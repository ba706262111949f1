package com.welrovan.os14.launcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrovan.sidebar.StorageManageActivity;

/**
 * Positive opens StorageManageActivity; negative dismisses the dialog, then calls into Launcher.
 */
final class Launcher$34 extends MaterialDialog.ButtonCallback {
	final Launcher launcher;

	Launcher$34(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onNegative(MaterialDialog dialog) {
		super.onNegative(dialog);
		dialog.dismiss();
		Launcher.access$4002$56d323ea(launcher);
	}

	@Override
	public final void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		StorageManageActivity.start(launcher);
	}
}
