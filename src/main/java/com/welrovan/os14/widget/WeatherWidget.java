package com.welrovan.os14.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

/**
 * Built-in 8103 weather widget. The forecast came from a weather server this build has no access
 * to, so it shows its title and an empty temperature.
 */
public class WeatherWidget extends TextView {
    public WeatherWidget(Context context) {
        this(context, R.string.edit_widget_title_weather);
    }

    protected WeatherWidget(Context context, int titleRes) {
        super(context);
        setText(context.getString(titleRes) + "\n--\u00b0");
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x990288D1);
    }
}
