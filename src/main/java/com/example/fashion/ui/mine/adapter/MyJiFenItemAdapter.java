/*
 * Binds score-history beans to ListView rows of three texts: content, scoreDesc and ctime. A row
 * is inflated only when no recycled view is passed in, and its TextViews are kept in a ViewHolder
 * stored as the row's tag. Each bind calls dealNull on the bean before any of its fields are read.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.mine.bean.MyJiFenItemBean;

import java.util.List;

/**
 * Score history rows: content, note and date. The list is kept by reference and may be null.
 */
public class MyJiFenItemAdapter extends BaseAdapter {

    private List<MyJiFenItemBean> mList;
    private LayoutInflater inflater;

    public MyJiFenItemAdapter(Context context, List<MyJiFenItemBean> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
    }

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
        // The position doubles as the id, so ids follow list order, not particular records.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated with a null root, so the layout root's own layout params are not resolved
            // against the parent.
            convertView = inflater.inflate(R.layout.item_my_jifen_layout, null);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_item_jifen_content);
            holder.mTvDesc = (TextView) convertView.findViewById(R.id.tv_item_jifen_desc);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_item_jifen_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyJiFenItemBean bean = mList.get(position);
        // Called on every bind, before the three fields are read, because the same bean can be
        // bound again whenever its row scrolls back into view.
        bean.dealNull();
        holder.mTvContent.setText(bean.content);
        holder.mTvDesc.setText(bean.scoreDesc);
        holder.mTvTime.setText(bean.ctime);
        return convertView;
    }

    /**
     * Holder for one score row, kept as the row's tag.
     */
    class ViewHolder {
        public TextView mTvContent;
        public TextView mTvDesc;
        public TextView mTvTime;
    }
}
