package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.reveal.widget.RevealBackgroundView;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * The all-apps drawer: its background (revealed in a growing circle or faded in) under the pages
 * of apps.
 */
public class AppsCustomizeTabHost extends FrameLayout implements LauncherTransitionable {
    private RevealBackgroundView mRevealView;
    private View mContent;
    private AppsCustomizePagedView mPagedView;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRevealView = findViewById(R.id.apps_customize_reveal);
        mContent = findViewById(R.id.apps_customize_content);
        mPagedView = findViewById(R.id.apps_customize_pane_content);
    }

    RevealBackgroundView getRevealView() {
        return mRevealView;
    }

    View getContent() {
        return mContent;
    }

    AppsCustomizePagedView getPagedView() {
        return mPagedView;
    }

    @Override
    public void onLauncherTransitionStart(Launcher launcher, boolean animated, boolean toWorkspace) {
        // The style may have changed in the settings since the last opening.
        if (!toWorkspace)
            mRevealView.setBackgroundStyle(SettingData.getDrawerBgColorStyle(getContext()));
    }

    /** The background fades with the transition. */
    @Override
    public void onLauncherTransitionStep(float t) {
        mRevealView.setAlpha(t);
    }

    @Override
    public void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace) {
        mRevealView.setRevealRadius(-1.0F);
        if (!toWorkspace)
            mRevealView.setAlpha(1.0F);
    }
}
