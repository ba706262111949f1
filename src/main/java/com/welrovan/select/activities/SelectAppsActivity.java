/*
 * Lets the user pick launchable apps and returns the chosen ComponentNames to the caller. onCreate
 * reads the dark-mode flag and the preselected components from the intent. It then either reuses
 * the static app list, reapplying the selection and sorting it, or starts AppsLoadTask to fill the
 * list in the background. Both routes end in buildSectionIndex, which feeds the scrubber and, in
 * paged mode, calls populatePages to lay out the grid. The static allApps list is the shared
 * state: item listeners flip AppItem.selected in it, and the confirm and cancel listeners end the
 * activity with the result.
 */
package com.welrovan.select.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.extra.hideapp.views.PageLayout;
import com.welrovan.extra.hideapp.views.PagedView;
import com.welrovan.select.R;
import com.welrovan.select.activities.adapter.SelectAppsAdapter;
import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.liblauncher.AppItem;
import com.liblauncher.SortKeyHelper;
import com.welrovan.os14.launcher.Utilities;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SelectAppsActivity extends AppCompatActivity {
    final public static String TAG = SelectAppsActivity.class.getName();
    /**
     * This list is static, so it outlives a single activity instance. The listeners, the runnables
     * and AppsLoadTask all read or fill this one list, and section positions and page cells index
     * into its sorted order.
     */
    static ArrayList<AppItem> allApps;
    TextView confirmButton;
    TextView cancelButton;
    BaseRecyclerViewScrubber scrubber;
    View contentView;
    RecyclerView recyclerView;
    PagedView pagedView;
    public boolean darkMode = false;
    public boolean pagedLayoutEnabled = true;
    private ProgressBar progressBar;
    /**
     * rowCount times columnCount gives 20 items per page, the same 20 and 4 that
     * PagePopulateRunnable hardcodes for later pages; changing one without the other puts the
     * pages out of step.
     */
    private final int rowCount = 5;
    private final int columnCount = 4;

    String[] sectionTitles;
    /**
     * Holds the components that were selected when the activity opened; both onCreate and
     * AppsLoadTask use it to set AppItem.selected.
     */
    ArrayList<ComponentName> selectedComponents;
    SelectAppsAdapter adapter;
    private boolean dataLoaded;

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        Intent intent = getIntent();
        // The theme has to be set before setContentView so that the inflated views pick it up.
        if (intent.getExtras().getBoolean("extra_dark_mode", false)) {
            darkMode = true;
            setTheme(R.style.Theme_Dark);
        }
        setContentView(R.layout.activity_select_apps);

        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler_view);
        pagedView = findViewById(R.id.paged_view);
        confirmButton = findViewById(R.id.confirm_button);
        cancelButton = findViewById(R.id.cancel_button);
        contentView = findViewById(R.id.content_view);
        scrubber = findViewById(R.id.scrubber);
        scrubber.setSectionIndicator(findViewById(R.id.section_indicator));

        // This is the same key that ConfirmClickListener writes, so a caller can pass back an
        // earlier result to keep those apps checked. A missing list becomes an empty one so the
        // later contains calls still work.
        selectedComponents = intent.getExtras().getParcelableArrayList("extra_selected");
        if (selectedComponents == null) {
            selectedComponents = new ArrayList<>();
        }

        // The list is fetched only when null; on later openings the static list kept from before
        // is reused.
        if (allApps == null) {
            allApps = AppItem.getCachedApps();
        }

        adapter = new SelectAppsAdapter(this, recyclerView, allApps);

        // The paged grid and the RecyclerView are alternatives: only one is shown, and the adapter
        // and grid manager are attached only in list mode.
        if (pagedLayoutEnabled) {
            recyclerView.setVisibility(View.GONE);
            pagedView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            pagedView.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        }

        // An empty list means nothing is cached yet, so the apps are loaded off the main thread
        // and buildSectionIndex runs later from onPostExecute. SERIAL_EXECUTOR runs such loads one
        // at a time.
        if (allApps.size() == 0) {
            new AppsLoadTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            // Selection is reset on every cached item from this caller's extras, because the
            // static list still carries the flags left by any earlier opening.
            for (int i = 0; i < allApps.size(); i++) {
                AppItem item = allApps.get(i);
                if (selectedComponents.contains(item.componentName)) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }
            }

            // Sorting after the flags are set moves the selected apps to the front, and
            // buildSectionIndex relies on that to group them under "#".
            Collections.sort(allApps,new AppComparator());

            progressBar.setVisibility(View.GONE);
            dataLoaded = true;
            buildSectionIndex();
        }
        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        if (darkMode) {
            // The dark button background is applied only in dark mode; otherwise the layout's own
            // background stays.
            cancelButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background_dark));
            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background_dark));
        }

    }

    /**
     * Rebuilds the paged grid from allApps. It creates every empty page, fills only page 0 at
     * once, then posts PagePopulateRunnable for the remaining pages and PageLayoutUpdater to
     * reapply the cell size.
     */
    private void populatePages() {
        // Removes the pages from any earlier call, so repeated calls to buildSectionIndex do not
        // stack duplicate pages.
        pagedView.removeAllViews();

        int numItems = allApps.size();

        int maxItemsPerPage = rowCount * columnCount;

        // This rounds up: 45 apps at 20 per page gives 2 full pages plus 1 for the remaining 5, so
        // 3 pages.
        int pageCount = numItems / maxItemsPerPage + (numItems % maxItemsPerPage > 0 ? 1 : 0);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int margin = 20;
        // Takes the smaller screen side minus a 20 dp margin on each side. For example, a screen
        // 1080 px wide where the margin converts to 60 px gives 1080 - 120 = 960.
        int screenSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - Utilities.pxFromDp(margin, displayMetrics) * 2;

        // Continuing the example, 960 / 27 = 35 px of padding on each side, which leaves 960 - 70
        // = 890 px of content and 890 / 4 = 222 px per cell.
        int pageHorizontalPadding = screenSize / 27;
        pagedView.setPadding(pageHorizontalPadding, 0, pageHorizontalPadding, 0);
        int pageContentWidth = screenSize - pageHorizontalPadding * 2;

        int cellContentWidth = pageContentWidth / columnCount;
        // Multiplying and dividing by rowCount cancels out, so the height equals the width and the
        // cells are square.
        int cellContentHeight = cellContentWidth * rowCount / rowCount;

        for (int page = 0; page < pageCount; page++) {
            PageLayout pageLayout = new PageLayout(this);
            pageLayout.setCellSize(cellContentWidth, cellContentHeight);
            pagedView.addView(pageLayout);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Item views take the full smaller screen side divided by columnCount, the same measure
        // PagePopulateRunnable uses for later pages.
        int size = Math.min(metrics.widthPixels, metrics.heightPixels);
        PageLayout page = (PageLayout) pagedView.getChildAt(0);
        int row = 0;
        int col = 0;

        // only the first page is filled here, the others follow in PagePopulateRunnable
        if (page != null) {
            int index = 0;
            // The loop stops at one page's worth of items or at the end of the list, so a short
            // list leaves the rest of page 0 empty.
            while (index < maxItemsPerPage && index < allApps.size()) {
                final AppItem item = allApps.get(index);
                View view = LayoutInflater.from(this).inflate(R.layout.item_select_app, page, false);
                final ImageView selectIcon = view.findViewById(R.id.select_icon);
                ImageView appIcon = view.findViewById(R.id.app_icon);
                TextView appLabel = view.findViewById(R.id.app_label);


                PageLayout.LayoutParams params = new PageLayout.LayoutParams(col, row);
                params.height = size / columnCount;
                params.width = size / columnCount;
                view.measure(View.MeasureSpec.makeMeasureSpec(size / columnCount, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(size / columnCount, View.MeasureSpec.EXACTLY));

                view.setTag(item);
                // The check mark mirrors the flag that onCreate restored or AppsLoadTask set.
                if (item.selected) {
                    selectIcon.setVisibility(View.VISIBLE);
                } else {
                    selectIcon.setVisibility(View.GONE);
                }
                appIcon.setImageBitmap(item.iconBitmap);
                appLabel.setText(item.title);

                view.setOnClickListener(new ItemSelectListener(this, item,selectIcon));
                page.addView(view, params);
                col++;
                index++;
                // Wraps after every fourth item. After index 3, col becomes 4 and index becomes 4,
                // so col resets to 0 and row moves to 1; this matches cell % 4 and cell / 4 in
                // PagePopulateRunnable.
                if (index % columnCount == 0) {
                    col = 0;
                    row++;
                }
            }
        }

        // Later pages are filled half a second later, so the first page shows without waiting for
        // every item view to inflate. With one page or none, no follow-up is posted.
        if (pagedView.getChildCount() > 1) {
            pagedView.postDelayed(new PagePopulateRunnable(this), 500);
        }

        // Posting places this after the current main-thread work, so it reaches the pages just
        // added as children.
        pagedView.post(new PageLayoutUpdater(this, pageCount, cellContentWidth, cellContentHeight));
        pagedView.setParentView((View) pagedView.getParent());

    }

    /**
     * Groups the sorted allApps into scrubber sections and maps each section title to the index of
     * its first app, then shows the content. Selected apps share the "#" section with titles whose
     * sort key does not start with an ASCII letter. This runs from onCreate or from
     * AppsLoadTask.onPostExecute, and in paged mode it is where the grid gets built.
     */
    public final void buildSectionIndex() {
        int i = 0;
        ArrayList<String> sections = new ArrayList<>();
        HashMap<String, Integer> sectionPositions = new HashMap<>();
        if (allApps == null) {
            return;
        }

        for (i = 0; i < allApps.size(); i++) {
            // Because selected apps are sorted first, "#" gets position 0 whenever anything is
            // selected. Non-letter titles later join that same entry without moving its position.
            if (allApps.get(i).selected) {
                if (!sections.contains("#")) {
                    sections.add("#");
                    sectionPositions.put("#", i);
                }
            } else {
                boolean startsWithLetter;
                // The upper-cased sort key itself becomes the section name when it starts with a
                // letter.
                String section = SortKeyHelper.getInstance().getSortKey(allApps.get(i).title).toUpperCase();
                if (!TextUtils.isEmpty(section)) {
                    char first = section.charAt(0);
                    startsWithLetter = (first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z');
                } else {
                    startsWithLetter = true;
                }

                if (!startsWithLetter) {
                    if (!sections.contains("#")) {
                        sections.add("#");
                        sectionPositions.put("#", i);
                    }
                } else if (!sections.contains(section)) {
                    sections.add(section);
                    sectionPositions.put(section, i);
                }
            }
        }

        // The scrubber and the adapter are updated only after the full scan, so the positions
        // refer to the list as it is sorted at this point.
        sectionTitles = sections.toArray(new String[0]);
        if (pagedLayoutEnabled) {
            scrubber.setPagedView(pagedView);
        } else {
            scrubber.setRecyclerView(recyclerView);
        }
        scrubber.setSections(sectionTitles, sectionPositions);
        adapter.notifyDataSetChanged();
        dataLoaded = true;
        // In paged mode the pages are built here, so they always reflect the flags and the order
        // just indexed.
        if (pagedLayoutEnabled) {
            populatePages();
        }
        progressBar.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Orders selected apps before unselected ones, then by a title key compared with the default
     * locale's Collator. The ComponentName breaks ties, so different apps with equal titles keep a
     * fixed order. Titles starting with an ASCII letter are compared as they are, other titles go
     * through SortKeyHelper first, and null or blank titles use the empty key. An item with a null
     * ComponentName is placed before the other item.
     */
    public static final class AppComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            int compare;

            AppItem item1 = (AppItem) first;
            AppItem item2 = (AppItem) second;
            if (item1.selected != item2.selected) {
                return item1.selected ? -1 : 1;
            }
            if (item1.componentName == null) {
                return -1;
            }
            if (item2.componentName == null) {
                return 1;
            }
            String key2 = "";
            String title1 = item1.title == null ? "" : item1.title.trim();
            String key1;
            if (title1.length() == 0) {
                key1 = "";
            } else if (!title1.substring(0, 1).matches("[a-zA-Z]+")) {
                key1 = SortKeyHelper.getInstance().getSortKey(title1);
            } else {
                key1 = title1;
            }

            String title2 = item2.title == null ? "" : item2.title.trim();
            if (title2.length() != 0) {
                key2 = (title2.substring(0, 1).matches("[a-zA-Z]+")) ? title2 : SortKeyHelper.getInstance().getSortKey(title2);
            }

            // Collator applies the locale's ordering rules instead of comparing raw char codes.
            compare = Collator.getInstance().compare(key1, key2);
            if (compare == 0) {
                return item1.componentName.compareTo(item2.componentName);
            }
            return compare;

        }
    }

    /**
     * Fills the static allApps list on a background thread, then calls buildSectionIndex on the
     * main thread. It holds the activity through a WeakReference so a pending task does not keep a
     * destroyed activity alive, and it stops once the activity has been collected.
     */
    public final static class AppsLoadTask extends AsyncTask<Void, Void, Void> {
        WeakReference<SelectAppsActivity> activityRef;

        public AppsLoadTask(SelectAppsActivity activity) {
            activityRef = new WeakReference<SelectAppsActivity>(activity);
        }

        private Void loadApps() {
            SelectAppsActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            // Starts from an empty list so that a rerun does not add duplicate items.
            allApps.clear();
            // From Lollipop on, LauncherApps lists the launchable activities for the current user;
            // older versions ask the package manager for MAIN/LAUNCHER activities.
            if (Utilities.ATLEAST_LOLLIPOP) {
                LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                List<LauncherActivityInfo> activityList = launcherApps.getActivityList(null, Process.myUserHandle());
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                for (int i = 0; i < activityList.size(); i++) {
                    LauncherActivityInfo launcherActivityInfo = activityList.get(i);
                    // Each item carries the label, an icon bitmap at the screen density, the
                    // package, the user, a launch intent with FLAG_ACTIVITY_NEW_TASK, and the
                    // ComponentName that selection and sorting use.
                    AppItem appItem = new AppItem(launcherActivityInfo.getLabel().toString(), Utilities.createIconBitmap(launcherActivityInfo.getIcon(displayMetrics.densityDpi), activity), launcherActivityInfo.getComponentName().getPackageName(), launcherActivityInfo.getUser(), new Intent().setComponent(launcherActivityInfo.getComponentName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), launcherActivityInfo.getComponentName());

                    if (activity.selectedComponents.contains(appItem.componentName)) {
                        appItem.selected = true;
                    }

                    if (allApps == null) {
                        return null;
                    }

                    allApps.add(appItem);
                }

                if (allApps==null) return null;

                // Sorting happens after the flags are set, so the selected apps come first.
                Collections.sort(allApps,new AppComparator());

                // Under a lock on the cache, the cache is filled only while it is empty, so
                // repeated or concurrent loads do not add the apps twice.
                synchronized (AppItem.cachedApps) {
                    if (AppItem.cachedApps.size() == 0) {
                        AppItem.cachedApps.addAll(new ArrayList<>(allApps));
                    }
                }


            } else {
                // Unlike the branch above, this branch does not fill the shared cache.
                PackageManager packageManager = activity.getPackageManager();
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
                for (int i = 0; i < queryIntentActivities.size(); i++) {
                    ResolveInfo resolveInfo = queryIntentActivities.get(i);
                    if (resolveInfo.activityInfo != null) {
                        ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        // The user is passed as null here because this path has no user handle.
                        AppItem appItem = new AppItem(resolveInfo.loadLabel(packageManager).toString(), Utilities.createIconBitmap(resolveInfo.loadIcon(packageManager), activity), resolveInfo.activityInfo.packageName, null, new Intent().setComponent(componentName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), componentName);
                        if (activity.selectedComponents.contains(appItem.componentName)) {
                            appItem.selected = true;
                        }
                        if (allApps == null) {
                            return null;
                        }

                        allApps.add(appItem);
                    }
                }
                Collections.sort(allApps, new AppComparator());
            }
            return null;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            return loadApps();
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);

            SelectAppsActivity activity = activityRef.get();
            if (activity == null) return;
            if (activity.adapter != null) {
                activity.buildSectionIndex();
            }
        }
    }

}
