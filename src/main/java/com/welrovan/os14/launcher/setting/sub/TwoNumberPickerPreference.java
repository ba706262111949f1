/*
 * Offers a dialog with two NumberPickers and stores the chosen pair as one persisted string such
 * as "4 x 5". The constructor reads each picker's {min, max} range, an optional default pair and
 * two titles from XML attributes, and onBindDialogView loads those and the current pair into the
 * dialog. Every change to the pair (initial value, restored state or a positive dialog close) goes
 * through setValue, which clamps each number into its range, persists the string and shows it as
 * the summary. When the preference is not persistent, the string also travels through SavedState
 * across instance-state saves.
 */
package com.welrovan.os14.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

public class TwoNumberPickerPreference extends DialogPreference {
    private NumberPicker mPicker1;
    private NumberPicker mPicker2;
    private int mMaxValue1;
    private int mMinValue1;
    private int mMaxValue2;
    private int mMinValue2;
    private TextView mTitle1View;
    private TextView mTitle2View;
    private String mTitle1;
    private String mTitle2;
    private int mValue1;
    private int mValue2;
    private int mDefaultValue1;
    private int mDefaultValue2;

    public TwoNumberPickerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setDialogLayoutResource(R.layout.preference_widget_twonumberpicker);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TwoNumberPickerPreference, 0, 0);
        // The value ranges are int arrays {min, max} for pickers 1 and 2, the default pair is an
        // optional {default1, default2}. Each array needs at least two items.
        int arrayResId = typedArray.getResourceId(R.styleable.TwoNumberPickerPreference_tnpValueRange1, 0);
        int[] vals = typedArray.getResources().getIntArray(arrayResId);
        mMinValue1 = vals[0];
        mMaxValue1 = vals[1];
        arrayResId = typedArray.getResourceId(R.styleable.TwoNumberPickerPreference_tnpValueRange2, 0);
        vals = typedArray.getResources().getIntArray(arrayResId);
        mMinValue2 = vals[0];
        mMaxValue2 = vals[1];
        // A -1 resource id means no default pair was given, so each default falls back to its
        // range minimum.
        arrayResId = typedArray.getResourceId(R.styleable.TwoNumberPickerPreference_tnpDefaultPair, -1);
        if (arrayResId != -1) {
            vals = typedArray.getResources().getIntArray(arrayResId);
            mDefaultValue1 = vals[0];
            mDefaultValue2 = vals[1];
        } else {
            mDefaultValue1 = mMinValue1;
            mDefaultValue2 = mMinValue2;
        }
        mTitle1 = typedArray.getString(R.styleable.TwoNumberPickerPreference_tnpTitle1);
        mTitle2 = typedArray.getString(R.styleable.TwoNumberPickerPreference_tnpTitle2);
        // Must come after the last read from typedArray.
        typedArray.recycle();
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        mPicker1 = view.findViewById(R.id.TwoNumberPicker_NumberPicker1);
        mPicker1.setWrapSelectorWheel(true);
        // The range is set before the value; setValue has already clamped mValue1 into this same
        // range.
        mPicker1.setMinValue(mMinValue1);
        mPicker1.setMaxValue(mMaxValue1);
        mPicker1.setValue(mValue1);
        mPicker2 = view.findViewById(R.id.TwoNumberPicker_NumberPicker2);
        mPicker2.setWrapSelectorWheel(true);
        mPicker2.setMinValue(mMinValue2);
        mPicker2.setMaxValue(mMaxValue2);
        mPicker2.setValue(mValue2);
        mTitle1View = view.findViewById(R.id.TwoNumberPicker_TextView1);
        mTitle1View.setText(mTitle1);
        mTitle2View = view.findViewById(R.id.TwoNumberPicker_TextView2);
        mTitle2View.setText(mTitle2);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Only a positive close reads the pickers; on cancel the stored pair stays as it was.
        if (positiveResult) {
            int[] data = new int[2];
            data[0] = mPicker1.getValue();
            data[1] = mPicker2.getValue();
            // The change listener receives an int[2] of {first, second}, not the persisted string,
            // and can veto the update.
            if (callChangeListener(data)) {
                setValue(data[0], data[1]);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Ignores the XML default at index and returns the constructor's default pair as a string,
        // so defaults 2 and 3 give "2 x 3".
        return getValueString(mDefaultValue1, mDefaultValue2);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a SavedState written by onSaveInstanceState carries a value; any other state,
        // including the plain superclass state returned when persistent, goes straight to the
        // superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Re-applies the saved pair through setValue, which also persists it and refreshes the
        // summary.
        setValueFromStr(myState.valueStr);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }
        final SavedState myState = new SavedState(superState);
        myState.valueStr = getValueString(mValue1, mValue2);
        return myState;
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // The defaultValue argument is not used; the constructor's default pair serves both as the
        // fallback for a missing persisted string and as the value when nothing is restored.
        String defaultValueStr = getValueString(mDefaultValue1, mDefaultValue2);
        if (restoreValue) {
            setValueFromStr(getPersistedString(defaultValueStr));
        } else {
            setValueFromStr(defaultValueStr);
        }
    }

    private void setValue(int value1, int value2) {
        // Clamps each number into its range: with range {3, 8}, 10 becomes 8 and 1 becomes 3.
        value1 = value1 < mMinValue1 ? mMinValue1 : (value1 > mMaxValue1 ? mMaxValue1 : value1);
        value2 = value2 < mMinValue2 ? mMinValue2 : (value2 > mMaxValue2 ? mMaxValue2 : value2);
        mValue1 = value1;
        mValue2 = value2;
        String valueStr = getValueString(mValue1, mValue2);
        // Writes the string even when the values are unchanged, and the summary always shows the
        // same "v1 x v2" text.
        persistString(valueStr);
        setSummary(valueStr);
    }

    private void setValueFromStr(String persistedStr) {
        int[] vals = getValuesFromStr(persistedStr);
        setValue(vals[0], vals[1]);
    }

    // "Value1 x Value2" --> [*Value1*, *Value2*]
    private static int[] getValuesFromStr(String valueStr) {
        // check if it is correct string
        int separatorPos = valueStr.indexOf(" x ");
        if (separatorPos == -1) {
            return null;
        }
        int[] vals = new int[2];
        // Splits at the first " x ": for "12 x 7" the separator starts at 2, so the first number
        // is "12" from 0 to 2 and the second is "7" from position 5 onward.
        vals[0] = Integer.parseInt(valueStr.substring(0, separatorPos));
        vals[1] = Integer.parseInt(valueStr.substring(separatorPos + 3));
        return vals;
    }

    // Value1, Value2 --> "Value1 x Value2"
    private static String getValueString(int value1, int value2) {
        return value1 + " x " + value2;
    }

    /**
     * A simple container for holding the preference value in
     * {@link TwoNumberPickerPreference}.
     */
    static class SavedState extends Preference.BaseSavedState {
        String valueStr;

        public SavedState(Parcel source) {
            super(source);
            // Reads valueStr after the superclass fields, in the same order writeToParcel writes
            // them.
            valueStr = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(valueStr);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
