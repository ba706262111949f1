/*
 * On click, tidies unused apps, passing whether the tidyIconWithRarely checkbox is checked at the
 * moment of the click, not at construction.
 */
package com.welrovan.os14.launcher;

import android.view.View;
import android.widget.CheckBox;

final class TidyUnusedOkListener implements View.OnClickListener {
    final Launcher launcher;
    final CheckBox tidyIconWithRarely;

    TidyUnusedOkListener(Launcher launcher, CheckBox tidyIconWithRarely) {
        this.launcher = launcher;
        this.tidyIconWithRarely = tidyIconWithRarely;
    }

    @Override
    public final void onClick(View v) {
        this.launcher.tidyUnusedApps(this.tidyIconWithRarely.isChecked());
    }
}
