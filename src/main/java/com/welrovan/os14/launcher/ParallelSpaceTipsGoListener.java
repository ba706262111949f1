/*
 * Implements the tips dialog's go callback by dismissing the dialog given to the constructor,
 * which also receives a Launcher reference.
 */
package com.welrovan.os14.launcher;

/**
 * The go button only closes the tips dialog.
 */
final class ParallelSpaceTipsGoListener implements ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
    final Launcher launcher;
    final ParallelSpaceTipsDialog dialog;

    ParallelSpaceTipsGoListener(Launcher launcher, ParallelSpaceTipsDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onGoButtonClick() {
        this.dialog.dismiss();
    }
}
