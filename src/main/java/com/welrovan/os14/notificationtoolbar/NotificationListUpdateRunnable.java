/*
 * Replaces the view's notification list with a prepared copy and reports that the whole data set
 * changed. This is used when an update removed older entries, so the positions no longer match a
 * single insert.
 */
package com.welrovan.os14.notificationtoolbar;

import java.util.ArrayList;

final class NotificationListUpdateRunnable implements Runnable {
    final NotificationUpdateThread task;
    private final ArrayList notifications;

    NotificationListUpdateRunnable(NotificationUpdateThread task, ArrayList notifications) {
        this.task = task;
        this.notifications = notifications;
    }

    public final void run() {
        this.task.centerView.notifications.clear();
        this.task.centerView.notifications.addAll(this.notifications);
        this.task.centerView.adapter.notifyDataSetChanged();
    }
}
