package com.welrovan.os14.notificationtoolbar;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Each signal change is converted and the icon refreshed on the callback's own thread, in the
 * order the changes arrive, so an older level never overwrites a newer one.
 */
final class SignalStrengthListener extends PhoneStateListener {
    final NotificationCenterView centerView;

    SignalStrengthListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        new SignalLevelThread(this, signalStrength).run();
    }
}
