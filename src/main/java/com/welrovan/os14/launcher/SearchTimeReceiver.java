/*
 * Refreshes the launcher's search-bar time display on each broadcast it receives, but only while
 * the saved search-bar background setting is 3 or 4; for any other value the broadcast is ignored.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class SearchTimeReceiver extends BroadcastReceiver {
    final Launcher launcher;

    SearchTimeReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3 || SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4) {
            this.launcher.updateSearchTime();
        }
    }
}
