/*
 * Builds a horizontal tile from a ClearViewIconCircle, sized by a dimension resource, followed by
 * a text label. The whole tile handles taps, and when it sits in an Activity a tap starts the
 * memory scan popup.
 */
package com.welrovan.os14.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.os14.ad.PopupAdDialog;
import com.welrovan.os14.launcher.R;

/**
 * Cleaner widget for the home screen: the memory ring and a boost label; a tap runs the memory
 * clean.
 */
public class CleanerWidget extends LinearLayout implements View.OnClickListener {

    public CleanerWidget(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        ClearViewIconCircle circle = new ClearViewIconCircle(context, null);
        // The two-argument circle constructor neither prepares, starts nor sets a click listener,
        // so the tile calls prepare() then start() itself, and taps on the circle reach this
        // tile's listener.
        circle.prepare();
        circle.start();
        int size = getResources().getDimensionPixelSize(R.dimen.boost_widget_circle);
        addView(circle, new LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setText(R.string.boost_widget_label);
        addView(label);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // runMemoryScan takes an Activity, so from any other context the tap does nothing.
        if (getContext() instanceof Activity) {
            PopupAdDialog.runMemoryScan((Activity) getContext());
        }
    }
}
