package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network interstitial, which no registry serves: there is no
 * ad network, so show() only counts the call. It exists only when a test creates one.
 */
public class InterstitialAd {
    public int showCount;

    public void show() {
        showCount++;
    }
}
