/*
 * Rebuilds the folder's pages from scratch on each bind. All pages are removed, and a new 3 by 3
 * CellLayout starts whenever the rank reaches a multiple of nine. Each item is added to the newest
 * page.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The open folder's content: its apps on pages of a 3 by 3 grid.
 */
public class FolderPagedView extends PagedView {
    static final int COUNT_X = 3;
    static final int COUNT_Y = 3;

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void bindItems(ArrayList<ShortcutInfo> items, View.OnClickListener listener, IconCache iconCache) {
        removeAllViews();
        int perPage = COUNT_X * COUNT_Y;
        for (int rank = 0; rank < items.size(); rank++) {
            // Rank 9 starts the second page, so 10 items make two pages, and the second page holds
            // one icon.
            if (rank % perPage == 0) {
                CellLayout page = new CellLayout(getContext());
                page.setGridSize(COUNT_X, COUNT_Y);
                addView(page);
            }
            BubbleTextView icon = new BubbleTextView(getContext());
            icon.applyFromShortcutInfo(items.get(rank), iconCache);
            icon.setOnClickListener(listener);
            // Position 5 goes to column 2, row 1, because cells fill left to right and then down.
            int pos = rank % perPage;
            ((CellLayout) getChildAt(getChildCount() - 1)).addViewToCellLayout(icon, -1, -1,
                    new CellLayout.LayoutParams(pos % COUNT_X, pos / COUNT_X, 1, 1), true);
        }
        // The current page is kept if it still exists, otherwise the last page is shown. With no
        // items the page is 0.
        setCurrentPage(Math.min(mCurrentPage, Math.max(0, getChildCount() - 1)));
    }
}
