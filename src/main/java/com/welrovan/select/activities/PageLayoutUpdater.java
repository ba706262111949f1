/*
 * Reapplies one cell size to each page of the paged grid and then asks for a new layout;
 * populatePages posts it after adding the pages. Pages missing at run time are skipped, so a
 * pageCount above the child count does not fail.
 */
package com.welrovan.select.activities;

import com.welrovan.extra.hideapp.views.PageLayout;

final class PageLayoutUpdater implements Runnable {
    final SelectAppsActivity activity;
    final int  pageCount,cellWidth,cellHeight;

    PageLayoutUpdater(SelectAppsActivity activity, int pageCount, int cellWidth, int cellHeight) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public final void run() {
        for (int page = 0; page < pageCount; page++) {
            PageLayout pageLayout = (PageLayout) activity.pagedView.getChildAt(page);
            if (pageLayout != null) {
                pageLayout.setCellSize(cellWidth,cellHeight);
            }
        }

        activity.pagedView.requestLayout();
    }
}
