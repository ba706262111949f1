/*
 * Ends the activity with RESULT_OK and a list of the chosen ComponentNames, stored under the same
 * key that onCreate reads as the preselection. It scans the shared static app list, so the
 * returned order follows that list's sorting, with selected apps first.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class ConfirmClickListener implements View.OnClickListener {
    final SelectAppsActivity activity;

    ConfirmClickListener(SelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // This list stays empty when nothing is selected, and the extra is still sent.
        ArrayList<ComponentName> selected = new ArrayList<>();
        for (int i = 0; i < SelectAppsActivity.allApps.size(); i++) {
            if (SelectAppsActivity.allApps.get(i).selected) {
                selected.add(SelectAppsActivity.allApps.get(i).componentName);
            }
        }
        intent.putExtra("extra_selected", selected);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
