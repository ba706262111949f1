package com.welrovan.os14.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * Closes the toolbox tip, which sits beside the folder icon, and remembers that it was seen.
 */
final class Launcher$4$2 implements View.OnClickListener {
	final Launcher$4 this$0;
	final View val$folderView;

	Launcher$4$2(Launcher$4 this$0, View folderView) {
		this.this$0 = this$0;
		this.val$folderView = folderView;
	}

	@Override
	public final void onClick(View view) {
		Launcher launcher = this.this$0.launcher;
		ViewGroup container = (ViewGroup) this.val$folderView.getParent();
		if (container != null) {
			container.removeView(launcher.mToolboxTipView);
		}
		launcher.mSharedPrefs.edit().putBoolean(Launcher.KEY_FIRST_SHOW_TOOLBOX_TIP, false).apply();
	}
}
