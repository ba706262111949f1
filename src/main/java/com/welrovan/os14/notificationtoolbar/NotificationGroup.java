package com.welrovan.os14.notificationtoolbar;

import java.util.List;

/**
 * The older notifications of one package, shown as one row. Its post time is that of its newest
 * member.
 */
public final class NotificationGroup {
    private final List notifications;
    private final String packageName;
    private long postTime;

    public NotificationGroup(List notifications, String packageName, long postTime) {
        this.notifications = notifications;
        this.packageName = packageName;
        this.postTime = postTime;
    }

    public final List getNotifications() {
        return notifications;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final long getPostTime() {
        return postTime;
    }

    public final void setPostTime(long postTime) {
        this.postTime = postTime;
    }
}
