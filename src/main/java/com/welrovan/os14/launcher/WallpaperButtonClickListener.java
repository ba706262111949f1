/*
 * Click handler for the edit-mode wallpaper button; it posts a ShowWallpapersRunnable that reaches
 * the Launcher back through this listener's launcher field.
 */
package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Runs the wallpaper action after SCALE_ANIMATION_DELAYED on the decor view's handler.
 */
final class WallpaperButtonClickListener implements View.OnClickListener {
	final Launcher launcher;

	WallpaperButtonClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View view) {
		ShowWallpapersRunnable runnable = new ShowWallpapersRunnable(this);
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		// getHandler is null while the decor view is detached, so this click assumes an attached
		// window.
		launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
	}
}
