/*
 * Accepts every single-choice selection: returning true lets the dialog mark the tapped item as
 * selected, whatever its index.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class TidyIconsChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
	final Launcher launcher;

	TidyIconsChoiceCallback(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		return true;
	}
}
