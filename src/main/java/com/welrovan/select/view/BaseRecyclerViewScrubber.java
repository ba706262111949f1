/*
 * Draws section letters evenly down its height and maps touch y to a section. Dragging shows the
 * letter in an optional indicator TextView and moves the bound PagedView or RecyclerView to that
 * section's first app. setSections supplies the letters and a map from letter to app index.
 * setPagedView and setRecyclerView each clear the other, so at most one target is bound. Releasing
 * or cancelling the touch hides the indicator.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.extra.hideapp.views.PagedView;

import java.util.HashMap;

/**
 * A vertical strip of section letters. Touching a letter shows it in the indicator and brings the
 * first app of that section into view, in the paged view or in the list, whichever is bound.
 */
public class BaseRecyclerViewScrubber extends View {
    /** Apps on one page of the picker: 5 rows of 4. */
    private static final int APPS_PER_PAGE = 20;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mSections = new String[0];
    /**
     * Maps a section letter to the index of its first app. A letter missing here is still drawn
     * but scrubbing to it does nothing.
     */
    private HashMap<String, Integer> mPositions = new HashMap<>();
    private TextView mSectionIndicator;
    private PagedView mPagedView;
    private RecyclerView mRecyclerView;

    public BaseRecyclerViewScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setSectionIndicator(TextView sectionIndicator) {
        mSectionIndicator = sectionIndicator;
    }

    public void setPagedView(PagedView pagedView) {
        mPagedView = pagedView;
        mRecyclerView = null;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mPagedView = null;
    }

    /**
     * Neither argument may be null: onDraw and scrubTo read the array's length and look letters up
     * in the map.
     */
    public void setSections(String[] sections, HashMap<String, Integer> positions) {
        mSections = sections;
        mPositions = positions;
        invalidate();
    }

    /** Shows the section under y and scrolls to its first app; returns that app's index or -1. */
    private int scrubTo(float y) {
        if (mSections.length == 0 || getHeight() == 0) {
            return -1;
        }
        // y is scaled to a slot. With 26 sections on a 520px strip, y 105 gives 105*26/520 = 5,
        // the sixth letter.
        int index = (int) (y * mSections.length / getHeight());
        // Clamping keeps touches dragged above the top or below the bottom on the first or last
        // letter.
        String section = mSections[Math.max(0, Math.min(index, mSections.length - 1))];
        Integer position = mPositions.get(section);
        if (position == null) {
            return -1;
        }
        if (mSectionIndicator != null) {
            mSectionIndicator.setText(section);
            mSectionIndicator.setVisibility(VISIBLE);
        }
        if (mPagedView != null) {
            // The page is the app index divided by apps per page. For example, index 47 lands on
            // page 2, the third page.
            mPagedView.snapToPage(position / APPS_PER_PAGE);
        } else if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            // A LinearLayoutManager puts the app at the very top. Other layout managers only bring
            // it into view somewhere.
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
            } else {
                mRecyclerView.scrollToPosition(position);
            }
        }
        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            // Down and move both scrub and return true, so the view keeps getting the rest of the
            // gesture.
            case MotionEvent.ACTION_MOVE:
                scrubTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSectionIndicator != null) {
                    mSectionIndicator.setVisibility(GONE);
                }
                return true;
        }
        // Other actions fall back to View's default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSections.length == 0) {
            return;
        }
        // Each letter gets an equal slot. Subtracting half of descent plus ascent moves the
        // baseline so the glyphs sit centered in their slot.
        float slot = (float) getHeight() / mSections.length;
        float baseline = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mSections.length; i++) {
            canvas.drawText(mSections[i], getWidth() / 2f, slot * i + slot / 2 - baseline, mPaint);
        }
    }
}
