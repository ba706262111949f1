package com.welrovan.os14.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Remembers when each app was last started from the launcher, keyed by its flattened component
 * name, so the most recently used apps can be offered first.
 */
public class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;
    private final Context mAppContext;
    private final SharedPreferences mPrefs;

    private DrawerSortByFavoriteManager(Context context) {
        mAppContext = context.getApplicationContext();
        mPrefs = mAppContext.getSharedPreferences("drawer_sort_by_favorite", Context.MODE_PRIVATE);
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext())
            sInstance = new DrawerSortByFavoriteManager(context);
        return sInstance;
    }

    public void onAppLaunched(ComponentName componentName) {
        if (componentName != null)
            mPrefs.edit().putLong(componentName.flattenToString(), System.currentTimeMillis()).apply();
    }

    /**
     * Flattened component names, most recently started first; at most max of them, all when max is
     * negative.
     */
    public List<String> getRecentsFavoriteList(int max) {
        ArrayList<Map.Entry<String, ?>> entries = new ArrayList<>(mPrefs.getAll().entrySet());
        entries.sort((a, b) -> Long.compare((Long) b.getValue(), (Long) a.getValue()));
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : entries) {
            if (max >= 0 && list.size() >= max)
                break;
            list.add(entry.getKey());
        }
        return list;
    }
}
