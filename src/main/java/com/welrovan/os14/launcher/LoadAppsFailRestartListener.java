/*
 * Click handler for the dialog shown when the app list fails to load: it records the failure in
 * shared preferences, reports the process end to analytics, then kills the launcher's own process.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.liblauncher.prefs.SharedPrefsHelper;
import com.umeng.analytics.MobclickAgent;

final class LoadAppsFailRestartListener implements View.OnClickListener {

    LoadAppsFailRestartListener(Launcher launcher, MaterialDialog materialDialog) {
        this.launcher = launcher;
        this.materialDialog = materialDialog;
    }

    public final void onClick(View view) {
        // The load_allApps_fail flag is written before the kill, while the process is still
        // running.
        SharedPrefsHelper.getInstance(launcher).putBoolean(SharedPrefsHelper.getPrefsName(launcher), "load_allApps_fail", true);
        MobclickAgent.onKillProcess(launcher.getApplicationContext());
        android.os.Process.killProcess(android.os.Process.myPid());
        materialDialog.dismiss();
    }

    final Launcher launcher;
    final MaterialDialog materialDialog;
}
