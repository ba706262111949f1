package com.welrovan.os14.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

/**
 * Reads the current home screen wallpaper as a bitmap.
 */
public class WallpaperUtils {

    /**
     * Null when the wallpaper cannot be read: no permission, a live wallpaper, too little memory
     * to decode it, or no wallpaper service.
     */
    public static Bitmap getCurrentWallpaper(Context context) {
        // The wallpaper file, not getDrawable(): the file is what a host without a wallpaper
        // service serves too. On a device it needs the storage permission.
        try (ParcelFileDescriptor file = WallpaperManager.getInstance(context).getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            return file == null ? null : BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
        } catch (Throwable t) {
            return null;
        }
    }
}
