package com.welrovan.os14.launcher;

import android.app.Activity;
import android.view.View;

import com.charging.dialog.CustomDialog;
import com.welrovan.os14.launcher.util.AppUtil;

/**
 * Opens a store link, then closes the dialog.
 */
final class Launcher$153 implements View.OnClickListener {
    final Activity val$activity;
    final CustomDialog val$dialog;
    final String val$targetLink;

    Launcher$153(Activity activity, String str, CustomDialog customDialog) {
        this.val$activity = activity;
        this.val$targetLink = str;
        this.val$dialog = customDialog;
    }

    @Override
    public final void onClick(View v) {
        // The link is handed over before dismiss, so a failure here leaves the dialog open.
        AppUtil.gotoGooglePlayByUrl(this.val$activity, this.val$targetLink);
        this.val$dialog.dismiss();
    }
}
