package com.welrovan.os14.widget;

import com.google.android.gms.ads.VideoController;

/**
 * Video callbacks of the popup's native ad; the popup keeps its state when the video ends.
 */
final class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    final ClearAdDialogActivity mActivity;

    VideoLifecycleListener(ClearAdDialogActivity activity) {
        mActivity = activity;
    }
}
