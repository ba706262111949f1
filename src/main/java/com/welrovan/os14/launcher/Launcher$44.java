package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Runs the widget action after SCALE_ANIMATION_DELAYED on the decor view's handler.
 */
final class Launcher$44 implements View.OnClickListener {
	final Launcher launcher;
	// One runnable for every tap, so a tap within the delay replaces the pending one.
	private final Launcher$44$1 launcher$44$1 = new Launcher$44$1(this);

	Launcher$44(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View view) {
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(launcher$44$1);
		launcher.getWindow().getDecorView().getHandler().postDelayed(launcher$44$1, Launcher.SCALE_ANIMATION_DELAYED);
	}
}
