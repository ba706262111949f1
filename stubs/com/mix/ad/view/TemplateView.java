package com.mix.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the com.mix.ad mediation library's native ad template, which no registry serves:
 * it shows the ad's headline on the style's background. The library names both setters a().
 */
public class TemplateView extends FrameLayout {
    private UnifiedNativeAd mNativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(TemplateStyle style) {
        if (style.mainBackground != null) {
            setBackground(style.mainBackground);
        }
    }

    public void a(UnifiedNativeAd ad) {
        mNativeAd = ad;
        TextView headline = new TextView(getContext());
        headline.setText(ad.getHeadline());
        addView(headline);
    }
}
