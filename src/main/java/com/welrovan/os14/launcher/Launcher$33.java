package com.welrovan.os14.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Single-choice listener for a MaterialDialog list.
 */
final class Launcher$33 implements MaterialDialog.ListCallbackSingleChoice {
	final Launcher launcher;

	Launcher$33(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Always returns true, so any tapped item becomes the selection.
	 */
	@Override
	public final boolean onSelection$5f88c049(int which) {
		return true;
	}
}
