/*
 * A colored text tile showing the shortcuts title. A tap hands the view's context to
 * GestureActionUtil.startSystemSettings.
 */
package com.welrovan.os14.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.util.GestureActionUtil;

/**
 * Built-in 8100 widget: a shortcut tile that opens the system settings.
 */
public class ShortcutWidget extends TextView implements View.OnClickListener {
    public ShortcutWidget(Context context) {
        super(context);
        setText(R.string.edit_widget_title_shortcuts);
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99607D8B);
        // The tile is its own listener, so a tap anywhere on it runs onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GestureActionUtil.startSystemSettings(getContext());
    }
}
