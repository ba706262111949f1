package com.welrovan.os14.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Reads the current home screen wallpaper as a bitmap.
 */
public class WallpaperUtils {

    /**
     * Null when the wallpaper cannot be read: no permission, a live wallpaper, too little memory
     * to decode it, or no wallpaper service.
     */
    public static Bitmap getCurrentWallpaper(Context context) {
        try {
            Drawable d = WallpaperManager.getInstance(context).getDrawable();
            if (d == null) {
                return null;
            }
            if (d instanceof BitmapDrawable) {
                return ((BitmapDrawable) d).getBitmap();
            }
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Throwable t) {
            return null;
        }
    }
}
