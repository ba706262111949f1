package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welrovan.os14.launcher.compat.LauncherActivityInfoCompat;
import com.welrovan.os14.launcher.compat.LauncherAppsCompat;
import com.welrovan.os14.launcher.compat.UserHandleCompat;

import java.util.HashMap;

/**
 * Labels and icon bitmaps of launchable activities, loaded once from the package manager.
 */
public class IconCache {
    private static class CacheEntry {
        CharSequence title;
        Bitmap icon;
    }

    private final Context mContext;
    private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<>();

    public IconCache(Context context) {
        mContext = context;
    }

    public synchronized void remove(ComponentName componentName, UserHandleCompat user) {
        mCache.remove(componentName);
    }

    /** Drops every entry, e.g. when the locale changes the labels. */
    public synchronized void flush() {
        mCache.clear();
    }

    /** Always a BitmapDrawable: StatusBarView takes its bitmap for the notification icon row. */
    public Drawable getFullResIcon(String packageName, int iconId) {
        Drawable icon;
        try {
            Resources resources = mContext.getPackageManager().getResourcesForApplication(packageName);
            icon = resources.getDrawable(iconId);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            icon = mContext.getPackageManager().getDefaultActivityIcon();
        }
        // Vector, adaptive and other drawables are drawn into a bitmap.
        return icon instanceof BitmapDrawable ? icon
                : new BitmapDrawable(mContext.getResources(), Utilities.createIconBitmap(icon, mContext));
    }

    public synchronized void getTitleAndIcon(ShortcutInfo info, ComponentName component,
            LauncherActivityInfoCompat activityInfo, UserHandleCompat user, boolean usePkgIcon) {
        CacheEntry entry = mCache.get(component);
        if (entry == null && activityInfo != null) {
            entry = new CacheEntry();
            entry.title = activityInfo.getLabel();
            // The icon pack's icon, where the applied pack has one.
            Drawable themeIcon = com.welrovan.os14.launcher.theme.IconThemeManager.getThemeIcon(mContext, component);
            entry.icon = Utilities.createIconBitmap(themeIcon != null ? themeIcon : activityInfo.getIcon(0), mContext);
            mCache.put(component, entry);
        }
        if (entry != null) {
            info.title = entry.title;
            info.setIcon(entry.icon);
        } else {
            info.setIcon(Utilities.createIconBitmap(mContext.getPackageManager().getDefaultActivityIcon(), mContext));
        }
    }

    /** Fills an item from its intent's component, resolving it when it is not cached yet. */
    public void getTitleAndIcon(ShortcutInfo info, Intent intent, UserHandleCompat user) {
        ComponentName component = intent == null ? null : intent.getComponent();
        LauncherActivityInfoCompat activityInfo = component == null || mCache.containsKey(component) ? null
                : LauncherAppsCompat.getInstance(mContext).resolveActivity(intent, user);
        getTitleAndIcon(info, component, activityInfo, user, false);
    }
}
