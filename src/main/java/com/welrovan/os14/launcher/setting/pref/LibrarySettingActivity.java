/*
 * Shows the library settings layout, whose hide-apps row opens HideAppsShowActivity, passing 1001;
 * start launches this screen from any context.
 */
package com.welrovan.os14.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welrovan.os14.launcher.HideAppsShowActivity;
import com.welrovan.os14.launcher.R;

/**
 * The App Library's settings: which apps the library (and the rest of the launcher) hides.
 */
public class LibrarySettingActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LibrarySettingActivity.class);
        // Outside an Activity there is no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start one.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_setting_activity);
        // The lambda's this is the activity, not the clicked view.
        findViewById(R.id.library_setting_hide_apps).setOnClickListener(v -> HideAppsShowActivity.startActivity(this, 1001));
    }
}
