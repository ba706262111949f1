/*
 * Posted by DiyButtonClickListener, it reaches the launcher through that listener's field and
 * calls overviewModeWithAddEdit.
 */
package com.welrovan.os14.launcher;

/**
 * Deferred action that enters overview mode with add-edit.
 */
final class DiyDesktopRunnable implements Runnable {
	final DiyButtonClickListener diyButtonClickListener;

	DiyDesktopRunnable(DiyButtonClickListener diyButtonClickListener) {
		this.diyButtonClickListener = diyButtonClickListener;
	}

	@Override
	public final void run() {
		diyButtonClickListener.launcher.overviewModeWithAddEdit();
	}
}
