package com.welrovan.os14.launcher.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Slides the App Library in from the right edge, past the last home page, and back out.
 */
public class LibraryController {

    public interface LibraryLayoutImpl {
        /** The view to slide, or null to slide the library layout itself. */
        View getContent();
    }

    private static final int DURATION = 300;
    private final View mView;
    private boolean mShowing;

    public LibraryController(LibraryLayoutImpl layout) {
        View content = layout.getContent();
        mView = content != null ? content : (View) layout;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show(boolean animate) {
        mShowing = true;
        mView.animate().cancel();
        mView.setVisibility(View.VISIBLE);
        mView.bringToFront();
        if (!animate || mView.getWidth() == 0) {
            mView.setTranslationX(0.0F);
            return;
        }
        mView.setTranslationX(mView.getWidth());
        mView.animate().translationX(0.0F).setDuration(DURATION).setListener(null).start();
    }

    public void hide(boolean animate) {
        mShowing = false;
        mView.animate().cancel();
        if (!animate) {
            mView.setVisibility(View.GONE);
            return;
        }
        mView.animate().translationX(mView.getWidth()).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A show() started meanwhile keeps the view.
                if (!mShowing)
                    mView.setVisibility(View.GONE);
            }
        }).start();
    }
}
