package com.welrovan.os14.ad;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Listens to the Facebook native ad shown in the popup and hands its clicks on.
 */
final class FbAdListener implements NativeAdListener {

    interface ClickCallback {
        void onAdClicked();
    }

    final ClickCallback mCallback;

    FbAdListener(ClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public final void onAdClicked(NativeAd ad) {
        mCallback.onAdClicked();
    }
}
