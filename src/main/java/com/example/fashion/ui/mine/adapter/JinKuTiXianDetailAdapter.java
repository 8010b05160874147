package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.mine.bean.JinKuTiXianDetailBean;

import java.util.List;

/**
 * Withdrawal rows: content and ctime. The list is kept by reference and may be null.
 */
public class JinKuTiXianDetailAdapter extends BaseAdapter {

    private List<JinKuTiXianDetailBean> mList;
    private LayoutInflater inflater;

    public JinKuTiXianDetailAdapter(Context context, List<JinKuTiXianDetailBean> list) {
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
        JinKuTiXianDetailBean bean = mList.get(position);
        bean.dealNull();
        holder.mTvContent.setText(bean.content);
        holder.mTvTime.setText(bean.ctime);
        return convertView;
    }

    /**
     * Holder for one withdrawal row, kept as the row's tag.
     */
    class ViewHolder {
        public TextView mTvContent;
        public TextView mTvTime;
    }
}
