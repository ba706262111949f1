/*
 * Shows a list preference's choices in a MaterialDialog in place of the platform dialog.
 * showDialog builds an adapter over getEntries(), marks the row whose entry value equals the
 * current value, and places it in a divider-free ListView inside the dialog. Tapping a row saves
 * the matching entry value when the change listener allows it, then dismisses the dialog.
 * Dismissal goes either to the preference's own dismiss handling or to a fallback that reads
 * mWhich, which onClick keeps up to date.
 */
package com.welrovan.os14.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.dialog.MaterialDialog;

public class MaterialListPreference extends ListPreference {
    public MaterialListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MaterialListPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    MaterialDialog mDialog;
    /**
     * Starts at DialogInterface.BUTTON_NEGATIVE, so the fallback dismiss listener does nothing
     * until onClick records a positive click.
     */
    int mWhich = DialogInterface.BUTTON_NEGATIVE;

    /**
     * Lets the superclass handle the click first, then records which button was pressed so the
     * fallback dismiss listener in showDialog can read it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        mWhich = which;
    }

    @Override
    public void showDialog(Bundle state) {
        if (getEntries() != null && getEntryValues() != null) {
            mDialog = new MaterialDialog(mContext);
            // findIndexOfValue gives -1 when the current value is not among the entry values, so
            // in that case no row is shown checked.
            final int preselect = findIndexOfValue(getValue());
            BaseAdapter adapter = new BaseAdapter() {
                private CharSequence getEntry(int position) {
                    return getEntries()[position];
                }

                public final int getCount() {
                    return getEntries().length;
                }

                public final Object getItem(int position) {
                    return getEntry(position);
                }

                public final long getItemId(int position) {
                    return position;
                }

                public final View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        // Inflates a row only when no recycled view is passed in; a recycled row
                        // is reused and its text and check state are overwritten below.
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_dialog_multichoice_material,
                                parent, false);
                    }
                    ((TextView) convertView.findViewById(R.id.title)).setText(getEntry(position));
                    // instanceof is false when the layout has no checkbox view, so such a row is
                    // simply left unchecked rather than failing on the cast.
                    if (convertView.findViewById(R.id.checkbox) instanceof CheckedTextView) {
                        ((CheckedTextView) convertView.findViewById(R.id.checkbox)).setChecked(preselect == position);
                    }
                    return convertView;
                }
            };
            ListView contentListView = new ListView(getContext());
            contentListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            contentListView.setAdapter(adapter);
            contentListView.setDividerHeight(0);
            contentListView.setOnItemClickListener(new OnItemClickListener() {
                public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                    // The tapped position indexes entryValues, so entries and entryValues must
                    // list items in the same order; with values {"a","b"}, tapping the second row
                    // picks "b".
                    String value = getEntryValues()[which].toString();
                    if (callChangeListener(value)) {
                        setValue(value);
                    }
                    // Dismisses whether or not the change listener accepted the value, so a vetoed
                    // choice just closes the dialog.
                    mDialog.dismiss();
                }
            });
            // DialogPreference is itself a DialogInterface.OnDismissListener, so with a preference
            // manager the preference handles the dismiss; otherwise the fallback forwards a
            // positive result only if mWhich holds one.
            if (getPreferenceManager() != null) {
                mDialog.setOnDismissListener(this);
            } else {
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public final void onDismiss(DialogInterface dialog) {
                        if (mWhich == DialogInterface.BUTTON_POSITIVE) {
                            MaterialListPreference.this.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
            mDialog.setTitle(getDialogTitle()).setMessage(getDialogMessage()).setContentView(contentListView).setNegativeButton(R.string
                    .cancel, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Cancel only dismisses; no value is set and mWhich is left unchanged.
                    mDialog.dismiss();
                }
            }).show();
            return;
        }
        // Reached when either the entries or the entryValues array is null.
        throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
    }

    private Context mContext;
}
