/*
 * A white, centered TextClock showing hours and minutes at 40sp, using the 12- or 24-hour pattern
 * to match the device setting.
 */
package com.welrovan.os14.widget.clock;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextClock;

/**
 * Built-in 8090 widget: the device time in large digits.
 */
public class DigitalClockWidget extends TextClock {
    public DigitalClockWidget(Context context) {
        super(context);
        setFormat12Hour("h:mm");
        setFormat24Hour("HH:mm");
        setTextSize(40);
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
    }
}
