package com.mix.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the com.mix.ad mediation library's ad source, which no registry serves: it loads
 * nothing from any network. An ad is there only when a test's own call puts one in.
 */
public class AdManager {
    private static AdManager sInstance;
    private final Map<String, MixAd> mAds = new HashMap<>();

    public static synchronized AdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    /** Queues an ad for its place; the next getAd for that place takes it. */
    public synchronized void putAd(MixAd ad) {
        mAds.put(ad.getPlace(), ad);
    }

    public synchronized MixAd getAd(Context context, String place, String position) {
        return mAds.remove(place);
    }
}
