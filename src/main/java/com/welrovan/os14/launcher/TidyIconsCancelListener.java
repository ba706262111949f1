/*
 * When the dialog is cancelled, shows a long toast saying the sort is now A-Z, but only if the
 * shared flag noClassify[0] is true.
 */
package com.welrovan.os14.launcher;

import android.content.DialogInterface;
import android.widget.Toast;

final class TidyIconsCancelListener implements DialogInterface.OnCancelListener {
    final Launcher launcher;
    /**
     * Read only at cancel time, so a value written into this shared array after construction is
     * the one that counts.
     */
    final boolean[] noClassify;

    TidyIconsCancelListener(Launcher launcher, boolean[] noClassify) {
        this.launcher = launcher;
        this.noClassify = noClassify;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.noClassify[0]) {
            Toast.makeText(this.launcher, "Now it's A-Z sort.", Toast.LENGTH_LONG).show();
        }
    }
}
