package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK video controller, which no registry serves: it keeps the
 * callbacks it is given and never has video.
 */
public class VideoController {
    private VideoLifecycleCallbacks mCallbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
