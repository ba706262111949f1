/*
 * Describes one launchable activity by component, launch intent, user, install time, title and
 * icon bitmap, and turns it into a ShortcutInfo for the views that show it. The second constructor
 * sets the intent, user and install time first, then builds a temporary shortcut from them for the
 * icon cache to fill, and copies the title and icon back from it, so these steps must stay in this
 * order.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.welrovan.os14.launcher.compat.LauncherActivityInfoCompat;

/**
 * One launchable activity of an installed app.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;
    public long firstInstallTime;

    public AppInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    public AppInfo(LauncherActivityInfoCompat info, IconCache iconCache) {
        this();
        componentName = info.getComponentName();
        intent = makeLaunchIntent(componentName);
        user = info.getUser();
        firstInstallTime = info.getFirstInstallTime();
        ShortcutInfo shortcut = makeShortcut();
        // The shortcut passed here holds this object's own iconBitmap, which is still null at this
        // point; the cache call supplies the title and icon that are read back below.
        iconCache.getTitleAndIcon(shortcut, componentName, info, user, false);
        title = shortcut.title;
        iconBitmap = shortcut.getIcon(iconCache);
    }

    public static Intent makeLaunchIntent(ComponentName cn) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public ShortcutInfo makeShortcut() {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = ITEM_TYPE_APPLICATION;
        info.title = title;
        // The intent is copied, so changing the shortcut's intent later leaves this app's intent
        // as it was.
        info.intent = new Intent(intent);
        info.user = user;
        info.firstInstallTime = firstInstallTime;
        info.setIcon(iconBitmap);
        return info;
    }
}
