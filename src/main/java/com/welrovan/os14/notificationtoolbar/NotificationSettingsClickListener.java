/*
 * Closes the center on click and, from Lollipop on, opens the notification listener settings
 * screen if some activity handles it. Below Lollipop, or with no handler, the click only closes
 * the center.
 */
package com.welrovan.os14.notificationtoolbar;

import android.content.Intent;
import android.view.View;

import com.welrovan.os14.launcher.Utilities;

final class NotificationSettingsClickListener implements View.OnClickListener {
    final NotificationCenterView centerView;

    NotificationSettingsClickListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void onClick(View view) {
        this.centerView.close(false);
        if (Utilities.ATLEAST_LOLLIPOP) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            if (intent.resolveActivity(this.centerView.getContext().getPackageManager()) != null) {
                // NEW_TASK is required when the starting context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.centerView.getContext().startActivity(intent);
            }
        }
    }
}
