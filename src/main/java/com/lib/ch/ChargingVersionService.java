package com.lib.ch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The charging module's popup settings and show times, kept in its own preferences.
 */
public final class ChargingVersionService {
    private static final String PREFS = "charging_version";

    /** Whether a tap outside a popup leaves it open; off unless set. */
    public static boolean isPopupClickBlankNotClose(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("popup_click_blank_not_close", false);
    }

    /** Whether popups sit at the top of the screen; off unless set. */
    public static boolean isPopupShowUpper(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("popup_show_upper", false);
    }

    public static void savePopupAdShow(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("last_popup_ad_show_time", System.currentTimeMillis()).apply();
    }

    public static void saveLastShowChargingTime(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("last_show_charging_time", System.currentTimeMillis()).apply();
    }

    /** The AdMob app id from the manifest's meta-data, or null when the manifest has none. */
    public static String getAdMobAppid(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
