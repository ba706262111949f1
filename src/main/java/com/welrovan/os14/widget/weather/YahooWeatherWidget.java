package com.welrovan.os14.widget.weather;

import android.content.Context;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.widget.WeatherWidget;

/**
 * Built-in 8094 weather widget: the weather placeholder at its own size.
 */
public class YahooWeatherWidget extends WeatherWidget {
    public YahooWeatherWidget(Context context) {
        super(context, R.string.edit_widget_title_yahoo_weather);
    }
}
