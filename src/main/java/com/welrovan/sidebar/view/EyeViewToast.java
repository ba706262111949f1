package com.welrovan.sidebar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.welrovan.os14.launcher.R;

/**
 * The eye protection filter shown as a full-screen toast, for systems where a toast window needs
 * no overlay permission.
 */
public class EyeViewToast {
    private final Toast mToast;

    private EyeViewToast(Context context) {
        mToast = new Toast(context);
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.settings_eye_filter));
        mToast.setView(view);
        mToast.setGravity(Gravity.FILL, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
    }

    public static EyeViewToast create(Context context) {
        return new EyeViewToast(context);
    }

    public void show() {
        mToast.show();
    }
}
