/*
 * Hides the status and navigation bars and lays the view out beneath them, with LAYOUT_STABLE
 * keeping insets fixed as the bars come and go. Because IMMERSIVE is used rather than the sticky
 * form, an edge swipe clears the hide flags until this task runs again. Errors are dropped.
 */
package com.welrovan.os14.notificationtoolbar;

import android.view.View;

final class SystemUiHideTask implements Runnable {
    final NotificationCenterView centerView;

    SystemUiHideTask(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void run() {
        try {
            centerView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE);
        } catch (Exception ignored) {
        }
    }
}
