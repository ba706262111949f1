package com.welrovan.os14.launcher;

final class Launcher$35 implements Launcher.QSBScroller{
	/**
	 * Scroll offset for this QSB scroller, starting at zero.
	 */
	int scrollY = 0;
    final Launcher launcher;
	Launcher$35(Launcher launcher) {
		this.launcher = launcher;
	}

}
