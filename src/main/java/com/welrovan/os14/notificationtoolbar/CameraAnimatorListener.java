/*
 * Completes a press-and-hold on the camera button. When the 240 ms grow animation started on
 * ACTION_DOWN runs to its end, it vibrates, shrinks the button back and tries to open the camera.
 * The camera opens only if the permission is already held or the platform is below API 23.
 * Otherwise the center closes and a permission request is broadcast. Any exception on either path
 * is caught and dropped, so a failure has no visible result.
 */
package com.welrovan.os14.notificationtoolbar;

import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.welrovan.os14.launcher.R;

final class CameraAnimatorListener implements Animator.AnimatorListener {
    final CameraButtonTouchListener touchListener;

    CameraAnimatorListener(CameraButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        Intent intent;
        try {
            NotificationCenterView.vibrate(this.touchListener.centerView.getContext());
            // Clearing the listener first keeps this shrink animation from calling back into this
            // method when it ends.
            this.touchListener.centerView.buttonAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
            // Below API 23, permissions are granted at install.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this.touchListener.centerView.getContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                if (intent.resolveActivity(this.touchListener.centerView.getContext().getPackageManager()) != null) {
                    // The center closes only when some activity can take the intent; with none,
                    // the toast shows and the center stays open.
                    this.touchListener.centerView.close(false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.touchListener.centerView.getContext().startActivity(intent);
                } else {
                    Toast.makeText(this.touchListener.centerView.getContext(), this.touchListener.centerView.getContext().getString(R.string.no_camera_application), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            this.touchListener.centerView.close(false);
            intent = new Intent("com.welrovan.os14.launcher.request_camera_permisson");
            // Limiting the broadcast to this app's package means only its own receivers get the
            // request.
            intent.setPackage(this.touchListener.centerView.getContext().getPackageName());
            this.touchListener.centerView.getContext().sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
