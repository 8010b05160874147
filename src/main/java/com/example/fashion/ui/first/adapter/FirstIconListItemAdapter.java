/*
 * Fills a grid of goods from FirstIconCommenGoodBean items, one square image cell plus name,
 * description, price and time text per item. Cells are recycled through a ViewHolder kept in the
 * view tag. The image size is computed once, when a cell is first inflated, from the width that
 * KLApplication reports. Each bind loads the image from a fixed host prefix joined with the bean's
 * pic, and sets a click handler that opens GoodDetailActivity for that item's goodId.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.first.entry.FirstIconCommenGoodBean;
import com.example.fashion.ui.red.GoodDetailActivity;

import java.util.List;

/**
 * 首页逛逛里面的GridView
 *
 */
public class FirstIconListItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<FirstIconCommenGoodBean> mList;
    private LayoutInflater inflater;

    public FirstIconListItemAdapter(Context context,
                                    List<FirstIconCommenGoodBean> list) {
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
        // Returns the same id, 0, for every cell.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only newly inflated cells get their size set; recycled cells keep the size computed when
        // they were inflated, so a later change in the reported width affects only cells inflated
        // afterward.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_viewpager_first_grid_icon_commen, null);
            holder.tv_name_first_commen_good_time = (TextView) convertView
                    .findViewById(R.id.tv_name_first_commen_good_time);
            holder.tv_desc_good = (TextView) convertView.findViewById(R.id.tv_desc_good);
            holder.tv_name_good_name = (TextView) convertView
                    .findViewById(R.id.tv_name_good_name);
            holder.tv_price_conmmon_item = (TextView) convertView
                    .findViewById(R.id.tv_price_conmmon_item);
            holder.iv_good_item_commen_grid_first_icon_list = (ImageView) convertView
                    .findViewById(R.id.iv_good_item_commen_grid_first_icon_list);
            holder.rela_item_commen_grid_first_icon_list = (RelativeLayout) convertView
                    .findViewById(R.id.rela_item_commen_grid_first_icon_list);
            // square image: half of the screen width minus margins
            ViewGroup.LayoutParams params = holder.iv_good_item_commen_grid_first_icon_list.getLayoutParams();
            params.width = (int) KLApplication.getWidth();
            // The cast applies to the whole difference, and integer division by 2 then truncates:
            // with a width of 1080 and dp2px(30) returning 90, the cell is (1080 - 90) / 2 = 495
            // pixels wide.
            params.width = (int) (KLApplication.getWidth() - (KLApplication.dp2px(30))) / 2;
            // Height copies width so the image stays square.
            params.height = params.width;
            (holder.iv_good_item_commen_grid_first_icon_list).setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The URL is the fixed host prefix followed directly by pic as stored, with no separator
        // added between them.
        Glide.with(mContext)
                .load("http://images.example/" + mList.get(position).pic)
                .into(holder.iv_good_item_commen_grid_first_icon_list);


        holder.tv_name_good_name.setText(mList.get(position).goodName);
        holder.tv_desc_good.setText(mList.get(position).desc);
        holder.tv_price_conmmon_item.setText(mList.get(position).price);
        holder.tv_name_first_commen_good_time.setText(mList.get(position).videoTime);
        // A new listener is set on each bind, so a recycled cell opens the goods for the position
        // it now shows.
        holder.rela_item_commen_grid_first_icon_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_goodinfo = new Intent(mContext,
                        GoodDetailActivity.class);
                Bundle bundle = new Bundle();
                // Appending an empty string turns goodId into a String whatever its field type,
                // and the bundle carries it under the key shangpinid.
                bundle.putString("shangpinid", mList.get(position).goodId + "");
                intent_goodinfo.putExtras(bundle);
                mContext.startActivity(intent_goodinfo);
            }
        });


        return convertView;
    }

    class ViewHolder {
        //商品
        public ImageView iv_good_item_commen_grid_first_icon_list;
        public TextView tv_name_good_name;
        public TextView tv_desc_good;
        public TextView tv_name_first_commen_good_time;
        public TextView tv_price_conmmon_item;
        public RelativeLayout rela_item_commen_grid_first_icon_list;
    }

}
