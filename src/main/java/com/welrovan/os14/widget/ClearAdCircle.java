/*
 * Draws a progress ring made of three parts: a faint full-circle track, an arc whose sweep is the
 * progress in degrees, and the matching percent centred inside. setProgress stores the angle and
 * redraws. A linear ValueAnimator runs from 0 to 270 degrees unless setSweepAngle changes the end.
 * onDraw uses the arc rectangle and centre that onSizeChanged computes.
 */
package com.welrovan.os14.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welrovan.os14.launcher.R;

public class ClearAdCircle extends View {
    private Paint paint;
    private float progress = 0;
    private float startProgress = 0;
    float extraSweep = 0.0f;

    private float strokeWidth = 20;
    private float textSize = 70.0f;
    private float textHalfWidth = 0;
    private float radius;
    private RectF arcBounds;
    private float centerX;
    private float centerY;
    private float ringGap;
    private float innerRadius;
    private float ringRadius;
    private float ringPadding;
    Rect textBounds = new Rect();
    ValueAnimator animator;
    private int attrTextSize = 20;
    private int textColor = 0xff757575;

    public ClearAdCircle(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        strokeWidth = getResources().getDimension(R.dimen.circle_view_battery_stroke);
        // The stored stroke is 1.5 times the dimension, so 8px becomes 12px.
        strokeWidth = strokeWidth / 2f * 3;
        ringPadding = getResources().getDimension(R.dimen.circle_view_battery_padding);
        textSize = getResources().getDimension(R.dimen.circle_view_text);
        textSize = textSize * 3;
        paint.setTextSize(textSize);

        // The paint keeps the tripled size, while the field becomes three quarters of the
        // dimension; onDraw replaces the paint size with attrTextSize anyway.
        textSize = textSize /4;
        animator = ValueAnimator.ofFloat(0, 270);
        animator.addUpdateListener(new CircleUpdateListener(this));
        animator.setInterpolator(new LinearInterpolator());
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClearAdCircle);
        // Falls back to 25px when boostCircleTextSize is not set.
        attrTextSize = ta.getDimensionPixelSize(R.styleable.ClearAdCircle_boostCircleTextSize, 25);
        ta.recycle();
    }

    public final void setProgress(float progress){
        this.progress = progress;
        invalidate();
    }

    /** Sets where the animation ends, in degrees, instead of 270. */
    public final void setSweepAngle(float angle) {
        animator.setFloatValues(0, angle);
    }

    public final void setAnimatorListener(Animator.AnimatorListener listener) {
        // Listeners are added, not replaced, so each call adds one more.
        animator.addListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(0x80CCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // A start angle of -90 puts zero at twelve o'clock, and both arcs run clockwise from
        // there.
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        // The arc colour switches once progress reaches 180 degrees, half the ring.
        paint.setColor(progress >= 180 ? 0xffffe373 : 0xff80ed56);
        canvas.drawArc(arcBounds, -90, progress, false, paint);
        paint.setColor(textColor);
        paint.setStrokeWidth(0);

        paint.setTextSize(attrTextSize);
        // The cast applies to progress before the multiply, so the percent is the truncated
        // degrees times 10 / 36. For example, 270 gives 2700 / 36 = 75, and 100.9 gives 1000 / 36
        // = 27.
        String progressText = (int) progress * 10 / 36 + "%";
        textHalfWidth = paint.measureText(progressText) / 2;
        // The bounds cover every character except the last, the percent sign, and only their
        // height is used.
        paint.getTextBounds(progressText, 0, progressText.length() - 1, textBounds);
        // Shifting left by half the width and down by half the height centres the text on the
        // ring's centre.
        canvas.drawText(progressText, centerX - textHalfWidth, centerY + textBounds.height() / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        radius = Math.min(w / 2, h / 2) - getPaddingLeft() - ringPadding;
        innerRadius = radius;
        ringRadius = innerRadius - ringGap - strokeWidth;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // The rectangle is inset by padding, ringPadding and half the stroke so the whole stroke
        // stays inside the view. With w = 200, no padding, ringPadding 10, stroke 12 and ringGap
        // at its default 0, left is 16 and right is 184.
        arcBounds = new RectF(getPaddingLeft() + ringPadding + ringGap / 2f + strokeWidth / 2f,
                getPaddingTop() + ringPadding + ringGap / 2f + strokeWidth / 2f,
                w - getPaddingRight() - ringPadding - ringGap / 2f - strokeWidth / 2f,
                h - getPaddingBottom() - ringPadding - ringGap / 2f - strokeWidth / 2f);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
