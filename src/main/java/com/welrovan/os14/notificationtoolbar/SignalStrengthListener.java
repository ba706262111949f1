package com.welrovan.os14.notificationtoolbar;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Each signal change starts a new thread to convert the level and refresh the icon.
 */
final class SignalStrengthListener extends PhoneStateListener {
    final NotificationCenterView centerView;

    SignalStrengthListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        new SignalLevelThread(this, signalStrength).start();
    }
}
