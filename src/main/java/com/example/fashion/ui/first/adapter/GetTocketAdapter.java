/*
 * Supplies the coupon list, with one coupon picture per row. getView reuses rows through the
 * ViewHolder in the tag and runs dealNull on each bean before loading its pic.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.first.entry.TocketBean;

import java.util.List;

/**
 * Rows of the coupon centre: one coupon picture per row.
 */
public class GetTocketAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, so the row count follows the caller's list.
     */
    private List<TocketBean> mList;
    private LayoutInflater inflater;

    public GetTocketAdapter(Context context, List<TocketBean> list) {
        mContext = context;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only when no row is recycled; the image view is found once and stored in
            // the tag.
            convertView = inflater.inflate(R.layout.item_get_tocket_layout, null);
            holder.iv_pic_get_tocket = (ImageView) convertView.findViewById(R.id.iv_pic_get_tocket);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TocketBean bean = mList.get(position);
        // Runs on every bind, before pic is read.
        bean.dealNull();
        // A pic without a scheme is loaded from the image host.
        KLApplication.doGlide(mContext, bean.pic, holder.iv_pic_get_tocket);
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_pic_get_tocket;
    }
}
