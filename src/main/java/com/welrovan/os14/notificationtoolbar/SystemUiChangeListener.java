/*
 * Forwards every system UI visibility change to the view's onSystemUiVisibilityChanged and drops
 * the flags value passed in.
 */
package com.welrovan.os14.notificationtoolbar;

import android.view.View;

final class SystemUiChangeListener implements View.OnSystemUiVisibilityChangeListener {
    final NotificationCenterView centerView;

    /**
     * SystemUI change listener
     *
     * @param centerView The notification center view
     */
    SystemUiChangeListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        this.centerView.onSystemUiVisibilityChanged();
    }
}
