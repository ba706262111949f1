/*
 * An image button that, on each click, builds a modal ListPopupWindow below itself from the
 * adapter given to setSpinnerAdapter. It dismisses the popup and then hands the tapped row's
 * DropDownItem to the listener.
 */
package com.welrovan.os14.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.welrovan.os14.launcher.R;

/**
 * An icon button that opens a drop-down list below itself; a picked row goes to the listener.
 */
public class SimpleSpinner extends ImageView implements View.OnClickListener {

    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;
    ListPopupWindow mPopup;

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until an adapter has been set.
        if (mAdapter == null)
            return;
        // A fresh popup is built on every click, so adapter or width changes apply the next time
        // it opens.
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAnchorView(this);
        mPopup.setAdapter(mAdapter);
        // Modal makes a touch outside the popup dismiss it instead of reaching the views behind.
        mPopup.setModal(true);
        mPopup.setContentWidth(getResources().getDimensionPixelSize(R.dimen.simple_drop_down_width));
        mPopup.setOnItemClickListener((parent, row, position, id) -> {
            mPopup.dismiss();
            if (mListener != null)
                mListener.onDropDownItemClick(mAdapter.getItem(position));
        });
        mPopup.show();
    }
}
