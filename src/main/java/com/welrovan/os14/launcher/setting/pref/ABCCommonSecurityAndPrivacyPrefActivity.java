/*
 * Shows the preference screen inflated from R.xml.security_privacy_setting; startPrefActivity
 * opens it from a caller's context.
 */
package com.welrovan.os14.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.welrovan.os14.launcher.R;

/**
 * Security and privacy settings: the hidden apps and the private folder screens.
 */
public class ABCCommonSecurityAndPrivacyPrefActivity extends PreferenceActivity {

    public static void startPrefActivity(Context context) {
        // Unlike LibrarySettingActivity.start, this adds no FLAG_ACTIVITY_NEW_TASK, so it expects
        // an Activity context.
        context.startActivity(new Intent(context, ABCCommonSecurityAndPrivacyPrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.security_privacy_setting);
    }
}
