package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network native ad, which no registry serves: a headline and
 * the listener told about clicks on it.
 */
public class NativeAd {
    private final String mHeadline;
    private NativeAdListener mListener;

    public NativeAd(String headline) {
        mHeadline = headline;
    }

    public String getAdHeadline() {
        return mHeadline;
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    /** Called by the view that shows this ad when it is tapped. */
    public void performClick() {
        if (mListener != null) {
            mListener.onAdClicked(this);
        }
    }
}
