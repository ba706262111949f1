/*
 * Handles a request to apply an icon theme or launcher style, reading the package, display name
 * and style from intent extras. With no style, it asks the user to confirm applying the package as
 * a tile theme. With a style listed in theme_model_style_values, it either reports that the style
 * is already current and finishes, or asks the user to confirm the switch; any other style just
 * finishes. Confirmed work goes to IconThemeManager together with the dialog. Pause and resume are
 * reported to MobclickAgent, and onDestroy ends the whole process when mApplied is set.
 */
package com.welrovan.os14.launcher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.welrovan.os14.launcher.LauncherApplication;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

public class IconThemeApplyActivity extends Activity {

    String mPackageName;
    String mAppName;
    String mStyle;
    boolean mApplied = false;

    protected final void setThemeWallpaper() {
        if (mPackageName != null) {
            // Posts the wallpaper work to this thread's message queue so it runs after the caller
            // returns; nothing happens when no package name was given.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    applyThemeWallpaper(mPackageName);
                }
            });
        }
    }

    // Sets the wallpaper named by the theme package's "theme_wallpaper" string, if it has one
    private void applyThemeWallpaper(String packageName) {
        try {
            // Reads resources through the theme package's own context; a package that is not
            // installed throws NameNotFoundException, which the catch below logs like any other
            // failure.
            Resources res = createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
            int nameId = res.getIdentifier("theme_wallpaper", "string", packageName);
            // getIdentifier returns 0 when no such resource exists, so a theme without the string,
            // or whose string names no drawable, leaves the wallpaper unchanged.
            if (nameId > 0) {
                int drawableId = res.getIdentifier(res.getString(nameId), "drawable", packageName);
                if (drawableId > 0) {
                    AppUtil.setWallpaperByResId(LauncherApplication.getContext(), res, drawableId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getAppName(Intent intent) {
        String name = intent.getStringExtra("com.welrovan.os14.launcher.theme.EXTRA_NAME");
        // The label lookup runs only when no name extra was passed and a package name is known.
        if (name == null && mPackageName != null) {
            PackageManager pm = getPackageManager();
            try {
                ApplicationInfo info = pm.getApplicationInfo(mPackageName, PackageManager.GET_META_DATA);
                name = pm.getApplicationLabel(info).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Returns an empty string rather than null, so the dialog messages and the toast never
        // show "null".
        return name == null ? "" : name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mPackageName = intent.getStringExtra("com.welrovan.os14.launcher.theme.EXTRA_PKG");
            mAppName = getAppName(intent);
            mStyle = intent.getStringExtra("com.welrovan.os14.launcher.theme.EXTRA_STYLE");
        }

        // An empty or missing style, including the case where there was no intent at all, selects
        // the tile-theme confirmation.
        if (TextUtils.isEmpty(mStyle)) {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle(R.string.applytiletitle).setMessage(getString(R.string.applytileinfo,
                    mAppName)).setNegativeButton(R.string.cancel, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.ok, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IconThemeManager.applyTile(IconThemeApplyActivity.this, mPackageName,
                                    dialog);
                        }
                    }).show();
            return;
        }

        List<String> styles = Arrays.asList(getResources().getStringArray(R.array
                .theme_model_style_values));
        if (styles.contains(mStyle)) {
            String themeStyle = SettingData.getLauncherModel(this);
            // Compares against the launcher model saved in settings; if it already matches,
            // nothing is applied and the activity closes.
            if (TextUtils.equals(themeStyle, mStyle)) {
                Toast.makeText(this, "You had applied " + mAppName, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle(R.string.applythemestyletitle).
                    setMessage(getString(R.string.applythemestyleinfo, mAppName)).
                    setNegativeButton(R.string.cancel, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }).
                    setPositiveButton(R.string.ok, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IconThemeManager.applyThemeStyle(IconThemeApplyActivity.this,
                                    mStyle, dialog);
                        }
                    }).show();

        } else {
            // A style not found in the known list is ignored.
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // MobclickAgent.onKillProcess is called before killProcess so the analytics agent is told
        // before the process ends.
        if (mApplied) {
            MobclickAgent.onKillProcess(this);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
