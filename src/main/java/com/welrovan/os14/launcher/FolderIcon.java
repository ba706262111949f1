/*
 * Builds a folder's on-page view and keeps it in step with its FolderInfo. fromXml adds a
 * BubbleTextView child, inflates and binds the open Folder, and registers this icon as a listener.
 * After that, every add or remove on the FolderInfo calls onItemsChanged on both views. Here that
 * paints a fresh preview bitmap and sets it, with the title, on the child view.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * A folder on a page: a preview of its first apps with the folder's title below.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener {
    private FolderInfo mInfo;
    private Folder mFolder;
    private BubbleTextView mFolderName;

    public FolderIcon(Context context) {
        super(context);
    }

    static FolderIcon fromXml(Launcher launcher, FolderInfo folderInfo) {
        FolderIcon icon = new FolderIcon(launcher);
        icon.mFolderName = new BubbleTextView(launcher);
        icon.addView(icon.mFolderName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        icon.mInfo = folderInfo;
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.mFolder = Folder.fromXml(launcher);
        icon.mFolder.setDragController(launcher.getDragController());
        icon.mFolder.mFolderIcon = icon;
        icon.mFolder.bind(folderInfo);
        // Folder.bind registered the Folder first, so on each change the open folder updates
        // before this preview.
        folderInfo.addListener(icon);
        // Adding a listener triggers no callback, so the first preview is drawn directly.
        icon.onItemsChanged();
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    public Folder getFolder() {
        return mFolder;
    }

    /** Redraws the preview: up to nine app icons, three to a row, on a rounded square. */
    @Override
    public void onItemsChanged() {
        // With a display density of 3.0, 48dp is 144 px, which gives 48 px cells.
        int size = Utilities.pxFromDp(48, getResources().getDisplayMetrics());
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.core_folder_icon_bg));
        // The corner radius is a fifth of the side, so a 144 px square gets 28.8 px corners.
        canvas.drawRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f, paint);
        int cell = size / 3;
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        // Only the first nine items are drawn, and an empty folder shows just the background
        // square.
        for (int i = 0; i < Math.min(9, mInfo.contents.size()); i++) {
            Bitmap icon = mInfo.contents.get(i).getIcon(iconCache);
            // An item with no icon leaves its own cell blank, and the later items keep their
            // cells.
            if (icon != null) {
                // Item 4 goes to column 1, row 1, which is (48, 48) at 144 px, and it is inset 2
                // px on every side.
                int x = (i % 3) * cell;
                int y = (i / 3) * cell;
                canvas.drawBitmap(icon, null, new Rect(x + 2, y + 2, x + cell - 2, y + cell - 2), null);
            }
        }
        mFolderName.setIcon(new BitmapDrawable(getResources(), preview));
        mFolderName.setText(mInfo.title);
    }
}
