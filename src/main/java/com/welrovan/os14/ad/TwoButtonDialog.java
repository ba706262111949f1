package com.welrovan.os14.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

/**
 * Two-button dialog. Content is set in the constructor, so the setters work before show().
 */
public final class TwoButtonDialog extends Dialog {
    private LinearLayout mButtonContainer;
    private TextView mTitleView;
    private TextView mSubtitleView;
    private TextView mNegativeButton;
    private TextView mPositiveButton;

    View.OnClickListener mNegativeListener;
    View.OnClickListener mPositiveListener;

    public TwoButtonDialog(Context context) {
        super(context, 2131886302);

        // Set here rather than in onCreate so the findViewById calls below already find the views.
        setContentView(2131493282);

        mButtonContainer = (LinearLayout) findViewById(R.id.buttom_layout);
        mTitleView = (TextView) findViewById(R.id.title_view);
        mSubtitleView = (TextView) findViewById(R.id.subtitle_view);
        mPositiveButton = (TextView) findViewById(R.id.positive_view);
        mNegativeButton = (TextView) findViewById(R.id.negative_view);

        TextView subTile = (TextView) findViewById(R.id.subtitle_view);
        // Title and subtitle taps go to their own listener classes, which receive this dialog.
        mTitleView.setOnClickListener(new TitleViewClickListener(this));
        subTile.setOnClickListener(new SubtitleViewClickListener(this));
    }

    /**
     * Only stores the listener; nothing in this class attaches it to a button.
     */
    public final void setNegativeClickListener(View.OnClickListener listener) {
        this.mNegativeListener = listener;
    }

    /**
     * Does nothing when the layout has no positive button view.
     */
    public final void setPositiveText(String positiveButton) {
        if (mPositiveButton != null) {
            mPositiveButton.setText(positiveButton);
        }
    }

    /**
     * Only stores the listener; nothing in this class attaches it to a button.
     */
    public final void setPositiveClickListener(View.OnClickListener listener) {
        mPositiveListener = listener;
    }

    /**
     * Does nothing when the layout has no negative button view.
     */
    public final void setNegativeText(String negativeButton) {
        if (mNegativeButton != null) {
            mNegativeButton.setText(negativeButton);
        }
    }
}
