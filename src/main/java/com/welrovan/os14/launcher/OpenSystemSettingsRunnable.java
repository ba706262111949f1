/*
 * Calls GestureActionUtil.startSystemSettings with the launcher taken from the
 * SettingsButtonLongClickListener it was built with. That field is read only when run() is called.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.launcher.util.GestureActionUtil;

/**
 * Deferred action that opens the system settings.
 */
final class OpenSystemSettingsRunnable implements Runnable {
	final SettingsButtonLongClickListener settingsButtonLongClickListener;

	OpenSystemSettingsRunnable(SettingsButtonLongClickListener settingsButtonLongClickListener) {
		this.settingsButtonLongClickListener = settingsButtonLongClickListener;
	}

	@Override
	public final void run() {
		// The launcher is read at run time, not captured at construction.
		GestureActionUtil.startSystemSettings(settingsButtonLongClickListener.launcher);
	}
}
