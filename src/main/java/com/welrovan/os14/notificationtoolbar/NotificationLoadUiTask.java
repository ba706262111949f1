/*
 * Applies a finished load on the UI thread. The notification list and oldGroups are cleared before
 * the new results are added, so a reload never doubles entries. The adapter's updateData then
 * rebuilds the rows. An exception is printed and leaves the lists in whatever state they reached.
 */
package com.welrovan.os14.notificationtoolbar;

import java.util.ArrayList;

final class NotificationLoadUiTask implements Runnable {
    final NotificationLoadThread parentTask;
    private final ArrayList notifications;
    private final ArrayList groups;

    NotificationLoadUiTask(NotificationLoadThread parentTask, ArrayList notifications, ArrayList groups) {
        this.parentTask = parentTask;
        this.notifications = notifications;
        this.groups = groups;
    }

    public final void run() {
        try {
            this.parentTask.centerView.notifications.clear();
            this.parentTask.centerView.oldGroups.clear();
            this.parentTask.centerView.notifications.addAll(this.notifications);
            this.parentTask.centerView.oldGroups.addAll(this.groups);
            this.parentTask.centerView.adapter.updateData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
