/*
 * Pads each list item by spacing on all four sides, with two exceptions. The first item gets no
 * top and five times spacing below, and the last gets fourteen times below. With spacing 8, the
 * first is (8, 0, 8, 40) and the last is (8, 8, 8, 112). A lone item takes the first rule.
 */
package com.welrovan.os14.notificationtoolbar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State recyclerViewState) {
        super.getItemOffsets(rect, view, parent, recyclerViewState);
        if (parent.getChildAdapterPosition(view) == 0) {
            rect.set(this.spacing, 0, this.spacing, this.spacing * 5);
        } else if (parent.getChildAdapterPosition(view) == recyclerViewState.getItemCount() - 1) {
            rect.set(this.spacing, this.spacing, this.spacing, this.spacing * 14);
        } else {
            rect.set(this.spacing, this.spacing, this.spacing, this.spacing);
        }
    }
}
