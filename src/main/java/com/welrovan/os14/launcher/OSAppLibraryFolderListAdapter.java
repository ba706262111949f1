/*
 * Binds App Library grid cells to Folder views looked up in a map keyed by FolderInfo, while the
 * list of infos sets the order and the item count. Both collections are kept by reference, so
 * whoever changes them must tell the adapter through RecyclerView's notify methods. Each bind
 * empties the inflated cell and then moves the mapped folder into it.
 */
package com.welrovan.os14.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One App Library cell per folder entry, holding the Folder view built for it (none until the
 * library's refresh() has built them).
 */
public class OSAppLibraryFolderListAdapter extends RecyclerView.Adapter<OSAppLibraryFolderListAdapter.Holder> {
    final HashMap<FolderInfo, Folder> mFolderMap;
    final ArrayList<FolderInfo> mFolderInfos;

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public OSAppLibraryFolderListAdapter(HashMap<FolderInfo, Folder> folderMap, ArrayList<FolderInfo> folderInfos) {
        mFolderMap = folderMap;
        mFolderInfos = folderInfos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.os_app_library_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        // Clearing first keeps a recycled cell from still showing the folder bound at its earlier
        // position.
        cell.removeAllViews();
        Folder folder = mFolderMap.get(mFolderInfos.get(position));
        // An info with no mapped folder leaves the cell empty.
        if (folder == null)
            return;
        // A folder moves to whichever cell shows it now.
        if (folder.getParent() != null)
            ((ViewGroup) folder.getParent()).removeView(folder);
        // addView throws IllegalStateException for a view that still has a parent, which is why
        // the folder is detached first.
        cell.addView(folder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getItemCount() {
        return mFolderInfos.size();
    }
}
