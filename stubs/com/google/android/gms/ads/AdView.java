package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK banner view, which no registry serves: an empty frame
 * that loads nothing. It exists only when a test creates one.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}
