/*
 * Click handler that dismisses the popup; it takes over from the earlier handler on the action
 * view once an ad is shown.
 */
package com.welrovan.os14.ad;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PopupAdDialog mDialog;

    DismissClickListener(PopupAdDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        mDialog.dismiss();
    }
}
