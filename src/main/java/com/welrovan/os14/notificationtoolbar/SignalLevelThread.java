/*
 * Converts a SignalStrength into the single number that SignalIconUpdateTask compares against its
 * thresholds, stores it in the view and asks for an icon update. SignalStrengthListener calls
 * run() directly, so no separate thread is started.
 */
package com.welrovan.os14.notificationtoolbar;

import android.telephony.SignalStrength;

import com.welrovan.os14.launcher.Utilities;

final class SignalLevelThread extends Thread {
    final SignalStrengthListener listener;
    final SignalStrength strength;

    SignalLevelThread(SignalStrengthListener listener, SignalStrength strength) {
        this.listener = listener;
        this.strength = strength;
    }

    public final void run() {
        super.run();
        try {
            if (Utilities.ATLEAST_MARSHMALLOW) {
                // Levels 0 to 4 become 2, 9, 19, 29 and 39, each the top of its icon band, so
                // level n shows n bars. Any other level becomes -1 and shows 0 bars.
                switch (this.strength.getLevel()) {
                    case 0: {
                        this.listener.centerView.signalStrength = 2;
                        break;
                    }
                    case 1: {
                        this.listener.centerView.signalStrength = 9;
                        break;
                    }
                    case 2: {
                        this.listener.centerView.signalStrength = 19;
                        break;
                    }
                    case 3: {
                        this.listener.centerView.signalStrength = 29;
                        break;
                    }
                    case 4: {
                        this.listener.centerView.signalStrength = 39;
                        break;
                    }
                    default: {
                        this.listener.centerView.signalStrength = -1;
                    }
                }
            } else {
                // Before Marshmallow, the raw GSM value is stored unscaled and compared against
                // the same thresholds. 99 means unknown and becomes -1, which shows 0 bars.
                int gsm = this.strength.getGsmSignalStrength();
                // For example, a raw value of 15 falls in the 10 to 19 band and shows 2 bars.
                this.listener.centerView.signalStrength = gsm == 99 ? -1 : gsm;
            }
            this.listener.centerView.updateSignalIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
