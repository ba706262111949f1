/*
 * Click handler that dismisses the popup; onCreate puts it on the action view before any ad is
 * chosen.
 */
package com.welrovan.os14.ad;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final PopupAdDialog mDialog;

    CloseClickListener(PopupAdDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        mDialog.dismiss();
    }
}
