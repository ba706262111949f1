/*
 * Click handler that takes the launcher's add-app tip view out of whatever parent holds it and
 * stores false under the first-show flag, so the tip is recorded as seen.
 */
package com.welrovan.os14.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * Closes the add-app tip and remembers that it was seen.
 */
final class AddAppTipCloseListener implements View.OnClickListener {
	final GuideTipsRunnable guideTipsRunnable;

	AddAppTipCloseListener(GuideTipsRunnable guideTipsRunnable) {
		this.guideTipsRunnable = guideTipsRunnable;
	}

	@Override
	public final void onClick(View view) {
		Launcher launcher = this.guideTipsRunnable.launcher;
		// The parent check lets a repeated click run without error once the tip is already
		// detached.
		if (launcher.mAddAppTipView.getParent() != null) {
			((ViewGroup) launcher.mAddAppTipView.getParent()).removeView(launcher.mAddAppTipView);
		}
		launcher.mSharedPrefs.edit().putBoolean(Launcher.KEY_FIRST_SHOW_ADD_ICON_TIP, false).apply();
	}
}
