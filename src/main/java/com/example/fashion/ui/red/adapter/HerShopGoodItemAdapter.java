/*
 * Binds product rows for a shop page, showing an image, name, description, price and market price,
 * with two click targets per row. The cart icon first checks KLApplication.isLogin. A logged-out
 * user gets KLApplication.showNoLogin, and a logged-in user triggers the AddShopCarCallBack with
 * the row position, leaving the adding itself to the callback's owner. Tapping the row body starts
 * GoodDetailActivity with the product id in a Bundle. As with the sibling adapters, it keeps the
 * caller's list, and setdata appends to it and redraws.
 */
package com.example.fashion.ui.red.adapter;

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

import com.example.fashion.R;
import com.example.fashion.callback.AddShopCarCallBack;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.red.bean.HerShopItemGoodBean;

import java.util.List;

public class HerShopGoodItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<HerShopItemGoodBean> mList;
    private LayoutInflater inflater;
    /**
     * Invoked only from the cart icon's listener, and only when the user is logged in; it is not
     * null-checked, so a null callback fails on that tap rather than at construction.
     */
    private AddShopCarCallBack mCallBack;

    public HerShopGoodItemAdapter(Context context, List<HerShopItemGoodBean> list, AddShopCarCallBack Callback) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
        this.mCallBack = Callback;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The bean is read once per bind and used for all text and image fields of this row.
        final HerShopItemGoodBean herShopItemGoodBean = mList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_heshop_shop_layout,
                    null);
            holder.iv_good_img_left_bottom_first1_type1 = (ImageView) convertView.findViewById(R.id.iv_good_img_left_bottom_first1_type1);
            holder.iv_shopcar_shop = (ImageView) convertView.findViewById(R.id.iv_shopcar_shop);
            holder.rela_item_her_shop = (RelativeLayout) convertView.findViewById(R.id.rela_item_her_shop);
            holder.tv_good_name_left_bottom_first1_type1 = (TextView) convertView.findViewById(R.id.tv_good_name_left_bottom_first1_type1);
            holder.tv_good_desc_left_bottom_first1_type1 = (TextView) convertView.findViewById(R.id.tv_good_desc_left_bottom_first1_type1);
            holder.tv_price_after_left_bottom_first1_type1 = (TextView) convertView.findViewById(R.id.tv_price_after_left_bottom_first1_type1);
            holder.tv_price_white_left_type1 = (TextView) convertView.findViewById(R.id.tv_price_white_left_type1);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KLApplication.doGlide(mContext, herShopItemGoodBean.pic, holder.iv_good_img_left_bottom_first1_type1);
        // These values go to setText as they are, without the "" + conversion used for the product
        // id below.
        holder.tv_good_desc_left_bottom_first1_type1.setText(herShopItemGoodBean.content);
        holder.tv_good_name_left_bottom_first1_type1.setText(herShopItemGoodBean.good_name);
        holder.tv_price_after_left_bottom_first1_type1.setText(herShopItemGoodBean.price);
        holder.tv_price_white_left_type1.setText(herShopItemGoodBean.market_price);


        // A new listener is attached on each bind, replacing the one left on a recycled view, so a
        // tap always reports the position that view now shows.
        holder.iv_shopcar_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!KLApplication.isLogin()) {
                    KLApplication.showNoLogin(mContext);
                } else {
                    // Only the position is passed; the receiver must map it back to an item
                    // itself.
                    mCallBack.onAddShopCarListener(position);
                }
            }
        });

        holder.rela_item_her_shop.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             Intent intent = new Intent(mContext, GoodDetailActivity.class);
                                                             Bundle bundle = new Bundle();
                                                             // The list is read again at tap time, not at bind
                                                             // time; "" + turns proId into a String, so the
                                                             // detail screen gets it as a string extra under
                                                             // "shangpinid", and a null id arrives as "null".
                                                             bundle.putString("shangpinid", "" + mList.get(position).proId);
                                                             intent.putExtras(bundle);
                                                             mContext.startActivity(intent);
                                                         }
                                                     }

        );

        return convertView;
    }

    class ViewHolder {
        public ImageView iv_good_img_left_bottom_first1_type1;
        public ImageView iv_shopcar_shop;
        public RelativeLayout rela_item_her_shop;
        public TextView tv_good_name_left_bottom_first1_type1;
        public TextView tv_good_desc_left_bottom_first1_type1;
        public TextView tv_price_after_left_bottom_first1_type1;
        public TextView tv_price_white_left_type1;
    }

    /**
     * Appends rather than replaces; a null argument is ignored and no refresh happens.
     */
    public void setdata(List<HerShopItemGoodBean> herShopItemGoodBeanList) {
        if (herShopItemGoodBeanList != null) {
            mList.addAll(herShopItemGoodBeanList);
            notifyDataSetChanged();
        }
    }
}
