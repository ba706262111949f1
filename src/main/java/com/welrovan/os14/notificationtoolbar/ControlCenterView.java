package com.welrovan.os14.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The control center panel, pulled down by the status bar's right side. It rests one full height
 * above the screen, invisible, while closed; a tap closes it.
 */
public class ControlCenterView extends FrameLayout {

    public ControlCenterView(Context context) {
        super(context);
    }

    public ControlCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(v -> animateOpen(false));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getVisibility() != View.VISIBLE) {
            setTranslationY(-h);
        }
    }

    /** Settles the panel fully open or closed from wherever a drag left it. */
    public final void animateOpen(boolean open) {
        animate().cancel();
        if (open) {
            setVisibility(View.VISIBLE);
            animate().translationY(0).setDuration(250).setListener(null).start();
        } else {
            animate().translationY(-getHeight()).setDuration(250).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }
}
