package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.mine.bean.JinKuMingxiDetailBean;

import java.util.List;

/**
 * Coffer detail rows: content and time. The list is kept by reference and may be null.
 */
public class JinKuMingXiDetailAdapter extends BaseAdapter {

    private List<JinKuMingxiDetailBean> mList;
    private LayoutInflater inflater;

    public JinKuMingXiDetailAdapter(Context context, List<JinKuMingxiDetailBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_jin_ku_detail_layout, null);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_item_jinku_content);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_item_jinku_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JinKuMingxiDetailBean bean = mList.get(position);
        bean.dealNull();
        holder.mTvContent.setText(bean.content);
        holder.mTvTime.setText(bean.time);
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
