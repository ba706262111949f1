package com.welrovan.os14.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * Closes the toolbox tip, which sits beside the folder icon, and remembers that it was seen.
 */
final class ToolboxTipCloseListener implements View.OnClickListener {
	final GuideTipsRunnable guideTipsRunnable;
	final View folderView;

	ToolboxTipCloseListener(GuideTipsRunnable guideTipsRunnable, View folderView) {
		this.guideTipsRunnable = guideTipsRunnable;
		this.folderView = folderView;
	}

	@Override
	public final void onClick(View view) {
		Launcher launcher = this.guideTipsRunnable.launcher;
		ViewGroup container = (ViewGroup) this.folderView.getParent();
		if (container != null) {
			container.removeView(launcher.mToolboxTipView);
		}
		launcher.mSharedPrefs.edit().putBoolean(Launcher.KEY_FIRST_SHOW_TOOLBOX_TIP, false).apply();
	}
}
