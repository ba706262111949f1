/*
 * Places its children one full width apart and shows one at a time by scrolling. A drag scrolls
 * with the finger, and the release snaps to a page. mCurrentPage is the page the view rests on:
 * onLayout scrolls to it when idle, and snapToPage sets it and starts a Scroller animation that
 * computeScroll plays out frame by frame. Touches are taken from children only once a drag passes
 * the touch slop, so taps still reach the pages.
 */
package com.welrovan.extra.hideapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Shows its children (PageLayouts) one page at a time, side by side; a horizontal swipe turns
 * to the next or previous page.
 */
public class PagedView extends ViewGroup {
    private final Scroller mScroller;
    private final int mTouchSlop;
    private int mCurrentPage;
    private float mDownX;
    private float mLastX;
    /**
     * Optional. When it is set, its touches are routed into this view's onTouchEvent.
     */
    private View mParentView;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Swipes that start on the parent, around the pages, turn them as well. */
    public void setParentView(View parentView) {
        mParentView = parentView;
        if (mParentView != null) {
            mParentView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The events carry the parent's coordinates. Only differences within one
                    // gesture are used, so that offset has no effect on the result.
                    return onTouchEvent(event);
                }
            });
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void snapToPage(int page) {
        // Clamps the page to the valid range. With no children this gives 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        mCurrentPage = page;
        // Stopping the running animation makes the new one start from the present scroll, not from
        // where the old one was headed.
        mScroller.forceFinished(true);
        // Example: with a width of 1080, a scroll at 1500 and page 1, the view scrolls by -420 and
        // rests at 1080.
        mScroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // A redraw is posted each frame until the scroller reports it is done.
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each page gets the inner width, but onLayout steps pages by the full width. The left and
        // right padding together therefore show as a gap between pages.
        int pageWidth = width - getPaddingLeft() - getPaddingRight();
        int pageHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = i * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        // Runs only when idle, so a relayout mid-animation does not cut the snap short. It also
        // puts the current page back in view after a size change.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here because, when a child takes the down event, onTouchEvent never
                // sees it.
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways drag belongs to the pages rather than to the app under the finger.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    // Resetting mLastX makes the scroll start from the intercept point rather than
                    // jumping by the slop distance.
                    mLastX = ev.getX();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownX = mLastX = ev.getX();
                // Consuming the down event keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The scroll is clamped between the first and last page. Example: three pages 1080
                // wide cap it at 2160.
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                // Moving the finger left raises scrollX by the same distance, so the content
                // follows the finger.
                int x = (int) Math.max(0, Math.min(max, getScrollX() + mLastX - ev.getX()));
                scrollTo(x, 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - mDownX;
                int page = mCurrentPage;
                // A drag longer than a quarter of the width turns one page, and shorter drags snap
                // back. Example: with a width of 1080, a release 300 px left of the down point
                // goes to the next page, since 300 exceeds 270.
                if (dx < -getWidth() / 4f) {
                    page++;
                } else if (dx > getWidth() / 4f) {
                    page--;
                }
                // snapToPage clamps the page, so a swipe cannot turn past the first or last page.
                snapToPage(page);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
