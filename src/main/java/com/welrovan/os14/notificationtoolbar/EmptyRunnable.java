/*
 * Runnable tied to the center view whose run does nothing.
 */
package com.welrovan.os14.notificationtoolbar;

final class EmptyRunnable implements Runnable {
    final NotificationCenterView centerView;

    EmptyRunnable(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void run() {
    }
}
