package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Runs the settings action after SCALE_ANIMATION_DELAYED on the decor view's handler.
 */
final class Launcher$46 implements View.OnClickListener {
	final Launcher launcher;

	Launcher$46(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View view) {
		Launcher$46$1 launcher$46$1 = new Launcher$46$1(this);
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(launcher$46$1);
		launcher.getWindow().getDecorView().getHandler().postDelayed(launcher$46$1, Launcher.SCALE_ANIMATION_DELAYED);
	}
}
