/*
 * Binds a list of FirstIconCommenContentBean items into rows of an AdapterView, one row per list
 * element, each showing an image and four text fields. The constructor keeps the caller's list by
 * reference and builds one inflater. getCount and getItem read that list directly, so the caller
 * owns it and its changes show only after the adapter is told to redraw. getView reuses recycled
 * rows through a ViewHolder stored in the view tag, then fills the row from the bean at that
 * position.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.fashion.R;
import com.example.fashion.ui.first.entry.FirstIconCommenContentBean;

import java.util.List;

/**
 * 首页逛逛每一个GridView
 */
public class FirstIconCommenContentAdapter extends BaseAdapter {

    /**
     * Passed to Glide on every bind to scope the row's image load.
     */
    private Context mContext;
    private List<FirstIconCommenContentBean> mList;
    private LayoutInflater inflater;

    public FirstIconCommenContentAdapter(Context context,
                                         List<FirstIconCommenContentBean> list) {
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
        // Every row reports id 0, so ids do not tell rows apart and only the position identifies
        // an item.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be recycled, so a new one is inflated and its child
        // views are looked up once and cached in a holder; otherwise the holder saved in the tag
        // is reused and no lookup runs.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_grid_first_commen_content_layout, null);
            holder.iv_img_item_grid_first_commen_content_layout = (ImageView) convertView
                    .findViewById(R.id.iv_img_item_grid_first_commen_content_layout);
            holder.tv_desc_item_grid_first_commen_content_layout = (TextView) convertView
                    .findViewById(R.id.tv_desc_item_grid_first_commen_content_layout);
            holder.tv_name_item_grid_first_commen_content_layout = (TextView) convertView
                    .findViewById(R.id.tv_name_item_grid_first_commen_content_layout);
            holder.tv_time_item_grid_first_commen_content_layout = (TextView) convertView
                    .findViewById(R.id.tv_time_item_grid_first_commen_content_layout);
            holder.tv_num_money_item_grid_first_commen_content_layout = (TextView) convertView
                    .findViewById(R.id.tv_num_money_item_grid_first_commen_content_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FirstIconCommenContentBean bean = mList.get(position);

        // pic is handed to Glide as is, with no host prefix added, unlike the other adapters here
        // that prepend one.
        Glide.with(mContext)
                .load(bean.pic)
                .into(holder.iv_img_item_grid_first_commen_content_layout);
        // All text fields are set on every call, recycled rows included, so no text from the row's
        // previous position survives.
        holder.tv_desc_item_grid_first_commen_content_layout
                .setText(bean.desc);
        holder.tv_name_item_grid_first_commen_content_layout
                .setText(bean.goodName);
        holder.tv_time_item_grid_first_commen_content_layout
                .setText(bean.videoTime);
        holder.tv_num_money_item_grid_first_commen_content_layout
                .setText(bean.price);
        return convertView;
    }

    /**
     * Caches the five child views of one row so a recycled row skips findViewById.
     */
    class ViewHolder {
        public TextView tv_name_item_grid_first_commen_content_layout;
        public TextView tv_time_item_grid_first_commen_content_layout;
        public ImageView iv_img_item_grid_first_commen_content_layout;
        public TextView tv_desc_item_grid_first_commen_content_layout;
        public TextView tv_num_money_item_grid_first_commen_content_layout;
    }


}
