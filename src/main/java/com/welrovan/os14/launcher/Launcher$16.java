package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.StatsLogger;

/**
 * Handles the go button on the set-default-launcher dialog.
 */
final class Launcher$16 implements SetDefaultLauncherDialog.OnGoButtonOnclickListener {
    final Launcher this$0;
    final SetDefaultLauncherDialog val$dialog;

    Launcher$16(Launcher this$0, SetDefaultLauncherDialog setDefaultLauncherDialog) {
        this.this$0 = this$0;
        this.val$dialog = setDefaultLauncherDialog;
    }

    @Override
    public final void onGoButtonClick() {
        // Order is dismiss, then open the default-launcher setup, then log the tap as
        // "rate_popup_click_go".
        this.val$dialog.dismiss();
        LauncherSetting.makeDefaultLauncherPre(this.this$0);
        StatsLogger.logEvent(this.this$0.getApplicationContext(), "rate_popup_click_go");
    }
}
