package com.welrovan.os14.widget.freestyle;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

/**
 * Built-in 8091 widget, one per item id. Its free-form layouts came with downloadable themes, so
 * it shows only its title.
 */
public class FreestyleWidget extends TextView {
    public FreestyleWidget(Context context, int widgetId) {
        super(context);
        setText(R.string.edit_widget_title_freestyle);
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99FF9800);
    }
}
