package com.welrovan.os14.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.lib.callback.Callback;

/**
 * Takes the palette of the current wallpaper, so the launcher can pick label and bar colours that
 * stay readable on it.
 */
public class AutoChangeColorUtil {
    /** The last wallpaper palette, or null before the first one is taken. */
    public static Palette mWallpaperPalette;

    /** Takes the palette of the current wallpaper; see updatePalette. */
    public static void updateWallpaperPalette(Context context, Callback callback) {
        Bitmap bitmap = WallpaperUtils.getCurrentWallpaper(context);
        // No wallpaper can be read (for example without storage permission): keep the old one.
        if (bitmap != null) {
            updatePalette(bitmap, callback);
        }
    }

    /**
     * Takes the bitmap's palette into mWallpaperPalette and hands its dominant colour, as
     * "#RRGGBB", to the callback.
     */
    public static void updatePalette(Bitmap bitmap, Callback callback) {
        // Without the default filter, so that near-white and near-black wallpapers count.
        mWallpaperPalette = Palette.from(bitmap).clearFilters().generate();
        if (callback != null) {
            callback.back(String.format("#%06X", 0xFFFFFF & mWallpaperPalette.getDominantColor(0)));
        }
    }

    private static float dominantLightness(Palette palette) {
        Palette.Swatch swatch = palette.getDominantSwatch();
        return swatch == null ? 0.5f : swatch.getHsl()[2];
    }

    public static boolean isSuperLight(Palette palette) {
        return dominantLightness(palette) >= 0.8f;
    }

    public static boolean isSuperDark(Palette palette) {
        return dominantLightness(palette) <= 0.2f;
    }
}
