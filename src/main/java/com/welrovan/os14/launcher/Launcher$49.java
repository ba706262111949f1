package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Opens the launcher settings after SCALE_ANIMATION_DELAYED on the decor view's handler.
 */
final class Launcher$49 implements View.OnClickListener {
    final Launcher launcher;
    Launcher$49(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        Launcher$49$1 runnable = new Launcher$49$1(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
