package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.provider.Settings;

import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * The launcher settings screen. Its preferences write the default SharedPreferences file that
 * SettingData reads.
 */
public class LauncherSetting extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_setting);
        // The launcher applies eye protection once a day (EyeProtectionReceiver): a change here clears
        // today's mark, so the next clock tick applies it.
        findPreference(SettingData.PREF_EYE_PROTECTION_ENABLE).setOnPreferenceChangeListener((preference, newValue) -> {
            getPreferenceManager().getSharedPreferences().edit()
                    .remove("pref_eye_protection_mode_regular_tag").apply();
            return true;
        });
        // SettingData reads the search bar style as an int, not as the list's string.
        ListPreference searchBarBg = (ListPreference) findPreference("pref_search_bar_bg");
        searchBarBg.setValue(String.valueOf(SettingData.getSearchBarBg(this)));
        searchBarBg.setOnPreferenceChangeListener((preference, newValue) -> {
            getPreferenceManager().getSharedPreferences().edit()
                    .putInt(preference.getKey(), Integer.parseInt((String) newValue)).apply();
            return true;
        });
    }

    /**
     * Opens the system screen where the user picks the default home app.
     */
    public static void makeDefaultLauncherPre(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
