/*
 * Maps each index to min + index, so min 1990 and max 2020 give 31 items, with index 0 showing
 * 1990. getItem appends the optional label after the base class has set the number.
 */
package com.example.fashion.weight.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter for the numbers min..max. The label (e.g. "年") shows after each number in the
 * wheel; getItemText gives the number alone.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int mMinValue;
    private final int mMaxValue;
    private String mLabel;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes give null instead of a number outside min..max.
        if (index >= 0 && index < getItemsCount()) {
            return String.valueOf(mMinValue + index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends are counted, hence the +1.
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getItem(index, convertView, parent);
        if (mLabel != null) {
            view.append(mLabel);
        }
        return view;
    }
}
