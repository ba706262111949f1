package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK interstitial, which no registry serves: there is no ad
 * network, so show() only counts the call. It exists only when a test creates one.
 */
public class InterstitialAd {
    public int showCount;

    public InterstitialAd(Context context) {
    }

    public void show() {
        showCount++;
    }
}
