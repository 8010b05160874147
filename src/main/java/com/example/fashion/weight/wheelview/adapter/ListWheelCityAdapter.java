/*
 * Supplies the text of a list of CityModel entries to a wheel. Each row's text is the name of the
 * city at that index, and the row count is the list size. The list is kept by reference, so both
 * follow whatever it holds when asked.
 */
package com.example.fashion.weight.wheelview.adapter;

import android.content.Context;

import com.example.fashion.ui.mine.bean.citybean.CityModel;

import java.util.List;

/**
 * The simple List wheel adapter for cities
 */
public class ListWheelCityAdapter extends AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * Backing list, stored as given and read on every call, so it must not be null.
     */
    private List<CityModel> items;

    /**
     * Constructor
     *
     * @param context the context
     * @param items   the items
     */
    public ListWheelCityAdapter(Context context, List<CityModel> items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0..size-1, such as -1 or size, yields null instead of an exception.
        if (index >= 0 && index < items.size()) {
            CityModel item = items.get(index);
            String name = item.getName();
            return name instanceof CharSequence ?
                    (CharSequence) name : name.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
