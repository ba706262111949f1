/*
 * Click handler for the rate dialog's go button. It opens targetLink with
 * AppUtil.gotoGooglePlayByUrl from the held activity, then dismisses the dialog, so one tap both
 * opens the store page and closes the prompt.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.view.View;

import com.charging.dialog.CustomDialog;
import com.welrovan.os14.launcher.util.AppUtil;

final class RateGoListener implements View.OnClickListener {
    final Activity activity;
    final CustomDialog dialog;
    final String targetLink;

    RateGoListener(Activity activity, String targetLink, CustomDialog dialog) {
        this.activity = activity;
        this.targetLink = targetLink;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AppUtil.gotoGooglePlayByUrl(this.activity, this.targetLink);
        this.dialog.dismiss();
    }
}
