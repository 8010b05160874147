package com.example.fashion.weight.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * Builds the view for one item. convertView is an earlier view that may be reused.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Builds a view for a slot that has no item.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

}
