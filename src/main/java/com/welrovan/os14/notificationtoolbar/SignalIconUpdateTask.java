/*
 * Maps the view's signalStrength onto five icons. A value of 30 and up shows 4 bars, 20 to 29
 * shows 3, 10 to 19 shows 2 and 3 to 9 shows 1. Anything lower, including the -1 used for unknown,
 * shows 0. For example, level 3 from SignalLevelThread is stored as 29 and gives 3 bars.
 */
package com.welrovan.os14.notificationtoolbar;

import com.welrovan.os14.launcher.R;

final class SignalIconUpdateTask implements Runnable {
    final NotificationCenterView centerView;

    SignalIconUpdateTask(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void run() {
        try {
            int strength = this.centerView.signalStrength;
            if (strength >= 30) {
                this.centerView.signalIcon.setImageResource(R.drawable.ic_signal_wifi_4_bar_black_24dp);
            } else if (strength >= 20) {
                this.centerView.signalIcon.setImageResource(R.drawable.ic_signal_wifi_3_bar_black_24dp);
            } else if (strength >= 10) {
                this.centerView.signalIcon.setImageResource(R.drawable.ic_signal_wifi_2_bar_black_24dp);
            } else if (strength >= 3) {
                this.centerView.signalIcon.setImageResource(R.drawable.ic_signal_wifi_1_bar_black_24dp);
            } else {
                this.centerView.signalIcon.setImageResource(R.drawable.ic_signal_wifi_0_bar_black_24dp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
