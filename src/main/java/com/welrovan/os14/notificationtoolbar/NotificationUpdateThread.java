package com.welrovan.os14.notificationtoolbar;

import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

/**
 * Applies one posted or updated notification. Items that are not StatusBarNotification are
 * ignored.
 */
final class NotificationUpdateThread extends Thread {
    final Object item;
    final NotificationCenterView centerView;

    NotificationUpdateThread(NotificationCenterView centerView, Object item) {
        this.centerView = centerView;
        this.item = item;
    }

    public final void run() {
        super.run();
        Object obj = this.item;
        if (obj instanceof StatusBarNotification) {
            StatusBarNotification statusBarNotification = (StatusBarNotification) obj;
            try {
                if (NotificationCenterView.checkNotification(this.centerView.getContext(), statusBarNotification) == 0) {
                    // While hidden, the view reloads everything instead of patching the list.
                    if (this.centerView.getVisibility() == View.VISIBLE) {
                        // Works on the UI thread, which owns the list, so the copy holds the items
                        // that earlier tasks inserted, and the list is not changed off that thread.
                        this.centerView.post(() -> {
                            ArrayList arrayList = new ArrayList(this.centerView.notifications);
                            boolean z = false;
                            for (int i = 0; i < arrayList.size(); i++) {
                                StatusBarNotification statusBarNotification2 = (StatusBarNotification) arrayList.get(i);
                                // Same key as the system: tag (null-safe), id and package. Every match
                                // is removed.
                                if (TextUtils.equals(statusBarNotification2.getTag(), statusBarNotification.getTag())
                                        && statusBarNotification2.getId() == statusBarNotification.getId()
                                        && statusBarNotification2.getPackageName().equals(statusBarNotification.getPackageName())) {
                                    arrayList.remove(i);
                                    // Steps back so the element shifted into slot i is not skipped.
                                    i--;
                                    z = true;
                                }
                            }
                            // The new version always goes to the top.
                            arrayList.add(0, statusBarNotification);
                            // A replacement changes positions, so the whole list is swapped. A new
                            // notification needs only a single insert.
                            if (z) {
                                new NotificationListUpdateRunnable(this, arrayList).run();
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
