/*
 * Receives a flashlight state and posts a FlashlightIconUpdater, so only the icon is refreshed on
 * the UI thread and the light is left alone.
 */
package com.welrovan.os14.notificationtoolbar;

import com.welrovan.os14.launcher.util.FlashlightManagerListener;

final class FlashlightStateListener implements FlashlightManagerListener {
    final NotificationCenterView centerView;

    FlashlightStateListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void result(boolean state) {
        this.centerView.post(new FlashlightIconUpdater(this, state));
    }
}
