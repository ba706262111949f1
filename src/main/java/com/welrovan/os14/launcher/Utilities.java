/*
 * Static helpers: API-level flags fixed once at class load from Build.VERSION.SDK_INT, a
 * dp-to-pixel conversion, and a routine that renders any Drawable into a fixed-size icon bitmap.
 */
package com.welrovan.os14.launcher;

public final class Utilities {
    /**
     * Each flag compares the running SDK level with a platform version code; on an API 23 device
     * every flag up to ATLEAST_MARSHMALLOW is true and ATLEAST_NOUGAT_MR1 is false.
     */
    public static final boolean ATLEAST_JELLY_BEAN = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean ATLEAST_JB_MR1 = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean ATLEAST_KITKAT = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    public static final boolean ATLEAST_LOLLIPOP = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    public static final boolean ATLEAST_MARSHMALLOW = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    public static final boolean ATLEAST_NOUGAT_MR1 = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1;
    /** This build is the phone-OS styled launcher (dock, folder and status colours follow it). */
    public static final boolean IS_IOS_LAUNCHER = true;

    public static int pxFromDp(float size, android.util.DisplayMetrics metrics) {
        // Rounds to the nearest pixel: 48 dp at density 2.0 gives 96 px, and 1.3 dp at density 1.5
        // gives 1.95, which rounds to 2 px.
        return Math.round(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /** Draws the icon into a square bitmap of the standard 48dp launcher icon size. */
    public static android.graphics.Bitmap createIconBitmap(android.graphics.drawable.Drawable icon, android.content.Context context) {
        int size = pxFromDp(48, context.getResources().getDisplayMetrics());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        // With a null icon, the blank transparent bitmap is still returned.
        if (icon != null) {
            // The drawable's bounds are saved and restored so that it keeps its previous bounds
            // after drawing.
            android.graphics.Rect old = new android.graphics.Rect(icon.getBounds());
            // Drawing at the full bitmap bounds stretches a non-square icon to fill the square.
            icon.setBounds(0, 0, size, size);
            icon.draw(new android.graphics.Canvas(bitmap));
            icon.setBounds(old);
        }
        return bitmap;
    }
}
