/*
 * Builds a two-button dialog entirely in its constructor: it inflates the layout, finds the title,
 * subtitle and both button views, and attaches click handlers to the title and subtitle. Callers
 * then set the button texts, which are skipped if a view is missing, and the positive and negative
 * listeners.
 */
package com.welrovan.os14.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

public final class TwoButtonDialog extends Dialog {
    private LinearLayout mButtonContainer;
    private TextView mTitleView;
    private TextView mSubtitleView;
    private TextView mNegativeButton;
    private TextView mPositiveButton;

    /**
     * Package-visible so code outside this class can read them; this class attaches neither one to
     * a button view.
     */
    View.OnClickListener mNegativeListener;
    View.OnClickListener mPositiveListener;

    public TwoButtonDialog(Context context) {
        super(context, R.style.BoostTwoButtonDialog);

        // The content view is set in the constructor rather than onCreate, so the views exist
        // before any setter runs and the text setters work right after construction.
        setContentView(R.layout.boost_two_button_dialog);

        mButtonContainer = findViewById(R.id.buttom_layout);
        mTitleView = findViewById(R.id.title_view);
        mSubtitleView = findViewById(R.id.subtitle_view);
        mPositiveButton = findViewById(R.id.positive_view);
        mNegativeButton = findViewById(R.id.negative_view);

        // Both handlers get this dialog so they can act on it; the buttons themselves get no
        // handler here.
        mTitleView.setOnClickListener(new TitleViewClickListener(this));
        mSubtitleView.setOnClickListener(new SubtitleViewClickListener(this));
    }

    public final void setNegativeClickListener(View.OnClickListener listener) {
        this.mNegativeListener = listener;
    }

    /**
     * Changes the text only when the positive view was found in the layout; otherwise the call
     * does nothing.
     */
    public final void setPositiveText(String text) {
        if (mPositiveButton != null) {
            mPositiveButton.setText(text);
        }
    }

    public final void setPositiveClickListener(View.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public final void setNegativeText(String text) {
        if (mNegativeButton != null) {
            mNegativeButton.setText(text);
        }
    }
}
