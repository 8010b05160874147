/*
 * Backs a list of shop search results: each SearchShopSellerslistBean becomes one row showing
 * avatar, name, description, fans count, video count and a follow icon. getView reuses row views
 * through a ViewHolder kept in the view tag, runs dealNull on the bean before binding, and sets
 * two click handlers. Tapping the follow icon works out the toggled follow state and passes seller
 * id, that state and row position to the OnFollowRedShopListener given at construction, which is
 * left to make the request and refresh the data. Tapping the avatar opens RedPersonalShopActivity
 * with the seller id. notifyAllData replaces the backing list, and setData appends to it.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.example.fashion.R;
import com.example.fashion.ui.mine.bean.SearchShopSellerslistBean;
import com.example.fashion.ui.mine.callback.OnFollowRedShopListener;
import com.example.fashion.ui.red.RedPersonalShopActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchShopDetailAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The empty initial list is replaced by the constructor argument, and getCount reads the field
     * directly, so a null list passed in fails on the first getCount.
     */
    private List<SearchShopSellerslistBean> mList = new ArrayList<SearchShopSellerslistBean>();
    /**
     * Holds the inverse of the tapped bean's isFlow. It is one field shared by all rows, so if
     * isFlow is neither 0 nor 1 the value from the previous click is sent.
     */
    private int follwType;
   private OnFollowRedShopListener mOnFollowRedShopListener;


    /**
     * The caller's list is stored by reference, not copied, so setData's addAll also grows the
     * caller's list.
     */
    public SearchShopDetailAdapter(Context context, List<SearchShopSellerslistBean> mList,OnFollowRedShopListener onFollowRedShopListener) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
        this.mOnFollowRedShopListener =onFollowRedShopListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Every row reports id 0, and nothing in this adapter uses item ids.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and looks up its child views only when the ListView offers no recycled
        // view. Otherwise the holder saved in the tag is reused, which avoids findViewById on
        // every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_search_shop_item_layout, null);
            holder.iv_head_search_shop_item = (RoundedImageView) convertView.findViewById(R.id.iv_head_search_shop_item);
            holder.iv_follow_shop = (ImageView) convertView.findViewById(R.id.iv_follow_shop);
            holder.tv_name_shop = (TextView) convertView.findViewById(R.id.tv_name_shop);
            holder.tv_desc_shop = (TextView) convertView.findViewById(R.id.tv_desc_shop);
            holder.tv_video_count_shop = (TextView) convertView.findViewById(R.id.tv_video_count_shop);
            holder.tv_fun_num_shop = (TextView) convertView.findViewById(R.id.tv_fun_num_shop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The new bean is replaced at once. finalBean captures the list element for the click
        // listener, and it is the same object that dealNull then updates.
        SearchShopSellerslistBean searchShopSellerslistBean = new SearchShopSellerslistBean();
        searchShopSellerslistBean = mList.get(position);
        final SearchShopSellerslistBean finalBean = searchShopSellerslistBean;
        // Runs on every bind and reassigns the stored bean's String fields in place, so Glide and
        // setText receive the values it returns.
        searchShopSellerslistBean.dealNull();
        Glide.with(mContext).load(searchShopSellerslistBean.headImg).into(holder.iv_head_search_shop_item);
        holder.tv_name_shop.setText(searchShopSellerslistBean.nickName);
        holder.tv_desc_shop.setText(searchShopSellerslistBean.desc);
        // The int counts are joined to a fixed Chinese label. For example, fans 12 shows as 12
        // followed by the label.
        holder.tv_fun_num_shop.setText(searchShopSellerslistBean.fans + "关注");
        holder.tv_video_count_shop.setText(searchShopSellerslistBean.videoCount + "视频");
        // By the bean's field notes, 0 means not followed and gets the first icon. Any other
        // value, including unexpected ones, gets the second icon.
        if (searchShopSellerslistBean.isFlow == 0) {
            holder.iv_follow_shop.setImageResource(R.mipmap.hongren_guanzhu_dianjishi);
        }else {
            holder.iv_follow_shop.setImageResource(R.mipmap.hongren_guanzhu_yiguanzhu);
        }
        // Listeners are set again on every bind because a recycled view may now show another
        // position. position and finalBean are captured for this row.
        holder.iv_follow_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbToastUtil.showToast(mContext,finalBean.seller_users_id+"");
                // Toggle: isFlow 0 sends follwType 1, and isFlow 1 sends 0. The bean's isFlow is
                // not changed here, so the icon only changes after the listener updates the data
                // and the adapter is refreshed.
                if (finalBean.isFlow == 0) {
                    follwType = 1;
                } else if (finalBean.isFlow == 1) {
                    follwType  = 0;
                }

                // The listener is called without a null check, so the constructor must receive a
                // non-null listener.
                mOnFollowRedShopListener.follwRedShopListener(finalBean.seller_users_id,follwType,position);
            }
        });
        holder.iv_head_search_shop_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Reads from mList at click time rather than from finalBean, so the id comes from
                // whatever list the adapter holds when the avatar is tapped. It goes into the
                // Bundle under the key sellerId.
                bundle.putString("sellerId", mList.get(position).seller_users_id);
                Ex.Activity(mContext).start(RedPersonalShopActivity.class, bundle);
                AbToastUtil.showToast(mContext,mList.get(position).seller_users_id+"");

            }
        });


        return convertView;
    }

    /**
     * One holder per inflated row, stored as that row's tag. Its fields cache the item layout's
     * child views.
     */
    class ViewHolder {
        public RoundedImageView iv_head_search_shop_item;
        public ImageView iv_follow_shop;
        public TextView tv_name_shop;
        public TextView tv_desc_shop;
        public TextView tv_fun_num_shop;
        public TextView tv_video_count_shop;
    }

    /**
     * Swaps the list reference and redraws. A null argument is ignored and keeps the current rows.
     * Later setData calls append to this new list, which is the caller's own object.
     */
    public void notifyAllData(List<SearchShopSellerslistBean> beans) {
        if (beans != null) {
            this.mList = beans;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends in place and redraws, and a null argument is ignored. mList is the list from the
     * constructor or from notifyAllData, so that list must support addAll, and the caller sees it
     * grow.
     */
    public void setData(List<SearchShopSellerslistBean> beans) {
        if (beans != null) {
            mList.addAll(beans);
            notifyDataSetChanged();
        }
    }
}
