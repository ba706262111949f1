package com.mix.ad;

/**
 * Stand-in for the com.mix.ad mediation library's AdMob ad, which no registry serves. The ad
 * object is an AdView, an InterstitialAd or a UnifiedNativeAd.
 */
public class AdmobAd extends MixAd {

    public AdmobAd(String adType, String place, Object ad) {
        super("admob", adType, place, ad);
    }
}
