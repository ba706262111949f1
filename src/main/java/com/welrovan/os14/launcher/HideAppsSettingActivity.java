package com.welrovan.os14.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.liblauncher.prefs.SharedPrefsHelper;

/**
 * The hidden-apps settings of the iOS-style launcher: turns on the two-finger swipe that opens
 * the hidden apps, as the guide dialog does on the other style.
 */
public class HideAppsSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_apps_setting);
        findViewById(R.id.hide_apps_two_fingers_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsHelper.getInstance(HideAppsSettingActivity.this).putString(
                        SharedPrefsHelper.getPrefsName(HideAppsSettingActivity.this), "pref_guesture_two_fingers_up", "13");
                Workspace.sTwoFingersUpDownOn = true;
                Toast.makeText(HideAppsSettingActivity.this, R.string.guide_dialog_two_fingers_up_successful,
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
