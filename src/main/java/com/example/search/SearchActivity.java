/*
 * Lists the launchable activities that the package manager reports and narrows them as the user
 * types. Starting the one tapped closes this screen. onCreate fills allApps once, and each text
 * change reruns filter. filter rebuilds shownApps from allApps and notifies the adapter, whose
 * rows and click positions read shownApps directly.
 */
package com.example.search;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.search.model.SearchAppItem;
import com.welrovan.os14.launcher.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A plain search screen: a query field over the launchable apps, narrowed to the labels that
 * contain the query; choosing one starts it.
 */
public class SearchActivity extends Activity {
    /**
     * Read in onCreate. When true, the window asks for the soft keyboard to be visible on opening.
     */
    static final String EXTRA_SHOW_KEYBOARD = "extra_show_keyboard";
    /** Flattened components of the recently started apps, set by the launcher before it opens search. */
    public static java.util.List<String> sRecentApps = new ArrayList<String>();

    /**
     * Holds every launchable app and is filled once by loadApps. shownApps is the filtered subset
     * in the same order, and it is the list the adapter and the click listener index into.
     */
    final ArrayList<SearchAppItem> allApps = new ArrayList<SearchAppItem>();
    final ArrayList<SearchAppItem> shownApps = new ArrayList<SearchAppItem>();
    EditText queryView;
    ListView listView;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return shownApps.size();
        }

        @Override
        public Object getItem(int position) {
            return shownApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given. The row is not attached here, because the
            // list attaches it.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_app_item, parent, false);
            SearchAppItem item = shownApps.get(position);
            ((ImageView) view.findViewById(R.id.search_item_icon)).setImageDrawable(item.icon);
            ((TextView) view.findViewById(R.id.search_item_title)).setText(item.title);
            return view;
        }
    };

    /** fromStatusBar only tells where the search was opened from; the screen is the same. */
    public static void start(Context context, boolean showKeyboard, boolean fromStatusBar) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SHOW_KEYBOARD, showKeyboard);
        // A context that is not an activity has no task to start into, so NEW_TASK is needed
        // there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opened by the status bar's middle drag. */
    public static void startSearch(Context context, boolean showKeyboard, boolean fromStatusBar) {
        start(context, showKeyboard, fromStatusBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // Only the visible state is requested. When the extra is false, the window's default
        // keyboard behaviour is left alone.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_KEYBOARD, false)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        queryView = findViewById(R.id.search_query);
        listView = findViewById(R.id.search_list);
        listView.setAdapter(adapter);
        // The position indexes shownApps. It matches the rows on screen because filter notifies
        // the adapter after every rebuild.
        listView.setOnItemClickListener((parent, view, position, id) -> launch(shownApps.get(position)));
        // Apps are loaded before the watcher is added and before the first filter, so filter
        // always has the full list to narrow.
        loadApps();
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // An empty needle is contained in every title, so all apps show at start.
        filter("");
    }

    private void loadApps() {
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Runs on the main thread in onCreate, and loads a label and an icon for each activity
        // found.
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            allApps.add(new SearchAppItem(info.loadLabel(pm),
                    new ComponentName(info.activityInfo.packageName, info.activityInfo.name),
                    info.loadIcon(pm)));
        }
    }

    final void filter(String query) {
        // Example: the query "  Ma " becomes "ma", which matches both "Maps" and "Gmail".
        String needle = query.trim().toLowerCase(Locale.getDefault());
        shownApps.clear();
        for (SearchAppItem item : allApps) {
            if (item.title.toString().toLowerCase(Locale.getDefault()).contains(needle)) {
                shownApps.add(item);
            }
        }
        // Without this call the list would keep its old count and rows.
        adapter.notifyDataSetChanged();
    }

    final void launch(SearchAppItem item) {
        // The component is started in its own task, like a tap on a home-screen icon.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(item.componentName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        // Finishing after the launch keeps search out of the back stack behind the started app.
        finish();
    }
}
