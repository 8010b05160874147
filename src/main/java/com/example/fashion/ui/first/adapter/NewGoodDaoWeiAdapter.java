/*
 * Lists NewGoodDaoweiBean items as rows with an image, name, description, time and price,
 * recycling rows through a ViewHolder stored in the view tag. The list given at construction is
 * kept by reference, and it is that same list which setData clears or appends to, so the caller's
 * list changes too. Images load through Glide from a fixed host prefix joined with each bean's
 * pic.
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
import com.example.fashion.ui.first.entry.NewGoodDaoweiBean;

import java.util.List;

public class NewGoodDaoWeiAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewGoodDaoweiBean> mList;
    private LayoutInflater inflater;

    public NewGoodDaoWeiAdapter(Context context,
                                List<NewGoodDaoweiBean> list) {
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
        // Every row has id 0, so only the position identifies an item.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate the layout and cache their child views; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_new_good_daowei_list_layout, null);
            holder.iv_newshopdaowei_img = (ImageView) convertView
                    .findViewById(R.id.iv_newshopdaowei_img);
            holder.tv_goods_name_item_new_good = (TextView) convertView
                    .findViewById(R.id.tv_goods_name_item_new_good);
            holder.tv_goodsdetailsdescription = (TextView) convertView
                    .findViewById(R.id.tv_goodsdetailsdescription);
            holder.txt_newshopdaoweitime = (TextView) convertView
                    .findViewById(R.id.txt_newshopdaoweitime);
            holder.txt_newshopdaoweitime = (TextView) convertView
                    .findViewById(R.id.txt_newshopdaoweitime);
            holder.tv_newshpdaowei_goodsprice = (TextView) convertView
                    .findViewById(R.id.tv_newshpdaowei_goodsprice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image and all four text fields are set on every bind, so recycled rows show only
        // this bean's values.
        NewGoodDaoweiBean bean = mList.get(position);

        Glide.with(mContext)
                .load("http://images.example/" + bean.pic)
                .into(holder.iv_newshopdaowei_img);

        holder.tv_goods_name_item_new_good.setText(bean.goodName);
        holder.tv_goodsdetailsdescription.setText(bean.content);
        holder.txt_newshopdaoweitime.setText(bean.time);
        holder.tv_newshpdaowei_goodsprice.setText(bean.price);

        return convertView;
    }


    /**
     * Takes a raw List whose elements are treated as NewGoodDaoweiBean items. Null clears the
     * list, and anything else is appended after the existing rows.
     */
    public void setData(List setList) {
        // Null empties the shared list in place, leaving zero rows, and then redraws.
        if (setList == null) {
            mList.clear();
            notifyDataSetChanged();
        } else {
            int size = setList.size();
            int sizeM = mList.size();
            for (int j = 0; j < sizeM; j++) {
                NewGoodDaoweiBean bean = mList.get(j);
                for (int i = 0; i < size; i++) {
                    NewGoodDaoweiBean iObj = (NewGoodDaoweiBean) setList.get(i);
                }
            }
            // Appends rather than replaces: with 10 rows shown and a setList of 5, the list grows
            // to 15. An empty setList adds nothing but still triggers a redraw.
            mList.addAll(setList);
            // Redraw the list after appending.
            notifyDataSetChanged();
        }
    }


    /**
     * Holds the row's five child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        public ImageView iv_newshopdaowei_img;
        public TextView tv_goods_name_item_new_good;
        public TextView txt_newshopdaoweitime;
        public TextView tv_goodsdetailsdescription;
        public TextView tv_newshpdaowei_goodsprice;
    }

}
