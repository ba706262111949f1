/*
 * Adapts a list of AppItem objects to a RecyclerView, with one item_select_app row per app. Each
 * bound row shows the app's icon bitmap and title. The select icon is visible only while the
 * item's selected flag is set. Taps flip that flag on the AppItem itself, so the list keeps the
 * choices for whoever reads it after the picker closes.
 */
package com.welrovan.select.activities.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liblauncher.AppItem;
import com.welrovan.select.R;
import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;

/**
 * The picker's apps as one scrolling grid, for when the paged layout is off. A tap toggles the
 * app's mark, the same as on the pages.
 */
public class SelectAppsAdapter extends RecyclerView.Adapter<SelectAppsAdapter.Holder> {
    private final SelectAppsActivity mActivity;
    private final ArrayList<AppItem> mApps;

    public SelectAppsAdapter(SelectAppsActivity activity, RecyclerView recyclerView, ArrayList<AppItem> apps) {
        // The caller's list is stored by reference, so its selected flags are read back there.
        // Adding or removing items still needs a notify call on this adapter.
        mActivity = activity;
        mApps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.item_select_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AppItem item = mApps.get(position);
        holder.appIcon.setImageBitmap(item.iconBitmap);
        holder.appLabel.setText(item.title);
        holder.selectIcon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind because holders are reused. It captures this
        // position's item, so a recycled row never toggles the app it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.selected = !item.selected;
                // Only the select icon is updated, with no notifyItemChanged, so the row is not
                // rebound.
                holder.selectIcon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mApps == null ? 0 : mApps.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView selectIcon;
        final ImageView appIcon;
        final TextView appLabel;

        Holder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.select_icon);
            appIcon = itemView.findViewById(R.id.app_icon);
            appLabel = itemView.findViewById(R.id.app_label);
        }
    }
}
