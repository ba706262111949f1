package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Runs the widget action after SCALE_ANIMATION_DELAYED on the decor view's handler.
 */
final class WidgetButtonClickListener implements View.OnClickListener {
	final Launcher launcher;
	// One runnable for every tap, so a tap within the delay replaces the pending one.
	private final OpenWidgetsRunnable runnable = new OpenWidgetsRunnable(this);

	WidgetButtonClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View view) {
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
	}
}
