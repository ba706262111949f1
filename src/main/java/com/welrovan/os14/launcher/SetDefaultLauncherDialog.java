package com.welrovan.os14.launcher;

import android.content.Context;

/**
 * Asks the user to make this launcher the default home app; the go button hands on to its
 * listener (OnGoButtonOnclickListener).
 */
public class SetDefaultLauncherDialog extends ParallelSpaceTipsDialog {

    public SetDefaultLauncherDialog(Context context) {
        super(context, R.string.flows_set_default_title, R.string.flows_set_default_message);
    }
}
