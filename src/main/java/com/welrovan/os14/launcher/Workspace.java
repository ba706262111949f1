package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The home screen: one CellLayout per page; a page's index is its screen id.
 */
public class Workspace extends SmoothPagedView {
    public enum State { NORMAL, SPRING_LOADED, OVERVIEW }

    /** Whether the two-finger up/down gesture is on. */
    public static boolean sTwoFingersUpDownOn;

    final Launcher mLauncher;
    State mState = State.NORMAL;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
    }

    public State getState() {
        return mState;
    }

    /** The page for a screen id, adding empty pages up to it. */
    CellLayout getScreenWithId(long screenId) {
        while (getChildCount() <= screenId) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(mLauncher.mCountX, mLauncher.mCountY);
            addView(page);
        }
        return (CellLayout) getChildAt((int) screenId);
    }

    void addInScreen(View child, ItemInfo info) {
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY);
        getScreenWithId(info.screenId).addViewToCellLayout(child, -1, -1, lp, true);
    }

    /** The first free cell of the pages in order, in a new page when all are full. */
    void findFirstVacantCell(ItemInfo info) {
        int[] cell = new int[2];
        int screen = 0;
        while (screen < getChildCount() && !((CellLayout) getChildAt(screen)).findCellForSpan(cell)) {
            screen++;
        }
        if (screen == getChildCount()) {
            cell[0] = 0;
            cell[1] = 0;
        }
        info.container = ItemInfo.CONTAINER_DESKTOP;
        info.screenId = screen;
        info.cellX = cell[0];
        info.cellY = cell[1];
    }

    public FolderIcon getFolderIconForId(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            ShortcutAndWidgetContainer container = ((CellLayout) getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < container.getChildCount(); j++) {
                View v = container.getChildAt(j);
                if (v instanceof FolderIcon && ((FolderIcon) v).getFolderInfo().id == id) {
                    return (FolderIcon) v;
                }
            }
        }
        return null;
    }

    /** Moves the current page's items, in their order, into the cells from the top left on. */
    public void tidyByShakeLeftUp() {
        CellLayout page = (CellLayout) getChildAt(getCurrentPage());
        if (page == null) {
            return;
        }
        ShortcutAndWidgetContainer container = page.getShortcutsAndWidgets();
        ArrayList<View> items = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getTag() instanceof ItemInfo) {
                items.add(container.getChildAt(i));
            }
        }
        final int countX = page.getCountX();
        Collections.sort(items, (a, b) -> {
            CellLayout.LayoutParams la = (CellLayout.LayoutParams) a.getLayoutParams();
            CellLayout.LayoutParams lb = (CellLayout.LayoutParams) b.getLayoutParams();
            return (la.cellX + la.cellY * countX) - (lb.cellX + lb.cellY * countX);
        });
        for (int i = 0; i < items.size(); i++) {
            View v = items.get(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            if (lp.cellX != i % countX || lp.cellY != i / countX) {
                page.animateChildToPosition(v, i % countX, i / countX, 150, 0, true, true);
                ((ItemInfo) v.getTag()).requiresDbUpdate = true;
            }
        }
        updateItemLocationsInDatabase(page);
    }

    /** Writes the cells of the page's items that are flagged requiresDbUpdate. */
    public void updateItemLocationsInDatabase(CellLayout cl) {
        ShortcutAndWidgetContainer container = cl.getShortcutsAndWidgets();
        for (int i = 0; i < container.getChildCount(); i++) {
            Object tag = container.getChildAt(i).getTag();
            if (tag instanceof ItemInfo && ((ItemInfo) tag).requiresDbUpdate) {
                ItemInfo info = (ItemInfo) tag;
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) container.getChildAt(i).getLayoutParams();
                info.requiresDbUpdate = false;
                info.container = ItemInfo.CONTAINER_DESKTOP;
                info.screenId = indexOfChild(cl);
                info.cellX = lp.cellX;
                info.cellY = lp.cellY;
                LauncherModel.updateItemInDatabase(mLauncher, info);
            }
        }
    }
}
