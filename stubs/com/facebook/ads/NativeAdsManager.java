package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook Audience Network native ad queue, which no registry serves: it hands
 * out the ads it was given, one at a time, and remembers the last one.
 */
public class NativeAdsManager {
    private final List<NativeAd> mAds = new ArrayList<>();
    private NativeAd mCurrent;

    public NativeAdsManager(List<NativeAd> ads) {
        mAds.addAll(ads);
    }

    public NativeAd nextNativeAd() {
        mCurrent = mAds.isEmpty() ? null : mAds.remove(0);
        return mCurrent;
    }

    public NativeAd getCurrentAd() {
        return mCurrent;
    }
}
