/*
 * Lays children out on a fixed grid. Each child is measured to exactly one cell and placed at its
 * column and row times the cell size, offset by the left and top padding. setCellSize must be
 * called before measuring, because both passes read the cell size; until then cells are zero and
 * children collapse. The page itself takes whatever size its parent offers.
 */
package com.welrovan.extra.hideapp.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of a PagedView: a grid of equal cells, each child placed at the column and row of its
 * LayoutParams.
 */
public class PageLayout extends ViewGroup {
    private int mCellWidth;
    private int mCellHeight;

    public PageLayout(Context context) {
        super(context);
    }

    public void setCellSize(int cellWidth, int cellHeight) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered size is used whatever the spec mode, so wrap_content still fills the
        // parent's limit.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // A child's own size request is ignored, and it always gets exactly one cell.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Example: with 200×240 cells, column 2, row 1 and no padding, the child's top-left
            // corner lands at (400, 240).
            int x = getPaddingLeft() + lp.col * mCellWidth;
            int y = getPaddingTop() + lp.row * mCellHeight;
            child.layout(x, y, x + mCellWidth, y + mCellHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onLayout casts every child's params to this class, so children need these params.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params goes to column 0, row 0.
        return new LayoutParams(0, 0);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int col;
        public int row;

        public LayoutParams(int col, int row) {
            // The width and height passed to the base class play no part in sizing, since
            // onMeasure gives each child one cell.
            super(MATCH_PARENT, MATCH_PARENT);
            this.col = col;
            this.row = row;
        }
    }
}
