package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.StatsLogger;

/**
 * Deferred widget action: logs under both event names, then opens widgets.
 */
final class Launcher$44$1 implements Runnable {
	final Launcher$44 owner;

	Launcher$44$1(Launcher$44 outer) {
		owner = outer;
	}

	@Override
	public final void run() {
		StatsLogger.logEvent(owner.launcher, "202006_edit_mode_click", "widget");
		StatsLogger.logEvent(owner.launcher, "edit_mode_click_item_p", "widget");
		owner.launcher.openWidgetAction();
	}
}
