package com.mix.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

/**
 * Stand-in for the com.mix.ad mediation library's Facebook ad, which no registry serves. The ad
 * object is an InterstitialAd or a NativeAdsManager.
 */
public class FacebookAd extends MixAd {

    public FacebookAd(String adType, String place, Object ad) {
        super("fb", adType, place, ad);
    }

    /** Shows the manager's current native ad as its headline; a tap reaches the ad's listener. */
    public static void inflateNativeAd(FacebookAd ad, Context context, ViewGroup layout) {
        if (!(ad.getAdObject() instanceof NativeAdsManager)) {
            return;
        }
        final NativeAd nativeAd = ((NativeAdsManager) ad.getAdObject()).getCurrentAd();
        if (nativeAd == null) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(nativeAd.getAdHeadline());
        view.setOnClickListener(v -> nativeAd.performClick());
        layout.addView(view);
    }
}
