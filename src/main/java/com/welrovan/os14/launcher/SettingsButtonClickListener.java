/*
 * Click handler for the edit-mode settings button that defers EditModeSettingsRunnable on the
 * window's decor view handler.
 */
package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Runs the settings action after SCALE_ANIMATION_DELAYED on the decor view's handler.
 */
final class SettingsButtonClickListener implements View.OnClickListener {
	final Launcher launcher;

	SettingsButtonClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View view) {
		// The runnable keeps this listener so it can reach the Launcher when it runs.
		EditModeSettingsRunnable runnable = new EditModeSettingsRunnable(this);
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		// getHandler returns null while the decor view is detached, so this click assumes an
		// attached window.
		launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
	}
}
