package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network interstitial, which no registry serves: there is no
 * ad network, so show() does nothing. It exists only when a test creates one.
 */
public class InterstitialAd {
    public void show() {
        // No network, so there is nothing to show.
    }
}
