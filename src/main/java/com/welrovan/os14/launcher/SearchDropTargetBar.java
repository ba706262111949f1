package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.example.search.SearchActivity;

/**
 * The search pill over the home screen: a tap opens search. It steps aside while the drawer is
 * open.
 */
public class SearchDropTargetBar extends FrameLayout {
    private static final int DURATION = 200;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            ((Launcher) getContext()).setRecentAppsToSearchPage();
            SearchActivity.start(getContext(), true, false);
        });
    }

    public void hideSearchBar() {
        animate().cancel();
        animate().alpha(0.0F).setDuration(DURATION).withEndAction(() -> setVisibility(View.INVISIBLE)).start();
    }

    public void showSearchBar() {
        animate().cancel();
        setVisibility(View.VISIBLE);
        animate().alpha(1.0F).setDuration(DURATION).start();
    }
}
