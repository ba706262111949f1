package com.welrovan.os14.launcher;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Tells the user about apps cloned into a parallel space; the go button hands on to its
 * listener.
 */
public class ParallelSpaceTipsDialog extends Dialog implements View.OnClickListener {

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    private OnGoButtonOnclickListener mListener;

    public ParallelSpaceTipsDialog(Context context) {
        this(context, R.string.flows_parallel_space_title, R.string.flows_parallel_space_message);
    }

    // The set-default dialog is the same tip with its own texts.
    ParallelSpaceTipsDialog(Context context, int title, int message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.flows_tips_dialog);
        ((TextView) findViewById(R.id.flows_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.flows_dialog_message)).setText(message);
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
