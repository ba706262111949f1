package com.welrovan.os14.launcher.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import com.charging.util.OverlayPermissionUtils;

/**
 * MIUI checks: the MIUI major version and its floating window (overlay) permission.
 */
public class MiuiUtil {

    /**
     * The major version from "ro.miui.ui.version.name" (for example "V8" gives 8), or -1 when the
     * device does not run MIUI.
     */
    public static int getMiuiVersion() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            String name = (String) systemProperties.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            if (name != null && name.startsWith("V")) {
                return Integer.parseInt(name.substring(1));
            }
        } catch (Exception e) {
            // Not MIUI, or a version name that is not "V<number>".
        }
        return -1;
    }

    /**
     * MIUI keeps its floating window switch in app ops, also below 6.0.
     */
    public static boolean checkFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return OverlayPermissionUtils.hasOverlayPermission(context);
        }
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return manager.checkOpNoThrow("android:system_alert_window", Binder.getCallingUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
