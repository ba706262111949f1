/*
 * Moves between equal-width pages by scrolling this view's own content, while the children stay
 * where layout put them. mCurrentPage is the one page index that layout, snapping and touch
 * handling share. setCurrentPage jumps to a page at once, while snapToPage animates through the
 * Scroller, which computeScroll advances each frame. onInterceptTouchEvent decides whether a
 * horizontal drag has begun, then onTouchEvent follows the finger and snaps when it lifts.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children out side by side as full-size pages; a horizontal swipe snaps to the next one.
 */
public class PagedView extends ViewGroup {
    /**
     * Both setters clamp it to 0..childCount-1. With no children, max(0, min(page, -1)) gives 0.
     */
    protected int mCurrentPage;
    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * X of the last ACTION_DOWN, whether seen here or in onTouchEvent. The slop test and the drag
     * offset are both measured from it.
     */
    private float mDownX;
    /**
     * Once true, interception keeps returning true until the next ACTION_DOWN or a release resets
     * it.
     */
    private boolean mDragging;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public void setCurrentPage(int page) {
        // With 3 pages 1080 px wide, page 5 clamps to 2 and scrolls to x = 2160. Before the first
        // layout the width is 0, so the scroll lands at 0 and onLayout corrects it.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    public void snapToPage(int whichPage, int duration) {
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        mCurrentPage = whichPage;
        // dx is measured from wherever the scroll stands now. For example, releasing at x = 1300
        // toward page 1 of width 1080 gives dx = -220.
        int dx = whichPage * getWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each drawing pass applies the Scroller's current x and asks for another frame until the
        // animation finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each page fills the view inside its padding.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i spans i*width to (i+1)*width, inset by the padding, so page i begins exactly at
        // scroll x = i*width.
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width + getPaddingLeft(), getPaddingTop(),
                    (i + 1) * width - getPaddingRight(), b - t - getPaddingBottom());
        }
        // Layout resets the scroll only when no snap is running, so a relayout mid-animation does
        // not cut the snap short.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Follows the finger from the current page's offset. On page 1, width 1080, a drag
                // 200 px to the left scrolls to 1280.
                scrollTo(Math.round(mCurrentPage * getWidth() + mDownX - ev.getX()), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Width 1080 needs more than 270 px. dx = -300 asks for the next page, which
                // snapToPage clamps on the last page.
                float dx = ev.getX() - mDownX;
                // A swipe over a quarter of the width turns the page.
                int page = dx < -getWidth() / 4f ? mCurrentPage + 1 : dx > getWidth() / 4f ? mCurrentPage - 1 : mCurrentPage;
                // A short drag also snaps, back to the current page, in the same 300 ms.
                snapToPage(page, 300);
                mDragging = false;
                return true;
        }
        // Other actions fall through to the default View handling.
        return super.onTouchEvent(ev);
    }
}
