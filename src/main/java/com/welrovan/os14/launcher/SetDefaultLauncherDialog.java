package com.welrovan.os14.launcher;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Asks the user to make this launcher the default home app; the go button hands on to its
 * listener.
 */
public class SetDefaultLauncherDialog extends Dialog implements View.OnClickListener {

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    private OnGoButtonOnclickListener mListener;

    public SetDefaultLauncherDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.flows_tips_dialog);
        ((TextView) findViewById(R.id.flows_dialog_title)).setText(R.string.flows_set_default_title);
        ((TextView) findViewById(R.id.flows_dialog_message)).setText(R.string.flows_set_default_message);
        findViewById(R.id.flows_dialog_go).setOnClickListener(this);
    }

    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null)
            mListener.onGoButtonClick();
    }
}
