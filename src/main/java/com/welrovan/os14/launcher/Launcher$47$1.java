package com.welrovan.os14.launcher;

import com.welrovan.os14.launcher.util.GestureActionUtil;

/**
 * Deferred action that opens the system settings.
 */
final class Launcher$47$1 implements Runnable {
	final Launcher$47 owner;

	Launcher$47$1(Launcher$47 outer) {
		owner = outer;
	}

	@Override
	public final void run() {
		GestureActionUtil.startSystemSettings(owner.launcher);
	}
}
