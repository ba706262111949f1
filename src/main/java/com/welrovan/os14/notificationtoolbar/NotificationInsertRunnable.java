/*
 * Puts one notification at the top of the shared list and reports an insert at position 0, so the
 * adapter adds a single row instead of rebinding all of them. It must run on the UI thread that
 * owns the list.
 */
package com.welrovan.os14.notificationtoolbar;

import android.service.notification.StatusBarNotification;

final class NotificationInsertRunnable implements Runnable {
    final NotificationUpdateThread task;
    private final StatusBarNotification notification;

    NotificationInsertRunnable(NotificationUpdateThread task, StatusBarNotification notification) {
        this.task = task;
        this.notification = notification;
    }

    public final void run() {
        this.task.centerView.notifications.add(0, this.notification);
        this.task.centerView.adapter.notifyItemInserted(0);
    }
}
