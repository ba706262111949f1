/*
 * Handles the go button of the set-default-launcher dialog. It dismisses the dialog, calls
 * LauncherSetting.makeDefaultLauncherPre with the launcher, and logs a click event against the
 * application context.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.StatsLogger;

final class SetDefaultGoListener implements SetDefaultLauncherDialog.OnGoButtonOnclickListener {
    final Launcher launcher;
    final SetDefaultLauncherDialog dialog;

    SetDefaultGoListener(Launcher launcher, SetDefaultLauncherDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onGoButtonClick() {
        this.dialog.dismiss();
        LauncherSetting.makeDefaultLauncherPre(this.launcher);
        StatsLogger.logEvent(this.launcher.getApplicationContext(), "rate_popup_click_go");
    }
}
