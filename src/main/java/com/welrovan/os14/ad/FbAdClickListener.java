/*
 * Click callback wrapped in the Facebook native ad's listener. Each reported click logs the value
 * "click" under the same event key that records "show" when the ad is placed.
 */
package com.welrovan.os14.ad;

import android.content.Context;

import com.welrovan.os14.analytics.StatsLogger;

final class FbAdClickListener implements FbAdListener.ClickCallback {
    final PopupAdDialog mDialog;
    final Context mContext;

    FbAdClickListener(PopupAdDialog dialog, Context context) {
        mDialog = dialog;
        mContext = context;
    }

    @Override
    public final void onAdClicked() {
        StatsLogger.logEventParam(mContext, "fbad_booster_action_para", "click");
    }
}
