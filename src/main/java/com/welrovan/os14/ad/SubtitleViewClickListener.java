package com.welrovan.os14.ad;

import android.view.View;

/**
 * A tap on the subtitle runs the negative listener, then closes the dialog.
 */
final class SubtitleViewClickListener implements View.OnClickListener {
    final TwoButtonDialog mDialog;

    SubtitleViewClickListener(TwoButtonDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (mDialog.mNegativeListener != null) {
            mDialog.mNegativeListener.onClick(v);
        }
        mDialog.dismiss();
    }
}
