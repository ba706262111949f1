package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.StatsLogger;

/**
 * Deferred wallpaper action: logs under both event names, then shows wallpapers.
 */
final class Launcher$45$1 implements Runnable {
	final Launcher$45 owner;

	Launcher$45$1(Launcher$45 outer) {
		owner = outer;
	}

	@Override
	public final void run() {
		StatsLogger.logEvent(owner.launcher, "202006_edit_mode_click", "wallpaper");
		StatsLogger.logEvent(owner.launcher, "edit_mode_click_item_p", "wallpaper");
		owner.launcher.showWallpaper();
	}
}
