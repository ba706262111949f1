/*
 * On a long press, builds a new OpenSystemSettingsRunnable and posts it to the window's decor-view
 * handler after Launcher.SCALE_ANIMATION_DELAYED, then returns true to consume the press.
 */
package com.welrovan.os14.launcher;

import android.view.View;

final class SettingsButtonLongClickListener implements View.OnLongClickListener {
	final Launcher launcher;

	SettingsButtonLongClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final boolean onLongClick(View view) {
		OpenSystemSettingsRunnable runnable = new OpenSystemSettingsRunnable(this);
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
		return true;
	}
}
