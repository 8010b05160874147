/*
 * Binds a list of beans to two-text ListView rows, and leaves it to subclasses, through content
 * and time, to pick which bean fields fill the two texts. getView inflates a row only when no
 * recycled view is passed in, and keeps that row's two TextViews in a ViewHolder stored as the
 * row's tag. On each bind it calls dealNull on the bean before the subclass accessors read it.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.entry.BaseNet;

import java.util.List;

/**
 * Coffer rows of both tabs: content and time. The list is kept by reference and may be null.
 */
abstract class JinKuDetailAdapter<T extends BaseNet> extends BaseAdapter {

    private List<T> mList;
    private LayoutInflater inflater;

    JinKuDetailAdapter(Context context, List<T> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    /** The row's content text. */
    abstract String content(T bean);

    /** The row's time text. */
    abstract String time(T bean);

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated with a null root, so the layout root's own layout params are not resolved
            // against the parent.
            convertView = inflater.inflate(R.layout.item_jin_ku_detail_layout, null);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_item_jinku_content);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_item_jinku_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T bean = mList.get(position);
        // dealNull runs on every bind, before content and time read the bean, so both accessors
        // see the bean only after that call.
        bean.dealNull();
        holder.mTvContent.setText(content(bean));
        holder.mTvTime.setText(time(bean));
        return convertView;
    }

    /**
     * Holder for one coffer row, kept as the row's tag.
     */
    class ViewHolder {
        public TextView mTvContent;
        public TextView mTvTime;
    }
}
