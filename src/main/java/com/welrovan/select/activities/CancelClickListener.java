/*
 * Closes the selection screen as cancelled when tapped, so the caller gets RESULT_CANCELED and any
 * changes to the selection are not reported back.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final SelectAppsActivity activity;

    CancelClickListener(SelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // No data intent is sent.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
