/*
 * Lays out one page as a grid of countX by countY cells, with its single child container holding
 * the item views. No occupancy table is kept: each query scans the children's layout params, so a
 * cell is taken or free as soon as a child is added, moved or removed. Searches for a free cell
 * run from the top left or back from the bottom right. animateChildToPosition rewrites a child's
 * cell and slides it there from its old pixel position.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One home-screen page: a grid of countX by countY cells; its only child is the container of
 * the item views.
 */
public class CellLayout extends ViewGroup {
    /**
     * A 4 by 6 grid is the default until setGridSize replaces it.
     */
    private int mCountX = 4;
    private int mCountY = 6;
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        addView(mShortcutsAndWidgets);
    }

    public void setGridSize(int countX, int countY) {
        mCountX = countX;
        mCountY = countY;
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /**
     * Nothing is marked here; later occupancy queries find the child only through the cell fields
     * of its params, so those fields must be set before the add.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        child.setId(childId);
        mShortcutsAndWidgets.addView(child, index, params);
        return true;
    }

    /** A cell is taken when an item (a view tagged with an ItemInfo) covers it; tips don't count. */
    public boolean isOccupied(int x, int y) {
        // Every child is scanned for each cell checked, so searching a full 4 by 6 page holding 24
        // items makes up to 576 checks.
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Spans are half-open: an item at cellX 1 with cellHSpan 2 covers x 1 and 2 but not 3,
            // and an item with a span of 0 covers nothing.
            if (child.getTag() instanceof ItemInfo && lp.cellX <= x && x < lp.cellX + lp.cellHSpan
                    && lp.cellY <= y && y < lp.cellY + lp.cellVSpan) {
                return true;
            }
        }
        return false;
    }

    public boolean existsEmptyCell() {
        return findCellForSpan(new int[2]);
    }

    /** The first free cell, row by row from the top left. */
    public boolean findCellForSpan(int[] cellXY) {
        // Goes row by row: on a 4 by 6 grid with (0,0) and (1,0) taken, it returns (2,0). On a
        // full grid it returns false and leaves cellXY as it was.
        for (int y = 0; y < mCountY; y++) {
            for (int x = 0; x < mCountX; x++) {
                if (!isOccupied(x, y)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** The first free area of spanX by spanY cells, row by row from the top left. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // Only origins where the whole area fits are tried; with spanX 2 and countX 4, x runs 0 to
        // 2, and a span wider than the grid finds nothing.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isAreaFree(x, y, spanX, spanY)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isAreaFree(int x, int y, int spanX, int spanY) {
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (isOccupied(i, j)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The last free cell, counting back from the bottom right. */
    public boolean findCellForSpanRightDown(int[] cellXY) {
        // On an empty 4 by 6 grid this returns (3,5).
        for (int y = mCountY - 1; y >= 0; y--) {
            for (int x = mCountX - 1; x >= 0; x--) {
                if (!isOccupied(x, y)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** Moves a child to another cell, sliding it there after duration/delay milliseconds. */
    public boolean animateChildToPosition(final View child, int cellX, int cellY, int duration, int delay,
            boolean permanent, boolean adjustOccupied) {
        // The old pixel position is read before setup recomputes it. With 100 px cells, moving
        // from cellX 1 to 3 takes x from 100 to 300, so the child starts at translationX -200 and
        // slides to 0.
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int oldX = lp.x;
        int oldY = lp.y;
        lp.cellX = cellX;
        lp.cellY = cellY;
        // Only permanent moves write the new cell into the item's info, where a later database
        // update can read it.
        if (permanent && child.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) child.getTag();
            info.cellX = cellX;
            info.cellY = cellY;
        }
        // Before the first layout, getWidth and getHeight are 0, so the cell size and the new
        // pixel position come out as 0.
        lp.setup(getCellWidth(), getCellHeight());
        child.setTranslationX(oldX - lp.x);
        child.setTranslationY(oldY - lp.y);
        // A ViewPropertyAnimator starts on its own; the delay only holds back the start.
        child.animate().translationX(0).translationY(0).setDuration(duration).setStartDelay(delay);
        mShortcutsAndWidgets.requestLayout();
        return true;
    }

    int getCellWidth() {
        // Integer division drops leftover pixels: a width of 1081 over 4 columns gives 270,
        // leaving 1 px unused.
        return getWidth() / mCountX;
    }

    int getCellHeight() {
        return getHeight() / mCountY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Cell sizes come from the measure specs, because getWidth is not updated until layout.
        mShortcutsAndWidgets.setCellDimensions(width / mCountX, height / mCountY);
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The container fills the whole page in the page's own coordinates.
        mShortcutsAndWidgets.layout(0, 0, r - l, b - t);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        /** Pixel position in the container, worked out from the cell. */
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // MATCH_PARENT holds only until setup replaces width and height with values derived
            // from the spans.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        public void setup(int cellWidth, int cellHeight) {
            // A 2 by 1 item at (1,2) with 270 by 300 cells gets width 540, height 300, x 270 and y
            // 600.
            width = cellHSpan * cellWidth;
            height = cellVSpan * cellHeight;
            x = cellX * cellWidth;
            y = cellY * cellHeight;
        }
    }
}
