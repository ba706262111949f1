/*
 * Toggles one app's selection when its cell on the first page is tapped, and shows or hides the
 * check icon to match. The flag lives on the shared AppItem, which is where ConfirmClickListener
 * later reads it.
 */
package com.welrovan.select.activities;

import android.view.View;
import android.widget.ImageView;

import com.liblauncher.AppItem;

final class ItemSelectListener implements View.OnClickListener {
    final SelectAppsActivity activity;
    final AppItem item;
    final ImageView checkIcon;

    ItemSelectListener(SelectAppsActivity activity, AppItem item, ImageView checkIcon) {
        this.activity = activity;
        this.item = item;
        this.checkIcon = checkIcon;
    }

    @Override
    public final void onClick(View view) {
        item.selected = !item.selected;
        checkIcon.setVisibility(
                item.selected ? View.VISIBLE : View.GONE);
    }
}
