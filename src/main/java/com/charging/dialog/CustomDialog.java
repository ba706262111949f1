/*
 * Builds a dialog without a window title from one layout and fills its title, message and buttons
 * through setters. Each setter returns the dialog, so the calls can be chained before it is shown.
 */
package com.charging.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

/**
 * A dialog with a title, a message, a go button and an optional later button; each button runs
 * the listener it is given.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.flows_tips_dialog);
    }

    public CustomDialog setTitleText(int resId) {
        ((TextView) findViewById(R.id.flows_dialog_title)).setText(resId);
        return this;
    }

    public CustomDialog setMessageText(int resId) {
        ((TextView) findViewById(R.id.flows_dialog_message)).setText(resId);
        return this;
    }

    public CustomDialog setGoButton(int resId, View.OnClickListener listener) {
        TextView go = findViewById(R.id.flows_dialog_go);
        go.setText(resId);
        go.setOnClickListener(listener);
        return this;
    }

    public CustomDialog setLaterButton(int resId, View.OnClickListener listener) {
        TextView later = findViewById(R.id.flows_dialog_later);
        later.setText(resId);
        // Only this setter changes a view's visibility. The go button keeps whatever visibility
        // the layout gives it.
        later.setVisibility(View.VISIBLE);
        later.setOnClickListener(listener);
        return this;
    }
}
