package com.welrovan.os14.launcher;

import android.view.View;
import android.widget.CheckBox;

/**
 * Starts tidying, passing whether rarely used apps are included.
 */
final class Launcher$23 implements View.OnClickListener {
    final Launcher this$0;
    final CheckBox val$tidyIconWithRarely;

    Launcher$23(Launcher this$0, CheckBox checkBox) {
        this.this$0 = this$0;
        this.val$tidyIconWithRarely = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // The checkbox is read when the button is clicked, not when the listener was created.
        this.this$0.tidyUnusedApps(this.val$tidyIconWithRarely.isChecked());
    }
}
