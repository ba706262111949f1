package com.welrovan.os14.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

/**
 * Built-in 8102 widget. Its picks came from a server, so it shows only its title.
 */
public class PicksWidget extends TextView {
    public PicksWidget(Context context) {
        super(context);
        setText(R.string.edit_widget_title_picks);
        setTextColor(0xff000000);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xccFFC107);
    }
}
