package com.welrovan.select.activities;

import android.view.View;

/**
 * Closes the picker without returning a selection.
 */
final class CancelClickListener implements View.OnClickListener {
    final SelectAppsActivity activity;

    CancelClickListener(SelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 is Activity.RESULT_CANCELED, and no data intent is sent.
        activity.setResult(0);
        activity.finish();
    }
}
