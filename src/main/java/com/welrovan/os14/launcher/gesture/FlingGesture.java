package com.welrovan.os14.launcher.gesture;

import android.view.MotionEvent;

/**
 * Turns a forwarded touch sequence into one fling direction: 1 left, 2 right, 3 up, 4 down.
 */
public class FlingGesture {
    public interface FlingListener {
        void OnFling(int direction);
    }

    // Pixels per second a finger must reach, and pixels it must travel, for a fling.
    private static final float MIN_VELOCITY = 800.0F;
    private static final float MIN_DISTANCE = 40.0F;

    private FlingListener mListener;
    private float mDownX;
    private float mDownY;
    private long mDownTime;
    private boolean mTracking;

    public void setListener(FlingListener listener) {
        mListener = listener;
    }

    public void ForwardTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A parent that intercepts mid-gesture forwards no down: the first move starts it.
                if (mTracking && event.getActionMasked() == MotionEvent.ACTION_MOVE)
                    break;
                mTracking = true;
                mDownX = event.getX();
                mDownY = event.getY();
                mDownTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                if (!mTracking)
                    break;
                mTracking = false;
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                float seconds = Math.max(1L, event.getEventTime() - mDownTime) / 1000.0F;
                boolean vertical = Math.abs(dy) > Math.abs(dx);
                float distance = vertical ? Math.abs(dy) : Math.abs(dx);
                if (mListener == null || distance < MIN_DISTANCE || distance / seconds < MIN_VELOCITY)
                    return;
                if (vertical)
                    mListener.OnFling(dy > 0 ? 4 : 3);
                else
                    mListener.OnFling(dx > 0 ? 2 : 1);
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
        }
    }
}
