package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

/**
 * Closes the dialog and does nothing else.
 */
final class Launcher$22 implements View.OnClickListener {
    final Launcher this$0;
    final MaterialDialog val$dialog;

    Launcher$22(Launcher this$0, MaterialDialog materialDialog) {
        this.this$0 = this$0;
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
