/*
 * Switches the launcher's colour settings between a light-wallpaper scheme and a dark-wallpaper
 * scheme once a wallpaper palette is ready. The palette comes from the static
 * AutoChangeColorUtil.mWallpaperPalette, not from the callback's argument, and nothing happens
 * while it is null. In each scheme, user-chosen colours are replaced only when they still equal
 * the other scheme's choice, so custom colours are kept. The status bar is then told which mode
 * applies.
 */
package com.welrovan.os14.launcher;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.AutoChangeColorUtil;
import com.lib.callback.Callback;

final class WallpaperPaletteCallback implements Callback {
	final Launcher launcher;

	WallpaperPaletteCallback(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void back(String color) {
		Palette palette = AutoChangeColorUtil.mWallpaperPalette;
		new StringBuilder("bindItem back: ").append(palette);
		if (palette != null) {
			String result;
			// Only a palette that isSuperLight reports as light picks the light scheme; every
			// other palette, including mid tones, takes the dark branch.
			if (AutoChangeColorUtil.isSuperLight(palette)) {
				result = "true";
			} else {
				AutoChangeColorUtil.isSuperDark(palette);
				result = "false";
			}
			SettingData.getWallpaperIsLight(LauncherApplication.getContext());
			// Light scheme: the weather icon flag and the page indicator colour are set
			// unconditionally, while the label and search-bar colours below change only on a
			// match.
			if (result.equals("true")) {
				SettingData.setWeatherIcon(LauncherApplication.getContext(), true);
				SettingData.setPageIndicatorColor(LauncherApplication.getContext(), launcher.getResources().getColor(R.color.settings_label_on_light));
				int desktopNormalLabelColor = launcher.getResources().getColor(R.color.settings_label_on_dark);
				int desktopSelectedLabelColor = launcher.getResources().getColor(R.color.settings_label_on_light);
				// The label changes only while it still holds the on-dark colour; a user who
				// picked, say, red keeps red.
				if (SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == desktopNormalLabelColor) {
					SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), desktopSelectedLabelColor);
				}
				int searchbarDefaultColor = Color.WHITE;
				int searchbarSelectedColor = Color.BLACK;

				// A white search bar becomes black; any other colour stays as it is.
				if (SettingData.getSearchBarColor(LauncherApplication.getContext()) == searchbarDefaultColor) {
					SettingData.setSearchBarColor(LauncherApplication.getContext(), searchbarSelectedColor);
				}

				// Stored as the string "true" or "false", matching result.
				SettingData.setWallpaperIsLight(LauncherApplication.getContext(), result);
				// Dock and folder colours are adjusted only in the iOS-style build. The folder
				// preview and auto colour are forced to black, while the dock and folder label
				// colours change only while they are still white.
				if (Utilities.IS_IOS_LAUNCHER) {
					int dockDefaultColor = Color.WHITE;
					int dockSelectedColor = Color.BLACK;
					if (SettingData.getDockBgColor(LauncherApplication.getContext()) == dockDefaultColor) {
						SettingData.setDockBgColor(LauncherApplication.getContext(), dockSelectedColor);
					}
					SettingData.setFolderPreviewBackgroundColor(
							LauncherApplication.getContext(), Color.BLACK);
					SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#000000");

					int folderIconDefaultColor = Color.WHITE;
					int folderIconSelectedColor = Color.BLACK;
					if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == folderIconDefaultColor) {
						SettingData.setFolderIconLabelColor(
								LauncherApplication.getContext(), folderIconSelectedColor);
					}
				}

				// statusBar can be null here, so the colour-mode update is skipped in that case.
				if (launcher.statusBar != null) {
					launcher.statusBar.updateStatusColorMode(true);
				}
			} else {

				// Dark scheme mirrors the light one: the page indicator is forced to the on-dark
				// colour, and the label and search-bar colours revert only while they still hold
				// the light scheme's choice.
				SettingData.setWeatherIcon(LauncherApplication.getContext(), false);
				SettingData.setPageIndicatorColor(LauncherApplication.getContext(), launcher.getResources().getColor(R.color.settings_label_on_dark));
				int desktopNormalLabelColor = launcher.getResources().getColor(R.color.settings_label_on_dark);
				int desktopSelectedLabelColor = launcher.getResources().getColor(R.color.settings_label_on_light);
				if (SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == desktopSelectedLabelColor) {
					SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), desktopNormalLabelColor);
				}

				// The revert target is the settings_search_bar_default resource, not white, so a
				// black bar becomes that resource colour.
				int searchbarDefaultColor = launcher.getResources().getColor(R.color.settings_search_bar_default);
				int searchbarSelectedColor = Color.BLACK;

				if (SettingData.getSearchBarColor(LauncherApplication.getContext()) == searchbarSelectedColor) {
					SettingData.setSearchBarColor(LauncherApplication.getContext(), searchbarDefaultColor);
				}

				SettingData.setWallpaperIsLight(LauncherApplication.getContext(), result);
				if (Utilities.IS_IOS_LAUNCHER) {
					// Here a black dock is the one replaced, turning white; the folder preview and
					// auto colour are forced to white.
					int dockDefaultColor = Color.BLACK;
					int dockSelectedColor = Color.WHITE;
					if (SettingData.getDockBgColor(LauncherApplication.getContext()) == dockDefaultColor) {
						SettingData.setDockBgColor(LauncherApplication.getContext(), dockSelectedColor);
					}
					SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.WHITE);
					SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#FFFFFF");

					int folderIconDefaultColor = Color.BLACK;
					int folderIconSelectedColor = Color.WHITE;
					if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == folderIconDefaultColor) {
						SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), folderIconSelectedColor);
					}
				}
				if (launcher.statusBar != null) {
					launcher.statusBar.updateStatusColorMode(false);
				}
			}
		}
	}
}
