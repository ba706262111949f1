package com.welrovan.os14.launcher.notificationbadge;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.welrovan.os14.notificationtoolbar.OverlayService;

/**
 * The notification listener. While connected it is myService, whose active notifications the
 * notification center loads; each posted or removed notification is handed to the center and, as
 * the CHANGE_NOTIFICATION broadcast, to the status bar's icon row.
 */
public class ShowBadgeListenerService extends NotificationListenerService {
    public static ShowBadgeListenerService myService;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        myService = this;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        myService = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myService == this) {
            myService = null;
        }
    }

    private void sendStatusBarChange(String pkg, int iconId, boolean clean) {
        Intent intent = new Intent(getPackageName() + ".accessibility.CHANGE_NOTIFICATION");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_notification_package", pkg);
        intent.putExtra("extra_notification_icon_id", iconId);
        intent.putExtra("extra_notification_icon_clean", clean);
        sendBroadcast(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        // The small icon is a resource of the posting package, which the icon cache loads.
        sendStatusBarChange(sbn.getPackageName(), sbn.getNotification().icon, false);
        if (OverlayService.instance != null && OverlayService.instance.notificationPanel != null) {
            OverlayService.instance.notificationPanel.onNotificationPosted(sbn);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        // The package's icon stays in the status bar while it still has a notification.
        boolean remaining = false;
        try {
            StatusBarNotification[] active = getActiveNotifications();
            if (active != null) {
                for (StatusBarNotification n : active) {
                    if (n.getPackageName().equals(sbn.getPackageName())) {
                        remaining = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        if (!remaining) {
            sendStatusBarChange(sbn.getPackageName(), -1, true);
        }
        if (OverlayService.instance != null && OverlayService.instance.notificationPanel != null) {
            OverlayService.instance.notificationPanel.refreshNotifications();
        }
    }
}
