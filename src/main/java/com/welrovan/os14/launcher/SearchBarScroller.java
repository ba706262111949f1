/*
 * Implements Launcher.QSBScroller with a launcher reference and a scrollY offset that starts at
 * zero.
 */
package com.welrovan.os14.launcher;

final class SearchBarScroller implements Launcher.QSBScroller{
	int scrollY = 0;
    final Launcher launcher;
	SearchBarScroller(Launcher launcher) {
		this.launcher = launcher;
	}

}
