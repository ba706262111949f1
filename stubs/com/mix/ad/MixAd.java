package com.mix.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the com.mix.ad mediation library, which no registry serves: one ad of a platform
 * ("admob" or "fb"), a format ("native", "banner", "interstitial") and the place it was asked for.
 */
public class MixAd {
    public final String platform;
    public final String adType;
    protected final String place;
    protected Object adObject;

    protected MixAd(String platform, String adType, String place, Object adObject) {
        this.platform = platform;
        this.adType = adType;
        this.place = place;
        this.adObject = adObject;
    }

    public Object getAdObject() {
        return adObject;
    }

    public String getPlace() {
        return place;
    }

    /** Takes a shown ad view off the screen and drops the ad. */
    public void release(Context context) {
        if (adObject instanceof View && ((View) adObject).getParent() instanceof ViewGroup) {
            ((ViewGroup) ((View) adObject).getParent()).removeView((View) adObject);
        }
        adObject = null;
    }
}
