/*
 * Sets the flashlight icon to match a reported state without changing the light: ic_flash_off
 * while it is on and ic_oval while it is off. FlashlightToggleRunnable uses the same mapping after
 * a toggle.
 */
package com.welrovan.os14.notificationtoolbar;

import com.welrovan.os14.launcher.R;

final class FlashlightIconUpdater implements Runnable {
    final boolean on;
    final FlashlightStateListener listener;

    FlashlightIconUpdater(FlashlightStateListener listener, boolean on) {
        this.listener = listener;
        this.on = on;
    }

    public final void run() {
        if (this.on) {
            this.listener.centerView.flashlightButton.setImageResource(R.drawable.ic_flash_off);
        } else {
            this.listener.centerView.flashlightButton.setImageResource(R.drawable.ic_oval);
        }
    }
}
