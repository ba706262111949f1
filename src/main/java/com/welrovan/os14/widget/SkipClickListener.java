package com.welrovan.os14.widget;

import android.view.View;

/**
 * Skip button of the boost layout; it finishes the popup.
 */
final class SkipClickListener implements View.OnClickListener {
    final ClearAdDialogActivity mActivity;

    SkipClickListener(ClearAdDialogActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        mActivity.finish();
    }
}
