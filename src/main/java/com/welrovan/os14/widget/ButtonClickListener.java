package com.welrovan.os14.widget;

import android.view.View;

/**
 * Close button listener set in onCreate; it finishes the popup.
 */
final class ButtonClickListener implements View.OnClickListener {
    final ClearAdDialogActivity mActivity;

    ButtonClickListener(ClearAdDialogActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        mActivity.finish();
    }
}
