package com.welrovan.os14.launcher;

import android.view.View;

import com.charging.dialog.CustomDialog;

/**
 * Handles the "later" button of the dialog.
 */
final class Launcher$154 implements View.OnClickListener {
    final CustomDialog val$dialog;

    Launcher$154(CustomDialog customDialog) {
        this.val$dialog = customDialog;
    }

    @Override
    public final void onClick(View v) {
        // laterCount is static, so it counts taps across all Launcher instances in this process.
        Launcher.laterCount = Launcher.laterCount + 1;
        this.val$dialog.dismiss();
    }
}
