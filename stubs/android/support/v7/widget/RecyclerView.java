package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the old support library's RecyclerView, which no registry serves: material-dialogs
 * 0.8.6.2's dialog layout asks whether its list is one; the androidx widget does the work.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
