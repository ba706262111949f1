package android.app.wallpaper;

/** Host fix: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, absent at SDK 35. */
public final class WallpaperDescription {
}
