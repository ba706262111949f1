package com.charging.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the ads shown, per place and platform, in its own preferences.
 */
public final class MobiOfferService {

    public static void recordAdShow(Context context, String offerId, String place, String adId, String platform) {
        SharedPreferences prefs = context.getSharedPreferences("mobi_offer", Context.MODE_PRIVATE);
        String key = "ad_show_" + place + "_" + platform;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
