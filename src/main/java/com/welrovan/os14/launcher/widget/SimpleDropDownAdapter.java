/*
 * Adapts a list of DropDownItem rows for SimpleSpinner's popup: each row is one TextView showing
 * the item's title with its icon on the left, greyed out and unclickable when the item is
 * disabled.
 */
package com.welrovan.os14.launcher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

import java.util.ArrayList;

/**
 * Rows of a SimpleSpinner's drop-down: an icon and a title each.
 */
public class SimpleDropDownAdapter extends BaseAdapter {

    /**
     * An immutable row description; id is the caller's own identifier, not the row's position.
     */
    public static class DropDownItem {
        public final int id;
        public final String title;
        public final boolean enabled;
        public final int iconRes;

        public DropDownItem(int id, String title, boolean enabled, int iconRes) {
            this.id = id;
            this.title = title;
            this.enabled = enabled;
            this.iconRes = iconRes;
        }
    }

    private final Context mContext;
    private final ArrayList<DropDownItem> mItems;

    public SimpleDropDownAdapter(Context context, ArrayList<DropDownItem> items) {
        mContext = context;
        // Keeps the caller's list itself, so later edits to it show once the adapter is told the
        // data changed.
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Reports the item's own id, so item click listeners receive it in place of the position.
        return mItems.get(position).id;
    }

    @Override
    public boolean isEnabled(int position) {
        // False makes the list ignore clicks on that row.
        return mItems.get(position).enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        // Reuses a recycled row when one is passed in; the inflated layout's root must be a
        // TextView for the casts to hold.
        if (view == null)
            view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.simple_drop_down_item, parent, false);
        DropDownItem item = mItems.get(position);
        view.setText(item.title);
        // An iconRes of 0 leaves the row without an icon.
        view.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        view.setEnabled(item.enabled);
        return view;
    }
}
