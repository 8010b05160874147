/*
 * Backs a list or grid with the given strings. It inflates grid_item rows and binds each
 * position's string into the row's text view. It keeps the list it was given, so later changes to
 * that list show once the view refreshes.
 */
package com.example.fashion.zpractice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fashion.R;

import java.util.List;

/**
 * Practice list: one text row per string.
 */
public class PricticeLinearAdapter extends BaseAdapter {

    private List<String> mList;
    private LayoutInflater inflater;

    public PricticeLinearAdapter(Context context, List<String> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its text view cached in a ViewHolder stored as the tag.
        // Recycled rows take the holder back from the tag, saving a findViewById on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item, null);
            holder.id_grid_item_text = (TextView) convertView.findViewById(R.id.id_grid_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.id_grid_item_text.setText(mList.get(position));
        return convertView;
    }

    class ViewHolder {
        public TextView id_grid_item_text;
    }
}
