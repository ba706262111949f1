/*
 * Click handler for a dialog's cancel button; it dismisses the dialog given at construction, a
 * MaterialDialog from the launcher's own dialog package rather than the afollestad library.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

/**
 * Closes the dialog and does nothing else.
 */
final class TidyUnusedCancelListener implements View.OnClickListener {
    final Launcher launcher;
    final MaterialDialog dialog;

    TidyUnusedCancelListener(Launcher launcher, MaterialDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
