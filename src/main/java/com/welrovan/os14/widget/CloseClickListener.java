package com.welrovan.os14.widget;

import android.view.View;

/**
 * Close button listener set once the ad handling is done; it also finishes the popup.
 */
final class CloseClickListener implements View.OnClickListener {
    final ClearAdDialogActivity mActivity;

    CloseClickListener(ClearAdDialogActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        mActivity.finish();
    }
}
