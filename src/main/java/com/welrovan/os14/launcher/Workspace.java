package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.liblauncher.prefs.SharedPrefsHelper;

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
        // The guide dialog stores the two-finger swipe's setting; it stays on across restarts.
        sTwoFingersUpDownOn = "13".equals(SharedPrefsHelper.getInstance(context).getString(
                SharedPrefsHelper.getPrefsName(context), "pref_guesture_two_fingers_up", null));
    }

    public State getState() {
        return mState;
    }

    /** Edit mode: the pages shrink a little above the overview panel. */
    void enterOverviewMode() {
        mState = State.OVERVIEW;
        setPivotY(0);
        animate().scaleX(0.9f).scaleY(0.9f).setDuration(Launcher.SCALE_ANIMATION_DELAYED);
    }

    public void exitOverviewMode(boolean animated) {
        if (mState != State.OVERVIEW) {
            return;
        }
        mState = State.NORMAL;
        animate().scaleX(1.0f).scaleY(1.0f).setDuration(animated ? Launcher.SCALE_ANIMATION_DELAYED : 0);
        mLauncher.hideOverviewPanel();
    }

    /** Makes one folder of the apps picked in edit mode, in the first picked one's cell. */
    public void createFolderWithDragviews() {
        ArrayList<View> apps = new ArrayList<>();
        for (View v : mLauncher.mDragController.mDragViews) {
            if (v.getTag() instanceof ShortcutInfo) {
                apps.add(v);
            }
        }
        mLauncher.mDragController.clearDragViews();
        mLauncher.moveIntoNewFolder(apps, getContext().getString(R.string.edit_create_folder));
        mLauncher.updateOverviewTips();
    }

    private float mSwipeDownX;
    private float mSwipeDownY;
    private boolean mSwipeTaken;

    /**
     * Seen before paging: a swipe up opens the all-apps drawer, and a swipe to the left on the
     * last page opens the App Library. The rest of such a swipe is then kept from the pages.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mSwipeDownX = ev.getX();
            mSwipeDownY = ev.getY();
            mSwipeTaken = false;
        } else if (mSwipeTaken) {
            return true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == State.NORMAL) {
            float dx = ev.getX() - mSwipeDownX;
            float dy = ev.getY() - mSwipeDownY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (ev.getPointerCount() == 2 && Math.abs(dy) > slop && Math.abs(dy) > Math.abs(dx)) {
                // Two fingers up or down open the hidden apps, when that swipe is on.
                mSwipeTaken = true;
                if (sTwoFingersUpDownOn) {
                    HideAppsShowActivity.startActivity(mLauncher, 1001);
                }
            } else if (-dy > slop && -dy > Math.abs(dx)) {
                mSwipeTaken = true;
                mLauncher.showAllApps(true);
            } else if (-dx > slop && -dx > Math.abs(dy) && getCurrentPage() == getChildCount() - 1) {
                mSwipeTaken = true;
                mLauncher.showLibrary(true);
            }
            if (mSwipeTaken) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A swipe right past the first page shows the custom content page: a search (SearchPageCallbacks). */
    @Override
    public void snapToPage(int whichPage, int duration) {
        if (whichPage < 0 && mLauncher.mCustomContentCallbacks != null) {
            mLauncher.mCustomContentCallbacks.onShow();
        }
        super.snapToPage(whichPage, duration);
    }

    /** The page for a screen id, adding empty pages up to it. */
    CellLayout getScreenWithId(long screenId) {
        while (getChildCount() <= screenId) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(mLauncher.mCountX, mLauncher.mCountY);
            // A long press on a page's empty part opens edit mode.
            page.setOnLongClickListener(v -> {
                mLauncher.showOverviewMode(1);
                return true;
            });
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

    /** Moves the current page's icons, in their order, into the free cells from the top left on. */
    public void tidyByShakeLeftUp() {
        CellLayout page = (CellLayout) getChildAt(getCurrentPage());
        if (page == null) {
            return;
        }
        ShortcutAndWidgetContainer container = page.getShortcutsAndWidgets();
        ArrayList<View> items = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Widgets keep their place; the icons pass them by (as AlignIconsClickListener does the other way).
            if (container.getChildAt(i) instanceof BubbleTextView || container.getChildAt(i) instanceof FolderIcon) {
                items.add(container.getChildAt(i));
            }
        }
        final int countX = page.getCountX();
        Collections.sort(items, (a, b) -> {
            CellLayout.LayoutParams la = (CellLayout.LayoutParams) a.getLayoutParams();
            CellLayout.LayoutParams lb = (CellLayout.LayoutParams) b.getLayoutParams();
            return (la.cellX + la.cellY * countX) - (lb.cellX + lb.cellY * countX);
        });
        int[] cell = new int[2];
        for (View v : items) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            // Only backward moves, into the first free cell.
            if (page.findCellForSpan(cell) && cell[0] + cell[1] * countX < lp.cellX + lp.cellY * countX) {
                page.animateChildToPosition(v, cell[0], cell[1], 150, 0, true, true);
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
