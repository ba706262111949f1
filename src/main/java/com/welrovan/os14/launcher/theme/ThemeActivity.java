package com.welrovan.os14.launcher.theme;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.os14.launcher.R;

import java.util.ArrayList;

/**
 * The "theme" screen: the launcher's styles, then the installed icon packs (apps whose resources
 * hold an appfilter xml, as IconThemeManager reads them); a tap asks IconThemeApplyActivity to
 * apply one.
 */
public class ThemeActivity extends ListActivity {
    private static final String EXTRA = "com.welrovan.os14.launcher.theme.EXTRA_";
    private final ArrayList<Intent> mIntents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> names = new ArrayList<>();
        for (String style : getResources().getStringArray(R.array.theme_model_style_values)) {
            names.add(style);
            mIntents.add(new Intent(this, IconThemeApplyActivity.class).putExtra(EXTRA + "STYLE", style));
        }
        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            try {
                if (pm.getResourcesForApplication(info).getIdentifier("appfilter", "xml", info.packageName) == 0)
                    continue;
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            names.add(pm.getApplicationLabel(info).toString());
            mIntents.add(new Intent(this, IconThemeApplyActivity.class).putExtra(EXTRA + "PKG", info.packageName));
        }
        // Each row's name also names it in the apply dialog.
        for (int i = 0; i < names.size(); i++)
            mIntents.get(i).putExtra(EXTRA + "NAME", names.get(i));
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(mIntents.get(position));
    }
}
