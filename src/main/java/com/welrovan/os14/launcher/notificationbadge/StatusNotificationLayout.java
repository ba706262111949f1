/*
 * Takes its tint from the nearest StatusBarView ancestor's mDarkMode, read afresh each time rather
 * than stored here.
 */
package com.welrovan.os14.launcher.notificationbadge;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.os14.launcher.R;

/**
 * The row of notification icons in the status bar. Icons are tinted to match the status bar's
 * dark mode, both when added and when the mode changes.
 */
public class StatusNotificationLayout extends LinearLayout implements DarkModeChange {

    public StatusNotificationLayout(Context context) {
        super(context);
    }

    public StatusNotificationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks up the parents to the first StatusBarView; with none above, for example before the
     * layout is attached, light mode is assumed.
     */
    private boolean isDarkMode() {
        for (View v = this; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof StatusBarView) {
                return ((StatusBarView) v).mDarkMode;
            }
        }
        return false;
    }

    private void tint(View child, boolean dark) {
        ImageView icon = child.findViewById(R.id.status_notification_iv);
        if (icon != null) {
            // Black icons in dark mode, white otherwise; a child without the icon view is left as
            // it is.
            icon.setColorFilter(dark ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A child added while no StatusBarView is above gets white and keeps it until the next
        // onDarkModeChange.
        tint(child, isDarkMode());
    }

    @Override
    public void onDarkModeChange() {
        boolean dark = isDarkMode();
        for (int i = 0; i < getChildCount(); i++) {
            tint(getChildAt(i), dark);
        }
    }
}
