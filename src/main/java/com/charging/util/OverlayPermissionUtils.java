package com.charging.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw windows over other apps.
 */
public class OverlayPermissionUtils {

    public static boolean hasOverlayPermission(Context context) {
        // Before 6.0 the permission is granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
