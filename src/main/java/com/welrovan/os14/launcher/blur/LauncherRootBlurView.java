package com.welrovan.os14.launcher.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * A blurred still of the launcher's root, laid over it while a transition runs.
 */
public class LauncherRootBlurView extends View {
    // The still is drawn at 1/8 size; the filtered upscale when shown blurs it.
    private static final int SCALE = 8;

    public LauncherRootBlurView(Context context, View root) {
        super(context);
        if (root.getWidth() == 0 || root.getHeight() == 0)
            return;
        Bitmap still = Bitmap.createBitmap(Math.max(1, root.getWidth() / SCALE), Math.max(1, root.getHeight() / SCALE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(still);
        canvas.scale(1.0F / SCALE, 1.0F / SCALE);
        root.draw(canvas);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), still);
        drawable.setFilterBitmap(true);
        setBackgroundDrawable(drawable);
    }
}
