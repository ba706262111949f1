/*
 * Looks up the system Vibrator and vibrates for the fixed 60 ms in duration each time run
 * executes.
 */
package com.welrovan.os14.notificationtoolbar;

import android.content.Context;
import android.os.Vibrator;

final class VibrateThread extends Thread {
    private final int duration = 60;
    final Context context;

    VibrateThread(Context context) {
        this.context = context;
    }

    public final void run() {
        super.run();
        ((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(this.duration);
    }
}
