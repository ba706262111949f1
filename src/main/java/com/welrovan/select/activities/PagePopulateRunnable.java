/*
 * Fills the second and later pages of the paged grid after the first page is already on screen. It
 * walks allApps from index 20 onward and gives each page up to 20 item views, 4 per row, each with
 * an ItemToggleListener that flips the shared selection flag. The empty pages and the app order
 * come from populatePages, which creates the pages and posts this runnable with a delay.
 */
package com.welrovan.select.activities;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.extra.hideapp.views.PageLayout;
import com.welrovan.select.R;
import com.liblauncher.AppItem;

final class PagePopulateRunnable implements Runnable {
    final SelectAppsActivity activity;

    PagePopulateRunnable(SelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The activity may have closed during the posted delay, and adding views to it then would
        // be wasted work.
        if (activity.isFinishing()) return;
        // the first page already holds the first 20 apps
        int appIndex = 20;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int size = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // appIndex carries over from page to page, so page 1 gets apps 20 to 39 and page 2 gets
        // apps 40 to 59; the loop ends early when the list runs out.
        for (int page = 1; page < activity.pagedView.getChildCount(); page++) {
            PageLayout pageLayout = (PageLayout) activity.pagedView.getChildAt(page);
            if (pageLayout != null) {
                for (int cell = 0; cell < 20 && appIndex < SelectAppsActivity.allApps.size(); appIndex++, cell++) {
                    final AppItem item = SelectAppsActivity.allApps.get(appIndex);
                    View rootView = LayoutInflater.from(activity).inflate(R.layout.item_select_app, pageLayout, false);
                    ImageView selectView = rootView.findViewById(R.id.select_icon);
                    ImageView appIcon = rootView.findViewById(R.id.app_icon);
                    TextView appLabel = rootView.findViewById(R.id.app_label);

                    // With 4 columns, cell 5 lands at column 1, row 1, and cell 19 lands at column
                    // 3, row 4.
                    PageLayout.LayoutParams params = new PageLayout.LayoutParams(cell % 4, cell / 4);
                    params.height = size / 4;
                    params.width = size / 4;
                    rootView.measure(View.MeasureSpec.makeMeasureSpec(
                            size / 4, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(size / 4, View.MeasureSpec.EXACTLY)
                    );

                    rootView.setTag(item);

                    selectView.setVisibility(item.selected ? View.VISIBLE : View.GONE);

                    appIcon.setImageBitmap(item.iconBitmap);
                    appLabel.setText(item.title);

                    rootView.setOnClickListener(new ItemToggleListener(activity, item,selectView));

                    pageLayout.addView(rootView, params);
                }
            }
        }
    }
}
