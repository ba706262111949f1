package com.welrovan.os14.notificationtoolbar;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.Utilities;

/**
 * Runs the overlay windows over every app: the notification center, the control center and a
 * thin trigger strip at the top left from which the notification center is pulled down. Started
 * by the launcher; the status bar reaches the panels through instance.
 */
public class OverlayService extends Service {
    public static OverlayService instance;

    public NotificationCenterView notificationPanel;
    public ControlCenterView controlCenterPanel;
    public View triggerView;

    private WindowManager windowManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OverlayHolder.useOverlayService = true;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(this);
        notificationPanel = (NotificationCenterView) inflater.inflate(R.layout.notification_center, null);
        controlCenterPanel = (ControlCenterView) inflater.inflate(R.layout.control_center, null);
        triggerView = new View(this);
        triggerView.setOnTouchListener((v, event) -> {
            notificationPanel.handleTouchEvent(event);
            return true;
        });
        int width = getResources().getDisplayMetrics().widthPixels;
        addWindow(notificationPanel, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        addWindow(controlCenterPanel, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // The left two fifths, like the status bar's notification zone.
        addWindow(triggerView, width * 2 / 5,
                Utilities.pxFromDp(12.0f, getResources().getDisplayMetrics()));
    }

    private void addWindow(View view, int width, int height) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        try {
            windowManager.addView(view, lp);
        } catch (Exception e) {
            // No permission to draw over other apps: the panels stay unattached.
        }
    }

    private void removeWindow(View view) {
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        removeWindow(triggerView);
        removeWindow(controlCenterPanel);
        removeWindow(notificationPanel);
        if (instance == this) {
            instance = null;
            OverlayHolder.useOverlayService = false;
        }
        super.onDestroy();
    }
}
