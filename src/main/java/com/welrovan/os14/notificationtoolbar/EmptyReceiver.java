/*
 * Broadcast receiver tied to the center view whose onReceive ignores every intent, so a delivery
 * through it has no effect.
 */
package com.welrovan.os14.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EmptyReceiver extends BroadcastReceiver {
    final NotificationCenterView centerView;

    EmptyReceiver(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void onReceive(Context context, Intent intent) {
    }
}
