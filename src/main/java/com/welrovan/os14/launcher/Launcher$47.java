package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Long click opens the system settings after SCALE_ANIMATION_DELAYED.
 */
final class Launcher$47 implements View.OnLongClickListener {
	final Launcher launcher;

	Launcher$47(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final boolean onLongClick(View view) {
		Launcher$47$1 launcher$47$1 = new Launcher$47$1(this);
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(launcher$47$1);
		launcher.getWindow().getDecorView().getHandler().postDelayed(launcher$47$1, Launcher.SCALE_ANIMATION_DELAYED);
		// Returning true consumes the long click.
		return true;
	}
}
