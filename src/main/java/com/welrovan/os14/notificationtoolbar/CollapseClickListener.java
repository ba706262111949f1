/*
 * Closes the notification center, passing false to close, whenever its view is clicked.
 */
package com.welrovan.os14.notificationtoolbar;

import android.view.View;

final class CollapseClickListener implements View.OnClickListener {
    final NotificationCenterView centerView;

    CollapseClickListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void onClick(View view) {
        this.centerView.close(false);
    }
}
