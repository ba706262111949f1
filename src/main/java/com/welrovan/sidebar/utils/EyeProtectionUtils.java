package com.welrovan.sidebar.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.sidebar.view.EyeViewManager;

/**
 * The eye protection switch, the one the settings screen writes.
 */
public class EyeProtectionUtils {

    public static boolean isEyeProtectionOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(SettingData.PREF_EYE_PROTECTION_ENABLE, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(SettingData.PREF_EYE_PROTECTION_ENABLE, enabled).apply();
        if (!enabled) {
            EyeViewManager.hide();
        }
    }

    /**
     * Takes down an overlay that is still shown after the switch was turned off.
     */
    public static void refresh(Context context) {
        if (!isEyeProtectionOn(context)) {
            EyeViewManager.hide();
        }
    }
}
