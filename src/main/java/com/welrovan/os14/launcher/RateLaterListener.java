/*
 * Click handler for the rate dialog's later button: it increases the static Launcher.laterCount by
 * one, then dismisses the dialog.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.charging.dialog.CustomDialog;

final class RateLaterListener implements View.OnClickListener {
    final CustomDialog dialog;

    RateLaterListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Launcher.laterCount = Launcher.laterCount + 1;
        this.dialog.dismiss();
    }
}
