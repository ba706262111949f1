package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK interstitial, which no registry serves: there is no ad
 * network, so show() does nothing. It exists only when a test creates one.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void show() {
        // No network, so there is nothing to show.
    }
}
