package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.os14.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The drawer's content: every launchable app by name, on pages of a 4 by 6 grid.
 */
public class AppsCustomizePagedView extends PagedView {
    static final int COUNT_X = 4;
    static final int COUNT_Y = 6;
    private boolean mPageBackgroundsVisible = true;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setApps(ArrayList<AppInfo> apps, View.OnClickListener listener, IconCache iconCache) {
        ArrayList<AppInfo> sorted = new ArrayList<>(apps);
        Collections.sort(sorted, LauncherModel.getAppNameComparator());
        // Light pages take dark labels; dark pages and the blurred wallpaper take white ones.
        int labelColor = "Light".equals(SettingData.getDrawerBgColorStyle(getContext())) ? 0xFF000000 : 0xFFFFFFFF;
        removeAllViews();
        int perPage = COUNT_X * COUNT_Y;
        for (int rank = 0; rank < sorted.size(); rank++) {
            if (rank % perPage == 0) {
                CellLayout page = new CellLayout(getContext());
                page.setGridSize(COUNT_X, COUNT_Y);
                addView(page);
            }
            BubbleTextView icon = new BubbleTextView(getContext());
            icon.applyFromShortcutInfo(sorted.get(rank).makeShortcut(), iconCache);
            icon.setTextColor(labelColor);
            icon.setOnClickListener(listener);
            int pos = rank % perPage;
            ((CellLayout) getChildAt(getChildCount() - 1)).addViewToCellLayout(icon, -1, -1,
                    new CellLayout.LayoutParams(pos % COUNT_X, pos / COUNT_X, 1, 1), true);
        }
        setPageBackgroundsVisible(mPageBackgroundsVisible);
        setCurrentPage(Math.min(mCurrentPage, Math.max(0, getChildCount() - 1)));
    }

    public void setPageBackgroundsVisible(boolean visible) {
        mPageBackgroundsVisible = visible;
        int color = "Dark".equals(SettingData.getDrawerBgColorStyle(getContext())) ? 0xFF1C1C1E : 0xFFF2F2F7;
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setBackground(visible ? new ColorDrawable(color) : null);
    }

    /** The page a running snap ends on; snaps take their target at once here. */
    public int getNextPage() {
        return mCurrentPage;
    }

    /** Puts the scroll back on the current page, after a transition may have moved it. */
    public void updateCurrentPageScroll() {
        scrollTo(mCurrentPage * getWidth(), 0);
    }
}
