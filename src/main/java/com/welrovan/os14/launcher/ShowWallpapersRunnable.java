/*
 * Runnable posted by WallpaperButtonClickListener; it reaches the Launcher through that listener's
 * field.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.StatsLogger;

/**
 * Deferred wallpaper action: logs under both event names, then shows wallpapers.
 */
final class ShowWallpapersRunnable implements Runnable {
	final WallpaperButtonClickListener wallpaperButtonClickListener;

	ShowWallpapersRunnable(WallpaperButtonClickListener wallpaperButtonClickListener) {
		this.wallpaperButtonClickListener = wallpaperButtonClickListener;
	}

	@Override
	public final void run() {
		// Both analytics events fire before showWallpaper, each tagged with the same "wallpaper"
		// value.
		StatsLogger.logEvent(wallpaperButtonClickListener.launcher, "202006_edit_mode_click", "wallpaper");
		StatsLogger.logEvent(wallpaperButtonClickListener.launcher, "edit_mode_click_item_p", "wallpaper");
		wallpaperButtonClickListener.launcher.showWallpaper();
	}
}
