/*
 * Click handler whose onClick ignores every click; it holds the dialog reference but never reads
 * it.
 */
package com.welrovan.os14.ad;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    final PopupAdDialog mDialog;

    NoOpClickListener(PopupAdDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
    }
}
