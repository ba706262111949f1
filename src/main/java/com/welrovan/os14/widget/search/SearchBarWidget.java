package com.welrovan.os14.widget.search;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

/**
 * Built-in 8081 widget: a search bar that opens the device's web search.
 */
public class SearchBarWidget extends TextView implements View.OnClickListener {
    public SearchBarWidget(Context context) {
        super(context);
        setHint(R.string.edit_widget_title_search);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(32, 0, 32, 0);
        setBackgroundColor(0xccffffff);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // No search app on this device: the bar stays as it is.
        }
    }
}
