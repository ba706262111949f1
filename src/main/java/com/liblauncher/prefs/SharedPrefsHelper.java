/*
 * Keeps one context and opens the named preferences file on every call, so each getter and setter
 * takes the file name first. Writes go through apply, which updates the in-memory copy at once and
 * saves to disk in the background. A helper holds nothing but the context, so making one per call
 * costs only the object.
 */
package com.liblauncher.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named SharedPreferences file. getPrefsName names the launcher's
 * main store, the same file PreferenceManager.getDefaultSharedPreferences opens.
 */
public class SharedPrefsHelper {
    private final Context mContext;

    private SharedPrefsHelper(Context context) {
        // Keeping the application context stops a helper made from an activity from holding on to
        // that activity. The given context is used when no application context exists.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // Not cached: a helper only wraps the context it is given.
    public static SharedPrefsHelper getInstance(Context context) {
        return new SharedPrefsHelper(context);
    }

    public static String getPrefsName(Context context) {
        // Example: the package com.example.app gives the name com.example.app_preferences.
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences prefs(String prefsName) {
        return mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String prefsName, String key, boolean defValue) {
        return prefs(prefsName).getBoolean(key, defValue);
    }

    public int getInt(String prefsName, String key) {
        // A missing key reads as 0.
        return getInt(prefsName, key, 0);
    }

    public int getInt(String prefsName, String key, int defValue) {
        return prefs(prefsName).getInt(key, defValue);
    }

    public long getLong(String prefsName, String key, long defValue) {
        return prefs(prefsName).getLong(key, defValue);
    }

    public String getString(String prefsName, String key, String defValue) {
        return prefs(prefsName).getString(key, defValue);
    }

    public void putBoolean(String prefsName, String key, boolean value) {
        // apply reports no failure. A read right after it sees the new value from memory.
        prefs(prefsName).edit().putBoolean(key, value).apply();
    }

    public void putInt(String prefsName, String key, int value) {
        prefs(prefsName).edit().putInt(key, value).apply();
    }

    public void putLong(String prefsName, String key, long value) {
        prefs(prefsName).edit().putLong(key, value).apply();
    }

    public void putString(String prefsName, String key, String value) {
        prefs(prefsName).edit().putString(key, value).apply();
    }
}
