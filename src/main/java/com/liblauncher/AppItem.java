package com.liblauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import java.util.ArrayList;

/**
 * One launchable app as the app picker shows it.
 */
public class AppItem {
    /** The sorted apps of the first full load, shared by later pickers. Guarded by itself. */
    public static final ArrayList<AppItem> cachedApps = new ArrayList<>();

    public String title;
    public Bitmap iconBitmap;
    public String packageName;
    public UserHandle user;
    public Intent intent;
    public ComponentName componentName;
    public boolean selected;

    public AppItem(String title, Bitmap iconBitmap, String packageName, UserHandle user, Intent intent,
                   ComponentName componentName) {
        this.title = title;
        this.iconBitmap = iconBitmap;
        this.packageName = packageName;
        this.user = user;
        this.intent = intent;
        this.componentName = componentName;
    }

    /** A copy, so the caller may clear and refill its list without touching the cache. */
    public static ArrayList<AppItem> getCachedApps() {
        synchronized (cachedApps) {
            return new ArrayList<>(cachedApps);
        }
    }
}
