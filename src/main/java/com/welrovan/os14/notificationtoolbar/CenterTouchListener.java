/*
 * Hands every touch on its view to handleTouchEvent and returns true, so the gesture is consumed
 * and its later events keep arriving here.
 */
package com.welrovan.os14.notificationtoolbar;

import android.view.MotionEvent;
import android.view.View;

final class CenterTouchListener implements View.OnTouchListener {
    final NotificationCenterView centerView;

    CenterTouchListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.centerView.handleTouchEvent(motionEvent);
        return true;
    }
}
