/*
 * Tidies the icons on the current workspace page, alternating between two ways on each click while
 * the drag-page tip is showing. One way calls tidyByShakeLeftUp on the workspace. The other moves
 * icons and folders toward later cells of the current page, animates them there and stores their
 * new positions. The shared leftUp[0] flag picks which way runs next.
 */
package com.welrovan.os14.launcher;

import android.view.View;
import android.widget.Toast;

import com.welrovan.os14.analytics.StatsLogger;

final class AlignIconsClickListener implements View.OnClickListener {
	final Launcher launcher;

	AlignIconsClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View view) {
		// Clicks are ignored while the tip is hidden.
		if (launcher.mOverviewDragPageTip.getVisibility() == View.VISIBLE) {
			StatsLogger.logEvent(launcher, "202006_edit_mode_click", "align_icon");
			StatsLogger.logEvent(launcher, "edit_mode_click_item_p", "align_icon");
			// leftUp[0] true runs the left-up tidy and clears the flag, so the next click takes
			// the other branch.
			if (launcher.leftUp[0]) {
				launcher.mWorkspace.tidyByShakeLeftUp();
				launcher.leftUp[0] = false;
			} else {
				Workspace workspace = launcher.mWorkspace;
				CellLayout page = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
				if (page != null && page.getChildAt(0) instanceof ShortcutAndWidgetContainer) {
					if (!page.existsEmptyCell()) {
						Toast.makeText(workspace.mLauncher, R.string.edit_align_page_full, Toast.LENGTH_SHORT).show();
					} else {
						int childCount = ((ShortcutAndWidgetContainer) page.getChildAt(0)).getChildCount();
						int[] targetCell = new int[2];
						int delay = 0;
						float dur = 30.0f;
						// Children are visited from the last to the first, and each one only moves
						// toward a later cell.
						int i = childCount - 1;
						while (i >= 0) {
							View v = ((ShortcutAndWidgetContainer) page.getChildAt(0)).getChildAt(i);
							if ((v instanceof BubbleTextView) || (v instanceof FolderIcon)) {
								CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
								page.findCellForSpanRightDown(targetCell);
								// A cell's rank is x + y * countX. With 4 columns, a target at (1,
								// 2) has rank 9, and an item at (3, 1) has rank 7, so that item
								// moves.
								if ((targetCell[0] + (targetCell[1] * page.getCountX())) > (lp.cellX + (lp.cellY * page.getCountX()))) {
									page.animateChildToPosition(v, targetCell[0], targetCell[1], 150, delay, true, true);
									((ItemInfo) v.getTag()).requiresDbUpdate = true;
									// Each move starts a little later than the one before, with a
									// shrinking gap: delays of 0, 30, 57, 81 ms and so on.
									delay += (int) dur;
									dur = (float) (((double) dur) * 0.9d);
								}
							}
							i--;
						}
						// Only children flagged requiresDbUpdate above have a new position to
						// store.
						workspace.updateItemLocationsInDatabase(page);
					}
				}
				// The flag is set even when the page was full or missing, so the next click still
				// runs the left-up tidy.
				launcher.leftUp[0] = true;
			}
		}
	}
}
