/*
 * Animator listener that, when a preceding animation ends, opens the given folder and then pulses
 * one icon inside it to show where it sits. The pulse is built here as an AnimatorSet but handed
 * to FolderSnapAndPulseRunnable, which is posted 500 ms later on a Handler bound to the current
 * thread's looper.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

final class LocateInFolderListener implements Animator.AnimatorListener {
    final Launcher launcher;
    final View finalView;
    final FolderIcon folderIcon;
    final FolderPagedView folderPagedView;
    final int positionFolderPageIndex;

    LocateInFolderListener(Launcher launcher, FolderIcon folderIcon, View finalView, int positionFolderPageIndex, FolderPagedView folderPagedView) {
        this.launcher = launcher;
        this.folderIcon = folderIcon;
        this.finalView = finalView;
        this.positionFolderPageIndex = positionFolderPageIndex;
        this.folderPagedView = folderPagedView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.launcher.openFolder(this.folderIcon);
        AnimatorSet anim = LauncherAnimUtils.createAnimatorSet();
        Collection<Animator> animCollection = new ArrayList<>();
        // Alpha stays at 1 throughout, while scale goes from 1 to 1.5 and back, so the icon swells
        // and returns to its size.
        ValueAnimator alphaButtonAnim = LauncherAnimUtils.ofPropertyValuesHolder(this.finalView, PropertyValuesHolder.ofFloat("alpha", new float[]{1.0f, 1.0f, 1.0f}), PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, 1.5f, 1.0f}), PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, 1.5f, 1.0f}));
        alphaButtonAnim.setDuration(1000);
        // The delay grows by 50 ms per position index: index 4 waits 800 + 4 × 50 = 1000 ms.
        alphaButtonAnim.setStartDelay((this.positionFolderPageIndex * 50) + 800);
        // A repeat count of 2 plays the pulse three times, at 1000 ms each.
        alphaButtonAnim.setRepeatCount(2);
        alphaButtonAnim.setInterpolator(new SmoothPagedView.OvershootInterpolator());
        animCollection.add(alphaButtonAnim);
        anim.playTogether(animCollection);
        new Handler().postDelayed(new FolderSnapAndPulseRunnable(this, anim), 500);
    }
}
