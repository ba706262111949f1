/*
 * Static helpers that open the system settings screen and switch an activity window's fullscreen
 * flag.
 */
package com.welrovan.os14.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * System actions started from launcher gestures and the edit-mode panel.
 */
public final class GestureActionUtil {

    public static void startSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Needed because the context may not be an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        // The window flag hides or shows the status bar for this activity's window only.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
