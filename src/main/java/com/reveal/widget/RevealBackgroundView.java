package com.reveal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.os14.launcher.util.WallpaperUtils;

/**
 * The drawer's background, drawn inside a circle that can grow from a point (the circular reveal).
 * A negative radius draws it whole.
 */
public class RevealBackgroundView extends View {
    private final Path mClip = new Path();
    private float mCenterX;
    private float mCenterY;
    private float mRevealRadius = -1.0F;

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRevealCenter(float x, float y) {
        mCenterX = x;
        mCenterY = y;
    }

    /** Set by the reveal animator through its "revealRadius" property. */
    public void setRevealRadius(float radius) {
        mRevealRadius = radius;
        invalidate();
    }

    public float getRevealRadius() {
        return mRevealRadius;
    }

    /** The radius that covers the whole view from the reveal center. */
    public float getFullRadius() {
        float dx = Math.max(mCenterX, getWidth() - mCenterX);
        float dy = Math.max(mCenterY, getHeight() - mCenterY);
        return (float) Math.hypot(dx, dy);
    }

    /** "Blur wallpaper" shows the wallpaper blurred, "Dark" a dark fill, anything else a light one. */
    public void setBackgroundStyle(String style) {
        Drawable background = null;
        if ("Blur wallpaper".equals(style))
            background = blurredWallpaper();
        else if ("Dark".equals(style))
            background = new ColorDrawable(0xFF1C1C1E);
        if (background == null)
            background = new ColorDrawable("Blur wallpaper".equals(style) ? 0xB3000000 : 0xFFF2F2F7);
        setBackgroundDrawable(background);
    }

    /** The wallpaper at 1/16 size; the filtered upscale when shown softens it. */
    private Drawable blurredWallpaper() {
        Bitmap wallpaper = WallpaperUtils.getCurrentWallpaper(getContext());
        if (wallpaper == null)
            return null;
        Bitmap small = Bitmap.createScaledBitmap(wallpaper, Math.max(1, wallpaper.getWidth() / 16),
                Math.max(1, wallpaper.getHeight() / 16), true);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), small);
        drawable.setFilterBitmap(true);
        return drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRevealRadius < 0.0F) {
            super.draw(canvas);
            return;
        }
        mClip.reset();
        mClip.addCircle(mCenterX, mCenterY, mRevealRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.draw(canvas);
        canvas.restore();
    }
}
