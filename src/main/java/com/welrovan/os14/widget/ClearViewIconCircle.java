package com.welrovan.os14.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.os14.ad.PopupAdDialog;
import com.welrovan.os14.cleanupwidget.CleanupWidgetHelper;
import com.welrovan.os14.launcher.R;

/**
 * Boost circle: a memory ring (ClearAdCircle) with a fan icon that turns while the ring fills.
 * Built from code it is the home-screen boost widget, and a tap runs the memory clean; inside the
 * popups' layouts it only animates.
 */
public class ClearViewIconCircle extends FrameLayout implements View.OnClickListener {
    public ImageView iconView;
    private final ClearAdCircle mProgressCircle;
    private ObjectAnimator mRotate;
    private int mUsedPercent;

    public ClearViewIconCircle(Context context) {
        this(context, null);
        setOnClickListener(this);
        prepare();
        start();
    }

    public ClearViewIconCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressCircle = new ClearAdCircle(context, null);
        addView(mProgressCircle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.boost_fan);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Keeps the icon small and in the ring's upper part, clear of the percentage in the middle. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LayoutParams lp = new LayoutParams(w / 6, h / 6, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = h / 8;
        iconView.setLayoutParams(lp);
    }

    public final ClearAdCircle getProgressCircle() {
        return mProgressCircle;
    }

    /** One turn of the fan icon, as long as the ring's sweep. */
    public final void initAnimation() {
        mRotate = ObjectAnimator.ofFloat(iconView, View.ROTATION, 0, 360);
        mRotate.setDuration(mProgressCircle.animator.getDuration());
    }

    public final void startRotate() {
        if (mRotate == null) {
            initAnimation();
        }
        mRotate.start();
        mProgressCircle.animator.start();
    }

    /** Points the ring at the memory in use now. */
    public final void prepare() {
        initAnimation();
        long total = CleanupWidgetHelper.getTotalMemory();
        if (total > 0) {
            float used = (float) (total - CleanupWidgetHelper.getAvailMemory(getContext())) / total;
            mUsedPercent = (int) (100 * used);
            mProgressCircle.setSweepAngle(360 * used);
        }
    }

    public final void start() {
        startRotate();
    }

    /** Shows the memory in use in the given view, if any. */
    public final void bindMessageView(TextView messageView) {
        if (messageView != null) {
            messageView.setText(getContext().getString(R.string.boost_memory_used, mUsedPercent));
        }
    }

    @Override
    public void onClick(View v) {
        if (getContext() instanceof Activity) {
            PopupAdDialog.runMemoryScan((Activity) getContext());
        }
    }
}
