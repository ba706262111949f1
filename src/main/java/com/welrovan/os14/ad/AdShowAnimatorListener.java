/*
 * Runs when the popup's progress animation ends and shows the dialog's pending interstitial,
 * preferring the AdMob one over the Facebook one. PopupAdDialog attaches it only for the
 * "unlock_screen" place, where it holds interstitials back.
 */
package com.welrovan.os14.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AdShowAnimatorListener extends AnimatorListenerAdapter {
    final PopupAdDialog mDialog;

    AdShowAnimatorListener(PopupAdDialog dialog) {
        this.mDialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (mDialog.mAdmobInterstitial != null) {
            mDialog.mAdmobInterstitial.show();
            return;
        }
        if (mDialog.mFbInterstitial != null) {
            mDialog.mFbInterstitial.show();
        }
    }
}
