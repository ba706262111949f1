package com.welrovan.os14.launcher;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * On cancel, tells the user the list falls back to A-Z order.
 */
final class Launcher$25 implements DialogInterface.OnCancelListener {
    final Launcher this$0;
    final boolean[] val$noClassify;

    Launcher$25(Launcher this$0, boolean[] zArr) {
        this.this$0 = this$0;
        this.val$noClassify = zArr;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The one-element array is shared with the code that built this listener, so this reads
        // its latest value.
        if (this.val$noClassify[0]) {
            Toast.makeText(this.this$0, "Now it's A-Z sort.", 1).show();
        }
    }
}
