/*
 * Flips the flashlight against the state read just before, running on the UI thread through the
 * view's post queue. A true state turns the light off and shows ic_oval; a false one turns it on
 * and shows ic_flash_off.
 */
package com.welrovan.os14.notificationtoolbar;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.util.FlashlightManager;

final class FlashlightToggleRunnable implements Runnable {
    final boolean on;
    final FlashlightStateCallback listener;

    FlashlightToggleRunnable(FlashlightStateCallback listener, boolean on) {
        this.listener = listener;
        this.on = on;
    }

    public final void run() {
        if (this.on) {
            FlashlightManager.offFlashLight(this.listener.animatorListener.touchListener.centerView.getContext());
            this.listener.animatorListener.touchListener.centerView.flashlightButton.setImageResource(R.drawable.ic_oval);
            // Returning here keeps the on-branch from falling through and turning the light
            // straight back on.
            return;
        }
        FlashlightManager.onFlashLight(this.listener.animatorListener.touchListener.centerView.getContext());
        this.listener.animatorListener.touchListener.centerView.flashlightButton.setImageResource(R.drawable.ic_flash_off);
    }
}
