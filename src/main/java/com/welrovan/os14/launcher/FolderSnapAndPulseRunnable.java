/*
 * Finishes locating an item in a folder: it snaps the folder's paged view to the stored page
 * index, passing 1000 as the duration, and then starts the given animator set.
 */
package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;

final class FolderSnapAndPulseRunnable implements Runnable {
    final LocateInFolderListener locateInFolderListener;
    final AnimatorSet anim;

    FolderSnapAndPulseRunnable(LocateInFolderListener locateInFolderListener, AnimatorSet anim) {
        this.locateInFolderListener = locateInFolderListener;
        this.anim = anim;
    }

    @Override
    public final void run() {
        this.locateInFolderListener.folderPagedView.snapToPage(this.locateInFolderListener.positionFolderPageIndex, 1000);
        this.anim.start();
    }
}
