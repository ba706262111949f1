package com.welrovan.os14.launcher;

/**
 * The go button only closes the tips dialog.
 */
final class Launcher$17 implements ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
    final Launcher this$0;
    final ParallelSpaceTipsDialog val$dialog;

    Launcher$17(Launcher this$0, ParallelSpaceTipsDialog parallelSpaceTipsDialog) {
        this.this$0 = this$0;
        this.val$dialog = parallelSpaceTipsDialog;
    }

    @Override
    public final void onGoButtonClick() {
        this.val$dialog.dismiss();
    }
}
