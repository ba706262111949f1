package com.welrovan.os14.launcher;

/**
 * Deferred action that enters overview mode with add-edit.
 */
final class Launcher$48$1 implements Runnable {
	final Launcher$48 owner;

	Launcher$48$1(Launcher$48 outer) {
		owner = outer;
	}

	@Override
	public final void run() {
		owner.launcher.overviewModeWithAddEdit();
	}
}
