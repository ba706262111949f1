package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Runs the wallpaper action after SCALE_ANIMATION_DELAYED on the decor view's handler.
 */
final class Launcher$45 implements View.OnClickListener {
	final Launcher launcher;

	Launcher$45(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View view) {
		Launcher$45$1 launcher$45$1 = new Launcher$45$1(this);
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(launcher$45$1);
		launcher.getWindow().getDecorView().getHandler().postDelayed(launcher$45$1, Launcher.SCALE_ANIMATION_DELAYED);
	}
}
