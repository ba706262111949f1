/*
 * Builds the notification center's contents off the UI thread from the badge listener service's
 * active notifications. Notifications that pass checkNotification are split into two sets. Recent
 * ones, posted at most 15 minutes ago, stay single; older ones are merged into one
 * NotificationGroup per package. Both lists are built locally and handed to NotificationLoadUiTask
 * through post, so the shared lists change only on the UI thread.
 */
package com.welrovan.os14.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import com.welrovan.os14.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class NotificationLoadThread extends Thread {
    final NotificationCenterView centerView;

    NotificationLoadThread(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void run() {
        super.run();
        // If the service is not yet available, the thread waits once for 5 s. If it is still null
        // afterwards, nothing is posted and the view keeps its current lists.
        if (ShowBadgeListenerService.myService == null) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }
        }
        if (ShowBadgeListenerService.myService != null) {
            try {
                ArrayList recent = new ArrayList();
                ArrayList groups = new ArrayList();
                StatusBarNotification[] activeNotifications = ShowBadgeListenerService.myService.getActiveNotifications();
                if (activeNotifications != null) {
                    int length = activeNotifications.length;
                    for (int i = 0; i < length; i++) {
                        StatusBarNotification statusBarNotification = activeNotifications[i];
                        // Only notifications for which checkNotification returns 0 are shown; the
                        // rest are skipped.
                        if (NotificationCenterView.checkNotification(this.centerView.getContext(), statusBarNotification) == 0) {
                            // Notifications older than 15 minutes are grouped by package
                            if (System.currentTimeMillis() - statusBarNotification.getPostTime() <= 900000) {
                                recent.add(statusBarNotification);
                            } else {
                                // The existing groups are searched in order, so each package ends
                                // up in exactly one group. For example, two old notifications from
                                // one package, posted 20 and 30 minutes ago, make one group
                                // holding both.
                                Iterator it = groups.iterator();
                                boolean grouped = false;
                                while (it.hasNext()) {
                                    NotificationGroup group = (NotificationGroup) it.next();
                                    if (group.getPackageName().equals(statusBarNotification.getPackageName())) {
                                        group.getNotifications().add(statusBarNotification);
                                        // The group's time tracks its newest member, in whatever
                                        // order the service returned the notifications.
                                        if (statusBarNotification.getPostTime() > group.getPostTime()) {
                                            group.setPostTime(statusBarNotification.getPostTime());
                                        }
                                        grouped = true;
                                        break;
                                    }
                                }
                                if (!grouped) {
                                    List members = new ArrayList();
                                    members.add(statusBarNotification);
                                    groups.add(new NotificationGroup(members, statusBarNotification.getPackageName(), statusBarNotification.getPostTime()));
                                }
                            }
                        }
                    }
                }
                // This post also runs when the array is null, and then it clears the view to empty
                // lists.
                this.centerView.post(new NotificationLoadUiTask(this, recent, groups));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
