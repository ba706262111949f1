/*
 * A TextClock that a tap flips between the time and a two-line weekday and date. showDate holds
 * the current mode, and showFormat applies it.
 */
package com.welrovan.os14.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextClock;

/**
 * Built-in 8101 widget: a clock that a tap switches between the time and the date.
 */
public class ClockSwitchWidget extends TextClock implements View.OnClickListener {
    private boolean showDate;

    public ClockSwitchWidget(Context context) {
        super(context);
        setTextSize(28);
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x66000000);
        setOnClickListener(this);
        showFormat();
    }

    @Override
    public void onClick(View v) {
        showDate = !showDate;
        showFormat();
    }

    private void showFormat() {
        // Both patterns are set for each mode because TextClock uses whichever one matches the
        // device's 12- or 24-hour setting.
        setFormat12Hour(showDate ? "EEE\nMMM d" : "h:mm");
        setFormat24Hour(showDate ? "EEE\nMMM d" : "HH:mm");
    }
}
