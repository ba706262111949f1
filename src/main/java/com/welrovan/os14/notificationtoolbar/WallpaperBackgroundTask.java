/*
 * Gives the center view a wallpaper background. The current wallpaper is cropped around its middle
 * to the view's size and set as the background, falling back to bg_notification_center. With no
 * wallpaper, an earlier cropped drawable is reused if one exists.
 */
package com.welrovan.os14.notificationtoolbar;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.util.WallpaperUtils;

final class WallpaperBackgroundTask implements Runnable {
    final NotificationCenterView centerView;

    WallpaperBackgroundTask(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void run() {
        try {
            Bitmap wall = WallpaperUtils.getCurrentWallpaper(centerView.getContext());
            if (wall != null) {
                // For example, a 1440 by 3040 wallpaper and a 1080 by 2340 view give cropX 179,
                // cropY 349 and a 1080 by 2340 crop. A wallpaper narrower than the view starts at
                // 0 and keeps its own width.
                int cropX = Math.max(0, (wall.getWidth() - centerView.getWidth()) / 2 - 1);
                int cropY = Math.max(0, (wall.getHeight() - centerView.getHeight()) / 2 - 1);
                int cropWidth = Math.min(centerView.getWidth(), wall.getWidth());
                int cropHeight = Math.min(centerView.getHeight(), wall.getHeight());
                centerView.wallpaperDrawable = new BitmapDrawable(Bitmap.createBitmap(wall, cropX, cropY, cropWidth, cropHeight));
            }
            if (centerView.wallpaperDrawable != null) {
                centerView.setBackgroundDrawable(centerView.wallpaperDrawable);
            } else {
                centerView.setBackgroundResource(R.drawable.bg_notification_center);
            }
        } catch (Exception e) {
            // A view not yet laid out has width 0, which createBitmap rejects, so the fallback
            // background is used.
            e.printStackTrace();
            centerView.setBackgroundResource(R.drawable.bg_notification_center);
        }
    }
}
