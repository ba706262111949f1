/*
 * Adds a prepared native ad template to the dialog's ad layout. PopupAdDialog posts it to run 100
 * ms after inflating the template.
 */
package com.welrovan.os14.ad;

import com.mix.ad.view.TemplateView;

final class AddAdViewRunnable implements Runnable {

    final PopupAdDialog mDialog;
    final TemplateView mAdView;

    AddAdViewRunnable(PopupAdDialog dialog, TemplateView adView) {
        this.mDialog = dialog;
        this.mAdView = adView;
    }

    @Override
    public final void run() {
        mDialog.mAdLayout.addView(mAdView);
    }
}
