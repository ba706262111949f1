/*
 * Maps each setting to a key and a default and reads or writes it through private typed helpers,
 * each of which asks SharedPrefsHelper for both its instance and the preferences file name on
 * every call, so the class holds no state of its own. Getters return their given default whenever
 * a key is unset. Only the desktop grid is parsed: one string holds both of its numbers, and the
 * column and row getters each split it again.
 */
package com.welrovan.os14.launcher.setting.data;

import android.content.Context;
import android.graphics.Color;

import com.liblauncher.prefs.SharedPrefsHelper;
import com.welrovan.os14.launcher.R;

/**
 * The launcher's settings, kept in its default SharedPreferences file (the one the settings screen
 * writes), through SharedPrefsHelper.
 */
public class SettingData {
    /**
     * Only these five keys are public constants; every other key is a literal written out in each
     * of its accessors, so renaming one means changing each of those lines alike.
     */
    public static final String PREF_DESKTOP_GRID = "pref_desktop_grid";
    public static final String PREF_DRAWER_BG_COLOR_STYLE = "pref_drawer_bg_color_style";
    public static final String PREF_NIGHT_MODE_ENABLE = "pref_night_mode_enable";
    public static final String PREF_EYE_PROTECTION_ENABLE = "pref_eye_protection_enable";
    public static final String PREF_HIDE_NOTIFICATION_BAR = "pref_hide_notification_bar";

    private static SharedPrefsHelper helper(Context context) {
        return SharedPrefsHelper.getInstance(context);
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        // Each helper passes the file name explicitly, so all keys here share one file.
        return helper(context).getBoolean(SharedPrefsHelper.getPrefsName(context), key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        helper(context).putBoolean(SharedPrefsHelper.getPrefsName(context), key, value);
    }

    private static int getInt(Context context, String key, int def) {
        return helper(context).getInt(SharedPrefsHelper.getPrefsName(context), key, def);
    }

    private static void putInt(Context context, String key, int value) {
        helper(context).putInt(SharedPrefsHelper.getPrefsName(context), key, value);
    }

    private static String getString(Context context, String key, String def) {
        return helper(context).getString(SharedPrefsHelper.getPrefsName(context), key, def);
    }

    private static void putString(Context context, String key, String value) {
        helper(context).putString(SharedPrefsHelper.getPrefsName(context), key, value);
    }

    // Desktop grid, stored by TwoNumberPickerPreference as "columns x rows".
    private static int getDesktopGrid(Context context, int index) {
        // With the default "4 x 6" the split gives ["4", "6"], so index 0 yields 4 columns and
        // index 1 yields 6 rows. A stored value without " x " splits into one part, and asking for
        // the row then throws ArrayIndexOutOfBoundsException.
        String[] parts = getString(context, PREF_DESKTOP_GRID, "4 x 6").split(" x ");
        // trim covers extra spaces round the separator: "5 x  7" splits into "5" and " 7", giving
        // 7; text that is not a number throws NumberFormatException.
        return Integer.parseInt(parts[index].trim());
    }

    public static int getDesktopGridColumn(Context context) {
        return getDesktopGrid(context, 0);
    }

    public static int getDesktopGridRow(Context context) {
        return getDesktopGrid(context, 1);
    }

    public static String getDrawerBgColorStyle(Context context) {
        // Styles are compared as exact text; ZoomOpenEndListener tests this value against "Blur
        // wallpaper", so an unset style behaves as blur.
        return getString(context, PREF_DRAWER_BG_COLOR_STYLE, "Blur wallpaper");
    }

    public static boolean getDrawerHideAppsIsShowing(Context context) {
        return getBoolean(context, "pref_drawer_hide_apps_is_showing", false);
    }

    public static void setDrawerHideAppsIsShowing(Context context, boolean value) {
        putBoolean(context, "pref_drawer_hide_apps_is_showing", value);
    }

    // Hidden packages, each followed by ";".
    public static String getHideAppsPkg(Context context) {
        return getString(context, "pref_hide_apps_pkg", "");
    }

    // Whole names only: hiding "com.a" leaves "com.ab" shown.
    public static boolean isHideAppsPkg(Context context, String pkg) {
        // Both ends get ";" so every name is fenced: stored "com.a;com.b;" becomes
        // ";com.a;com.b;", which contains ";com.b;" but not ";com.ab;". An empty store becomes ";"
        // and matches no non-empty package.
        return (";" + getHideAppsPkg(context)).contains(";" + pkg + ";");
    }

    public static void setHideAppsPkg(Context context, String pkgs, boolean append) {
        // When appending, pkgs is joined on as given, so it must end with its own ";": "com.a;"
        // plus "com.b;" gives "com.a;com.b;". Nothing checks for duplicates, so appending a hidden
        // package stores it twice; append false replaces the whole list.
        putString(context, "pref_hide_apps_pkg", append ? getHideAppsPkg(context) + pkgs : pkgs);
    }

    public static String getCommonPrivateFolderApps(Context context) {
        return getString(context, "pref_common_private_folder_apps", "");
    }

    public static void setCommonPrivateFolderApps(Context context, String apps) {
        putString(context, "pref_common_private_folder_apps", apps);
    }

    public static String getCommonSetHiddenAppsForGuestMode(Context context) {
        return getString(context, "pref_common_hidden_apps_for_guest_mode", "");
    }

    public static boolean getIsFirstClean(Context context) {
        // Unset reads as true; setIsFirstClean only ever stores false, so nothing here sets it
        // back.
        return getBoolean(context, "pref_is_first_clean", true);
    }

    // Called once the first clean has happened.
    public static void setIsFirstClean(Context context) {
        putBoolean(context, "pref_is_first_clean", false);
    }

    public static boolean getLauncherControlCenterEnable(Context context) {
        // Unset means enabled.
        return getBoolean(context, "pref_launcher_control_center_enable", true);
    }

    public static String getLauncherModel(Context context) {
        return getString(context, "pref_launcher_model", "");
    }

    public static void setLauncherModel(Context context, String style) {
        putString(context, "pref_launcher_model", style);
    }

    // Package of the icon pack the launcher's icons come from; "" for the apps' own icons.
    public static String getThemePackageName(Context context) {
        return getString(context, "pref_theme_package_name", "");
    }

    public static void setThemePackageName(Context context, String pkg) {
        putString(context, "pref_theme_package_name", pkg);
    }

    public static boolean getNightModeEnable(Context context) {
        return getBoolean(context, PREF_NIGHT_MODE_ENABLE, false);
    }

    public static void setNightModeEnable(Context context, boolean value) {
        putBoolean(context, PREF_NIGHT_MODE_ENABLE, value);
    }

    public static boolean getNightModeRegularEnable(Context context) {
        return getBoolean(context, "pref_night_mode_regular_enable", false);
    }

    public static int getNightModeRegularTag(Context context) {
        return getInt(context, "pref_night_mode_regular_tag", 0);
    }

    // Times are "H:M" strings.
    public static String getNightModeStartTime(Context context) {
        // The defaults, 22:00 to 7:00, run past midnight, so an end time earlier than the start is
        // an expected value.
        return getString(context, "pref_night_mode_start_time", "22:00");
    }

    public static String getNightModeEndTime(Context context) {
        return getString(context, "pref_night_mode_end_time", "7:00");
    }

    public static int getSearchBarBg(Context context) {
        return getInt(context, "pref_search_bar_bg", 0);
    }

    public static int getSearchBarColor(Context context) {
        // Unset reads as opaque white, as do the dock background and folder label colours below.
        return getInt(context, "pref_search_bar_color", Color.WHITE);
    }

    public static void setSearchBarColor(Context context, int color) {
        putInt(context, "pref_search_bar_color", color);
    }

    public static int getDesktopIconLabelColor(Context context) {
        // The default comes from the app's resources and is looked up on every call while the key
        // is unset, so it follows the current configuration.
        return getInt(context, "pref_desktop_icon_label_color", context.getResources().getColor(R.color.settings_label_on_dark));
    }

    public static void setDesktopIconLabelColor(Context context, int color) {
        putInt(context, "pref_desktop_icon_label_color", color);
    }

    public static int getDockBgColor(Context context) {
        return getInt(context, "pref_dock_bg_color", Color.WHITE);
    }

    public static void setDockBgColor(Context context, int color) {
        putInt(context, "pref_dock_bg_color", color);
    }

    public static int getFolderIconLabelColor(Context context) {
        return getInt(context, "pref_folder_icon_label_color", Color.WHITE);
    }

    public static void setFolderIconLabelColor(Context context, int color) {
        putInt(context, "pref_folder_icon_label_color", color);
    }

    public static void setFolderPreviewBackgroundColor(Context context, int color) {
        putInt(context, "pref_folder_preview_background_color", color);
    }

    public static void setFolderAutoColor(Context context, String color) {
        putString(context, "pref_folder_auto_color", color);
    }

    public static void setPageIndicatorColor(Context context, int color) {
        putInt(context, "pref_page_indicator_color", color);
    }

    public static void setWeatherIcon(Context context, boolean light) {
        putBoolean(context, "pref_weather_icon", light);
    }

    // "true" or "false".
    public static String getWallpaperIsLight(Context context) {
        return getString(context, "pref_wallpaper_is_light", "false");
    }

    public static void setWallpaperIsLight(Context context, String light) {
        putString(context, "pref_wallpaper_is_light", light);
    }

    public static boolean getTidyIconWithRarely(Context context) {
        return getBoolean(context, "pref_tidy_icon_with_rarely", false);
    }

    public static void setTidyIconWithRarely(Context context, boolean value) {
        putBoolean(context, "pref_tidy_icon_with_rarely", value);
    }

    public static boolean getHideNotificationBar(Context context) {
        return getBoolean(context, PREF_HIDE_NOTIFICATION_BAR, false);
    }

    public static boolean getThemeAdaptive(Context context) {
        // Unset reads as true for this and the two theme flags after it.
        return getBoolean(context, "pref_theme_adaptive", true);
    }

    public static boolean getThemeBottombarFrameShape(Context context) {
        return getBoolean(context, "pref_theme_bottombar_frame_shape", true);
    }

    public static boolean getThemeNotificationRim(Context context) {
        return getBoolean(context, "pref_theme_notification_rim", true);
    }
}
