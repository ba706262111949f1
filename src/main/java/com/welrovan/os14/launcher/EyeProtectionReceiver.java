/*
 * Shows the eye-protection overlay on a broadcast, at most once per stored day of month. It
 * refreshes the protection state. When today differs from the stored day and protection is on, it
 * shows one overlay held on the launcher: an EyeViewToast for Xiaomi on MIUI 8 below Nougat MR1,
 * and an EyeViewManager view otherwise when the permission check passes. If that check fails,
 * protection is turned off and the day is not stored; in every other case the day is stored.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.welrovan.os14.launcher.util.MiuiUtil;
import com.welrovan.sidebar.utils.EyeProtectionUtils;
import com.welrovan.sidebar.view.EyeViewManager;
import com.welrovan.sidebar.view.EyeViewToast;
import com.charging.util.OverlayPermissionUtils;

import java.util.Calendar;

final class EyeProtectionReceiver extends BroadcastReceiver {
    final Launcher launcher;

    EyeProtectionReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        EyeProtectionUtils.refresh(context);
        boolean isEyeProtectionOn = EyeProtectionUtils.isEyeProtectionOn(context);
        int tagDay = PreferenceManager.getDefaultSharedPreferences(this.launcher).getInt("pref_eye_protection_mode_regular_tag", 0);
        // The day of month runs from 1 to 31, so a stored tag of 0 means no day has been recorded.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Example: stored 14 and today 15 runs the block; stored 15 and today 15 skips it, as does
        // the 15th of the next month.
        if (tagDay == 0 || tagDay != today) {
            if (isEyeProtectionOn) {
                // In this case the toast view is shown with no permission check.
                if (TextUtils.equals("Xiaomi", Build.BRAND) && MiuiUtil.getMiuiVersion() == 8 && !Utilities.ATLEAST_NOUGAT_MR1) {
                    if (this.launcher.mEyeViewToast == null) {
                        this.launcher.mEyeViewToast = EyeViewToast.create(context);
                    }
                    // Only one overlay holder is kept, so the other field is cleared.
                    this.launcher.mEyeViewManager = null;
                    this.launcher.mEyeViewToast.show();
                    EyeProtectionUtils.setEnabled(context, true);
                } else if (!TextUtils.equals("Xiaomi", Build.BRAND) || (MiuiUtil.getMiuiVersion() <= 8 && !Utilities.ATLEAST_NOUGAT_MR1)) {
                    // Below Nougat MR1 the overlay permission is not checked.
                    if (!Utilities.ATLEAST_NOUGAT_MR1 || OverlayPermissionUtils.hasOverlayPermission(context)) {
                        if (this.launcher.mEyeViewManager == null) {
                            this.launcher.mEyeViewManager = EyeViewManager.create(context);
                        }
                        this.launcher.mEyeViewToast = null;
                        this.launcher.mEyeViewManager.show();
                    } else {
                        // Returning here skips storing the day, so the next broadcast tries again.
                        EyeProtectionUtils.setEnabled(context, false);
                        return;
                    }
                } else if (MiuiUtil.checkFloatWindowPermission(context)) {
                    if (this.launcher.mEyeViewManager == null) {
                        this.launcher.mEyeViewManager = EyeViewManager.create(context);
                    }
                    this.launcher.mEyeViewToast = null;
                    this.launcher.mEyeViewManager.show();
                } else {
                    EyeProtectionUtils.setEnabled(context, false);
                    return;
                }
            }
            // Reached when protection is off as well, so such a day also counts as handled.
            Launcher.storeEyeProtectionDay(this.launcher, this.launcher);
        }
    }
}
