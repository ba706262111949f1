/*
 * Scans one page's shortcut and widget container and attaches guide tips to its cell layout. An
 * add-app tip goes over a shortcut whose intent data uses Launcher.URI_SCHEMA with host
 * add_app_icon. A toolbox tip goes beside the folder titled with the toolbox string. Each tip view
 * is inflated once and kept on the launcher for later runs, and it is added only while it has no
 * parent, so no tip is attached twice.
 */
package com.welrovan.os14.launcher;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class GuideTipsRunnable implements Runnable {

	final ViewGroup shortcutAndWidgetContainer;
	final boolean addIconTip;
	final CellLayout layoutParent;
	final boolean toolboxTip;
	final Launcher launcher;

	GuideTipsRunnable(Launcher launcher, ViewGroup shortcutAndWidgetContainer, boolean addIconTip, CellLayout layoutParent, boolean toolboxTip) {
		this.launcher = launcher;
		this.shortcutAndWidgetContainer = shortcutAndWidgetContainer;
		this.addIconTip = addIconTip;
		this.layoutParent = layoutParent;
		this.toolboxTip = toolboxTip;
	}

	@Override
	public final void run() {
		int count = this.shortcutAndWidgetContainer.getChildCount();
		for(int i=0; i<count;i++) {
			View view = this.shortcutAndWidgetContainer.getChildAt(i);
			Object tag = view.getTag();
			if (tag instanceof ShortcutInfo && this.addIconTip) {
				ShortcutInfo info = (ShortcutInfo) tag;

				if (info.intent != null && info.intent.getData()!= null) {
					Uri uri = info.intent.getData();
					String host = uri.getHost();
					String scheme = uri.getScheme();
					if (!(host == null || scheme == null)) {
						// Scheme and host are lower-cased first, so a host of ADD_APP_ICON also
						// matches.
						if (TextUtils.equals(scheme.toLowerCase(), Launcher.URI_SCHEMA)) {
							if (TextUtils.equals(host.toLowerCase(), "add_app_icon")) {
								if (launcher.mAddAppTipView == null) {
									launcher.mAddAppTipView = LayoutInflater.from(launcher).inflate(R.layout.guide_add_app_icon_top_tip, null);
								}
								launcher.mAddAppTipView.setLongClickable(false);
								// The close listener is set again on every run, bound to this
								// runnable.
								launcher.mAddAppTipView.findViewById(R.id.guilde_close).setOnClickListener(new AddAppTipCloseListener(this));
								if (launcher.mAddAppTipView.getParent() == null) {
									// Placed one row above the shortcut, 3 cells wide and 2 high:
									// a shortcut at (1, 3) gives a tip starting at (1, 2).
									CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(info.cellX, info.cellY - 1, 3, 2);
									this.layoutParent.addViewToCellLayout(launcher.mAddAppTipView, -1, -1, layoutParams, false);
									// The first-show flag is cleared only when the tip is actually
									// added.
									launcher.mSharedPrefs.edit().putBoolean(Launcher.KEY_FIRST_SHOW_ADD_ICON_TIP, false).apply();
								}
							}
						}
					}
				}
			} else if ((tag instanceof FolderInfo) && this.toolboxTip) {
				FolderInfo info = (FolderInfo) tag;
				if (TextUtils.equals(launcher.getResources().getString(R.string.folder_toolbox_title), info.title)) {
					if (launcher.mToolboxTipView == null) {
						launcher.mToolboxTipView = LayoutInflater.from(launcher).inflate(R.layout.guide_toolbox_folder_tip, null);
					}
					launcher.mToolboxTipView.setLongClickable(false);
					launcher.mToolboxTipView.findViewById(R.id.guilde_close).setOnClickListener(new ToolboxTipCloseListener(this, view));
					if (launcher.mToolboxTipView.getParent() == null) {
						// One row below the folder and two cells to its left, 3 wide and 1 high: a
						// folder at (3, 1) gives (1, 2).
						CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(info.cellX - 2, info.cellY+1, 3, 1);
						// Passes R.id.guide_root where the add-app tip passes -1, and leaves the
						// shared preferences untouched.
						this.layoutParent.addViewToCellLayout(launcher.mToolboxTipView, -1, R.id.guide_root, layoutParams, false);
					}
				}
			}
		}
	}
}
