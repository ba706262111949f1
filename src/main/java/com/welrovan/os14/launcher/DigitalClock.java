/*
 * A TextView that shows the current hour and minute. Attaching registers one receiver for the
 * minute tick, time changes and time zone changes, each of which calls updateTime, and detaching
 * unregisters it.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The status bar clock: hours and minutes in the user's 12/24-hour format, refreshed every minute
 * while attached.
 */
public class DigitalClock extends TextView {

    private final BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime();
        }
    };

    public DigitalClock(Context context) {
        super(context);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitalClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void updateTime() {
        // The 12/24-hour setting is read on each update, so a change to it shows at the next tick.
        // At 14:05 this gives 14:05 or 2:05.
        String format = DateFormat.is24HourFormat(getContext()) ? "H:mm" : "h:mm";
        setText(DateFormat.format(format, Calendar.getInstance()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(mTimeReceiver, filter);
        // Sets the text at once rather than waiting up to a minute for the first tick.
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each unregister must pair with the register in onAttachedToWindow, because unregistering
        // a receiver that is not registered throws.
        getContext().unregisterReceiver(mTimeReceiver);
    }
}
