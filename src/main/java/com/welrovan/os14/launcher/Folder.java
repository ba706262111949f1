package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An open folder: its title over the pages of its apps, shown in the drag layer.
 */
public class Folder extends LinearLayout implements FolderInfo.FolderListener {
    public boolean isOSAppLibraryFolder;
    /** A read-only folder is shown but never edited. */
    public boolean isOnlyRead;
    Launcher mLauncher;
    FolderInfo mInfo;
    FolderIcon mFolderIcon;
    DragController mDragController;
    private TextView mFolderName;
    FolderPagedView mContent;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Folder fromXml(Launcher launcher) {
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        folder.mLauncher = launcher;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFolderName = findViewById(R.id.folder_name);
        mContent = findViewById(R.id.folder_content);
        // A tap beside the pages closes the folder.
        setOnClickListener(v -> mLauncher.closeFolder());
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    public void bind(FolderInfo info) {
        mInfo = info;
        info.addListener(this);
        // A library cell is 220dp high: no full-screen padding, a small title, the pages take the rest.
        if (isOSAppLibraryFolder) {
            setPadding(0, 0, 0, 0);
            mFolderName.setTextSize(14);
            ((LayoutParams) mFolderName.getLayoutParams()).bottomMargin = 0;
            mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        }
        onItemsChanged();
    }

    public FolderInfo getInfo() {
        return mInfo;
    }

    public FolderPagedView getContent() {
        return mContent;
    }

    @Override
    public void onItemsChanged() {
        mFolderName.setText(mInfo.title);
        mContent.bindItems(mInfo.contents, mLauncher, LauncherAppState.getInstance().getIconCache());
    }
}
