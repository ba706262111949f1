package com.welrovan.os14.widget.rahmen;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

/**
 * Built-in 8087 photo-frame widget, one per item id: an empty frame with its title.
 */
public class RahmenWidget extends TextView {
    public RahmenWidget(Context context, int widgetId) {
        super(context);
        setText(R.string.edit_widget_title_photo_frame);
        setTextColor(0xff5D4037);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xffFFF8E1);
    }
}
