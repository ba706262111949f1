/*
 * Holds a WidgetButtonClickListener only to reach its launcher, which receives both analytics
 * events and then openWidgetAction().
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.StatsLogger;

/**
 * Deferred widget action: logs under both event names, then opens widgets.
 */
final class OpenWidgetsRunnable implements Runnable {
	final WidgetButtonClickListener widgetButtonClickListener;

	OpenWidgetsRunnable(WidgetButtonClickListener widgetButtonClickListener) {
		this.widgetButtonClickListener = widgetButtonClickListener;
	}

	@Override
	public final void run() {
		// Both events are sent before openWidgetAction(), so they are logged whatever that call
		// does next.
		StatsLogger.logEvent(widgetButtonClickListener.launcher, "202006_edit_mode_click", "widget");
		StatsLogger.logEvent(widgetButtonClickListener.launcher, "edit_mode_click_item_p", "widget");
		widgetButtonClickListener.launcher.openWidgetAction();
	}
}
