package com.welrovan.os14.ad;

import android.view.View;

/**
 * A tap on the title runs the positive listener, then closes the dialog.
 */
final class TitleViewClickListener implements View.OnClickListener {
    final TwoButtonDialog mDialog;

    TitleViewClickListener(TwoButtonDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (mDialog.mPositiveListener != null) {
            mDialog.mPositiveListener.onClick(v);
        }
        mDialog.dismiss();
    }
}
