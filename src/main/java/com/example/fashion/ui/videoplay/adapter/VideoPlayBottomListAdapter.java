/*
 * List adapter that shows a video's goods, one row per entry in the DataBean's goodList, and turns
 * taps on a row into actions. Tapping a row's picture opens GoodDetailActivity for that good, and
 * tapping its cart icon hands the row position to the AddShopCarCallBack given at construction.
 * Rows are recycled through a MyViewHolder stored in the view's tag.
 */
package com.example.fashion.ui.videoplay.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.fashion.R;
import com.example.fashion.callback.AddShopCarCallBack;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.videoplay.entry.DataBean;
import com.example.fashion.ui.videoplay.entry.GoodListBean1;

/**
 * 商品列表
 */
public class VideoPlayBottomListAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater layoutInflater;
    /**
     * Shared with the caller, so rows reflect whatever list mListBeen holds when the view is
     * refreshed.
     */
    private DataBean mBean;
    private Context mContext;

    /**
     * Receives the row position when a cart icon is tapped; the adapter never adds to the cart
     * itself.
     */
    private AddShopCarCallBack mAddShopCarCallBack;

    public VideoPlayBottomListAdapter(Context context, DataBean list, AddShopCarCallBack addShopCarCallBack) {
        this.mContext = context;
        this.mBean = list;
        layoutInflater = LayoutInflater.from(mContext);
        this.mAddShopCarCallBack = addShopCarCallBack;
    }

    @Override
    public int getCount() {
        // Row count follows mBean.mListBeen directly, so the list must be set before the adapter
        // is attached.
        return mBean.mListBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.mListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        HeadHolder head = new HeadHolder();
        // A new view is inflated only when no recycled view is offered; otherwise the holder saved
        // in its tag is reused so findViewById runs once per view.
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_video_play_list, null);
            holder.ivItemHead = (ImageView) convertView.findViewById(R.id.headimg_item_video_play_good_list);
            holder.ivShopcar = (ImageView) convertView.findViewById(R.id.shopcar_item_video_play);
            holder.tvItemName = (TextView) convertView.findViewById(R.id.tv_name_item_video_play_good_list);
            holder.tvItemDescr = (TextView) convertView.findViewById(R.id.tv_descr_item_video_play_good_list);
            holder.tvItemPrice = (TextView) convertView.findViewById(R.id.tv_price_item_video_play_good_list);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // Content is rebound on every call, whether the view is new or recycled, so a recycled row
        // never shows the previous good.
        GoodListBean1 data = mBean.mListBeen.get(position);
        // The good's pic value is a relative path, joined to a fixed image host before Glide loads
        // it.
        Glide.with(mContext).load("http://images.example/" + data.pic).into(holder.ivItemHead);
        holder.tvItemName.setText(data.goodName);
        holder.tvItemDescr.setText(data.desc);
        holder.tvItemPrice.setText(data.price);

        // Both listeners are set again on every bind so a recycled view captures the current
        // position rather than the one it was first built for.
        holder.ivItemHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodDetailActivity.class);
                Bundle bundle = new Bundle();
                // The int goodId becomes a string extra under the key "shangpinid", which the
                // detail screen reads.
                bundle.putString("shangpinid", mBean.mListBeen.get(position).goodId + "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        //加入购物车回调
        holder.ivShopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddShopCarCallBack.onAddShopCarListener(position);

            }
        });

        return convertView;


    }

    /**
     * Caches the five row views found at inflation so rebinding only sets content.
     */
    public class MyViewHolder {
        public ImageView ivItemHead;
        public TextView tvItemName;
        public TextView tvItemDescr;
        public TextView tvItemPrice;
        public ImageView ivShopcar;


    }

    public class HeadHolder {

        public TextView tvRedName;
        public TextView tvPeopleDesc;
        public TextView tvDescr;
        public TextView tvGoodTitle;

        public ImageView ivFollow;
        public ImageView ivHeadimg;

        public LinearLayout rlShoucang;
        public LinearLayout rlFenxiang;

    }
}
