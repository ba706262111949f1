package com.welrovan.os14.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextClock;

/**
 * Built-in 8093 widget: the device time with the date under it.
 */
public class DigitalClockHostWidget extends TextClock {
    public DigitalClockHostWidget(Context context) {
        super(context);
        setFormat12Hour("h:mm\nEEE, MMM d");
        setFormat24Hour("HH:mm\nEEE, MMM d");
        setTextSize(24);
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
    }
}
