/*
 * Reacts to the notification list's scrolling in two ways. When a scroll settles, the footer is 40
 * dp tall while more content lies below and 60 dp once the list reaches its end. On every scroll
 * step, the flashlight and camera buttons show only while the first item is the first visible one,
 * and are set to GONE otherwise.
 */
package com.welrovan.os14.notificationtoolbar;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.os14.launcher.Utilities;

final class ScrollListener extends RecyclerView.OnScrollListener {
    final NotificationCenterView centerView;

    ScrollListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        try {
            // The cast assumes the footer sits in a RelativeLayout. Any other params type throws,
            // is caught and leaves the height unchanged.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.centerView.footerView.getLayoutParams();
            // A direction of 1 asks whether the list can still scroll down.
            if (recyclerView.canScrollVertically(1)) {
                layoutParams.height = Utilities.pxFromDp(40.0f, this.centerView.getResources().getDisplayMetrics());
            } else {
                layoutParams.height = Utilities.pxFromDp(60.0f, this.centerView.getResources().getDisplayMetrics());
            }
            this.centerView.footerView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Buttons are visible only while the first item is the first visible one.
        if (this.centerView.layoutManager.findFirstVisibleItemPosition() == 0) {
            // Each visibility is changed only when it differs, since this runs on every scroll
            // step.
            if (this.centerView.flashlightButton.getVisibility() != View.VISIBLE) {
                this.centerView.flashlightButton.setVisibility(View.VISIBLE);
            }
            if (this.centerView.cameraButton.getVisibility() != View.VISIBLE) {
                this.centerView.cameraButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (this.centerView.flashlightButton.getVisibility() != View.GONE) {
            this.centerView.flashlightButton.setVisibility(View.GONE);
        }
        if (this.centerView.cameraButton.getVisibility() != View.GONE) {
            this.centerView.cameraButton.setVisibility(View.GONE);
        }
    }
}
