package com.welrovan.os14.widget.weather;

import android.content.Context;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.widget.WeatherWidget;

/**
 * Built-in 8095 weather widget: the weather placeholder at its own size.
 */
public class S8WeatherWidget extends WeatherWidget {
    public S8WeatherWidget(Context context) {
        super(context, R.string.edit_widget_title_weather_2x1);
    }
}
