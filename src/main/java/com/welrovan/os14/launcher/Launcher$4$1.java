package com.welrovan.os14.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * Closes the add-app tip and remembers that it was seen.
 */
final class Launcher$4$1 implements View.OnClickListener {
	final Launcher$4 this$0;

	Launcher$4$1(Launcher$4 this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onClick(View view) {
		Launcher launcher = this.this$0.launcher;
		if (launcher.mAddAppTipView.getParent() != null) {
			((ViewGroup) launcher.mAddAppTipView.getParent()).removeView(launcher.mAddAppTipView);
		}
		launcher.mSharedPrefs.edit().putBoolean(Launcher.KEY_FISRT_SHOW_ADD_ICON_TIP, false).apply();
	}
}
