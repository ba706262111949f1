/*
 * Keeps the asset views and ad that a caller hands it.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK native ad frame, which no registry serves: it remembers
 * which child shows which asset, and the ad it shows.
 */
public class UnifiedNativeAdView extends FrameLayout {
    private View mHeadline, mBody, mCallToAction, mIcon, mPrice, mStarRating, mStore, mAdvertiser;
    private UnifiedNativeAd mNativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub ignores the view, unlike the Google Mobile Ads SDK, which keeps it as the media
     * view.
     */
    public void setMediaView(MediaView view) {
    }

    public void setImageView(View view) {
    }

    public void setHeadlineView(View view) {
        mHeadline = view;
    }

    public View getHeadlineView() {
        return mHeadline;
    }

    public void setBodyView(View view) {
        mBody = view;
    }

    public View getBodyView() {
        return mBody;
    }

    public void setCallToActionView(View view) {
        mCallToAction = view;
    }

    public View getCallToActionView() {
        return mCallToAction;
    }

    public void setIconView(View view) {
        mIcon = view;
    }

    public View getIconView() {
        return mIcon;
    }

    public void setPriceView(View view) {
        mPrice = view;
    }

    public View getPriceView() {
        return mPrice;
    }

    public void setStarRatingView(View view) {
        mStarRating = view;
    }

    public View getStarRatingView() {
        return mStarRating;
    }

    public void setStoreView(View view) {
        mStore = view;
    }

    public View getStoreView() {
        return mStore;
    }

    public void setAdvertiserView(View view) {
        mAdvertiser = view;
    }

    public View getAdvertiserView() {
        return mAdvertiser;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        mNativeAd = ad;
    }
}
