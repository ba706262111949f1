/*
 * Shows every launchable activity except the launcher's own in a multiple-choice list sorted by
 * display label, and returns the ticked ones. onCreate fills mComponents and the label list
 * together, so list position i is mComponents.get(i). The OK button walks those positions and
 * joins the ticked components into the result that Launcher.onFlowResult reads under REQUEST_CODE.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the launchable apps for the user to tick the ones they use. The result carries the ticked
 * components, flattened and joined by ";", under "intent_key_apps"; the launcher tidies the rest.
 */
public class IOSSelectUsedAppsActivity extends Activity {
    /**
     * Launcher.onFlowResult ignores any result whose request code is not this one.
     */
    public static final int REQUEST_CODE = 1301;
    public static final String EXTRA_APPS = "intent_key_apps";

    private final List<ComponentName> mComponents = new ArrayList<ComponentName>();
    private ListView mList;

    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, IOSSelectUsedAppsActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flows_select_used_apps);
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        // Sorting the resolved activities before the loop puts both lists in the same label order.
        Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));
        List<CharSequence> labels = new ArrayList<CharSequence>();
        for (ResolveInfo info : infos) {
            // The launcher itself is never tidied away.
            if (getPackageName().equals(info.activityInfo.packageName))
                continue;
            // The launcher's own entries are skipped before either list grows, so the two lists
            // stay the same length and aligned by index.
            mComponents.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            labels.add(info.loadLabel(pm));
        }
        mList = findViewById(R.id.flows_select_list);
        // Multiple choice lets isItemChecked report each position on its own.
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        findViewById(R.id.flows_select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder apps = new StringBuilder();
                for (int i = 0; i < mComponents.size(); i++) {
                    // Each ticked entry is followed by ";", so two ticks give two entries each
                    // ending in ";". With nothing ticked the extra is an empty string, still sent
                    // as RESULT_OK.
                    if (mList.isItemChecked(i))
                        apps.append(mComponents.get(i).flattenToString()).append(';');
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPS, apps.toString()));
                finish();
            }
        });
    }
}
