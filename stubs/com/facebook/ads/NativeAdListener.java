package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network native ad listener, which no registry serves.
 */
public interface NativeAdListener {
    void onAdClicked(NativeAd ad);
}
