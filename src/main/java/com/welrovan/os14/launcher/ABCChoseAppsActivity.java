/*
 * Sits between a caller and SelectAppsActivity. The static starters build one intent carrying the
 * title, the preselected components and the dark-mode flag, and this activity passes those extras
 * on to the picker. When the picker answers, it converts the chosen components into the caller's
 * form and finishes. The package form marks itself with EXTRA_BY_PACKAGE and always uses request
 * code 33, while the component form uses the caller's code. A canceled picker, or one that answers
 * without a list, gives RESULT_CANCELED.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.welrovan.os14.launcher.compat.LauncherActivityInfoCompat;
import com.welrovan.os14.launcher.compat.LauncherAppsCompat;
import com.welrovan.os14.launcher.compat.UserHandleCompat;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;

/**
 * Lets the user choose apps with the app picker (SelectAppsActivity) and answers the caller under
 * "intent_key_apps": package names as a string list, or components as one string of flattened
 * names each followed by ";" (the form AppUtil.getComponentNameList reads).
 */
public class ABCChoseAppsActivity extends Activity {
    /**
     * Set only by the package starter. onActivityResult reads it to choose the form of the answer.
     */
    static final String EXTRA_BY_PACKAGE = "extra_by_package";

    /** The packages in pkgs ("a;b;") start out marked; the answer is a list of package names. */
    public static void startActivityForPackageResult(Activity activity, String pkgs, String title) {
        ArrayList<ComponentName> selected = new ArrayList<>();
        if (pkgs != null) {
            // Both ends get a separator so that only whole names match. Example: "a;b;" becomes
            // ";a;b;;", which contains ";b;" but not ";a.b;".
            String wanted = ";" + pkgs + ";";
            // Every launcher activity of a listed package is marked, for the current user only.
            for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(activity)
                    .getActivityList(null, UserHandleCompat.myUserHandle())) {
                if (wanted.contains(";" + info.getComponentName().getPackageName() + ";")) {
                    selected.add(info.getComponentName());
                }
            }
        }
        Intent intent = pickerIntent(activity, selected, null, title);
        intent.putExtra(EXTRA_BY_PACKAGE, true);
        // This form always answers the caller under request code 33.
        activity.startActivityForResult(intent, 33);
    }

    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected,
                                                           String title, int requestCode) {
        startActivityForComponentNameResult(activity, selected, null, title, requestCode);
    }

    /** extras, when given, are handed on to the picker with the others. */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected,
                                                           Bundle extras, String title, int requestCode) {
        activity.startActivityForResult(pickerIntent(activity, selected, extras, title), requestCode);
    }

    private static Intent pickerIntent(Activity activity, ArrayList<ComponentName> selected, Bundle extras, String title) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
        if (extras != null) {
            // The caller's extras go in first, so the keys set below overwrite any copies of them.
            intent.putExtras(extras);
        }
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putParcelableArrayListExtra("extra_selected",
                selected == null ? new ArrayList<ComponentName>() : new ArrayList<>(selected));
        intent.putExtra("extra_dark_mode", SettingData.getNightModeEnable(activity));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        // After a restart the picker is still open and answers this activity.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, SelectAppsActivity.class);
            // Every extra is passed on unchanged, including the title, the preselection, dark mode
            // and EXTRA_BY_PACKAGE.
            intent.putExtras(getIntent());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ComponentName> chosen = data == null ? null
                : data.<ComponentName>getParcelableArrayListExtra("extra_selected");
        // Cancel and a missing list both turn into RESULT_CANCELED, so the caller sees a single
        // failure case.
        if (resultCode != RESULT_OK || chosen == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        if (getIntent().getBooleanExtra(EXTRA_BY_PACKAGE, false)) {
            ArrayList<String> pkgs = new ArrayList<>();
            for (ComponentName cn : chosen) {
                // Several chosen activities of one package give its name once, in the order first
                // seen.
                if (!pkgs.contains(cn.getPackageName())) {
                    pkgs.add(cn.getPackageName());
                }
            }
            result.putStringArrayListExtra("intent_key_apps", pkgs);
        } else {
            StringBuilder sb = new StringBuilder();
            for (ComponentName cn : chosen) {
                // Example: two components give "com.a/com.a.Main;com.b/com.b.Main;", with a
                // trailing separator.
                sb.append(cn.flattenToString()).append(";");
            }
            result.putExtra("intent_key_apps", sb.toString());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
