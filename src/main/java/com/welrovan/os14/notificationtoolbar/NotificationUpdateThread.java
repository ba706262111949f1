/*
 * Handles one posted notification off the UI thread. Items that are not a StatusBarNotification,
 * or that checkNotification does not return 0 for, are dropped. While the center is visible, the
 * list is edited on the UI thread; otherwise refreshNotifications is called instead.
 */
package com.welrovan.os14.notificationtoolbar;

import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

final class NotificationUpdateThread extends Thread {
    final Object item;
    final NotificationCenterView centerView;

    NotificationUpdateThread(NotificationCenterView centerView, Object item) {
        this.centerView = centerView;
        this.item = item;
    }

    public final void run() {
        super.run();
        if (this.item instanceof StatusBarNotification) {
            StatusBarNotification statusBarNotification = (StatusBarNotification) this.item;
            try {
                if (NotificationCenterView.checkNotification(this.centerView.getContext(), statusBarNotification) == 0) {
                    if (this.centerView.getVisibility() == View.VISIBLE) {
                        // Works on the UI thread, which owns the list, so the copy holds the items
                        // that earlier tasks inserted, and the list is not changed off that thread.
                        this.centerView.post(() -> {
                            ArrayList updated = new ArrayList(this.centerView.notifications);
                            boolean replaced = false;
                            for (int i = 0; i < updated.size(); i++) {
                                StatusBarNotification listed = (StatusBarNotification) updated.get(i);
                                // Tag, id and package together mark an entry as the same
                                // notification, and TextUtils.equals treats two null tags as
                                // equal.
                                if (TextUtils.equals(listed.getTag(), statusBarNotification.getTag())
                                        && listed.getId() == statusBarNotification.getId()
                                        && listed.getPackageName().equals(statusBarNotification.getPackageName())) {
                                    updated.remove(i);
                                    // Stepping back rechecks the element that shifted into slot i
                                    // after the removal.
                                    i--;
                                    replaced = true;
                                }
                            }
                            updated.add(0, statusBarNotification);
                            // For example, with [A(id 1), B(id 2)], an update to id 2 gives [B',
                            // A] and a full refresh. A new id 3 is just inserted, giving [C, A,
                            // B].
                            if (replaced) {
                                // This code already runs on the UI thread, so run() is called
                                // directly instead of posting again.
                                new NotificationListUpdateRunnable(this, updated).run();
                            } else {
                                new NotificationInsertRunnable(this, statusBarNotification).run();
                            }
                        });
                    } else {
                        this.centerView.refreshNotifications();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
