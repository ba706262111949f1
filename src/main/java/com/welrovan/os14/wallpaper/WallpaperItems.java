/*
 * Builds the wallpaper choices from three parallel arrays, where the drawable, title and type code
 * at one index make one WallpaperItem. Each call returns a new list of new items.
 */
package com.welrovan.os14.wallpaper;

import com.welrovan.os14.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperItems {
    private static final int[] iconResIds = {
            R.drawable.img_launcher_ios11_wallpaper,
            R.drawable.img_launcher_grey_wallpaper,
            R.drawable.ic_gradient_wallpaper,
            R.drawable.bg_iphone_x_wallpaper
    };
    private static final int[] titleResIds = {
            R.string.theme_name_ios11,
            R.string.theme_name_os12,
            R.string.theme_name_gradient,
            R.string.iphone_x
    };
    private static final int[] itemTypes = {48, 49, 50, 54};

    public static List<WallpaperItem> buildItems() {
        List<WallpaperItem> list = new ArrayList<>();
        // iconResIds sets the count, so the other two arrays need as many entries or indexing them
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < iconResIds.length; i++) {
            WallpaperItem item = new WallpaperItem();
            item.iconRes = iconResIds[i];
            item.titleRes = titleResIds[i];
            item.type = itemTypes[i];
            list.add(item);
        }
        return list;
    }

    public static final class WallpaperItem {
        public int iconRes;
        public int titleRes;
        public int type;
    }
}
