/*
 * Shows goods search results as rows built from a shared list of SearchGoodslistBean, with views
 * recycled through a ViewHolder. Each bind hides the time text and shows the cart area, then sets
 * two tap handlers. The cart area passes the bean's production_id and the fixed value 1 to the
 * IIAddToShopCar callback given to the constructor. The whole row opens GoodDetailActivity with
 * that id as text under "shangpinid". setData appends a non-null batch to the list and redraws;
 * null leaves both unchanged.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.utils.Ex;
import com.example.fashion.R;
import com.example.fashion.ui.mine.bean.SearchGoodslistBean;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.shopping.callback.IIAddToShopCar;

import java.util.List;

public class SearchGoodDetailAdapter extends BaseAdapter {
        private Context mContext;

        private List<SearchGoodslistBean> mList;
        private LayoutInflater inflater;
    /**
     * Receives the cart taps; the adapter does not touch cart state itself.
     */
    private IIAddToShopCar mCallback;

    public SearchGoodDetailAdapter(Context context, List<SearchGoodslistBean> list,IIAddToShopCar callback) {
            mContext = context;
            mList = list;
            inflater = LayoutInflater.from(context);
        this.mCallback=callback;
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
            // Every row reports the same id, 0.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
            // View lookups happen only when a row is first inflated; recycled views return their
            // holder through getTag.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_new_good_daowei_list_layout, null);
            holder.rl_item_new_goods_daowei = (RelativeLayout) convertView.findViewById(R.id.rl_item_new_goods_daowei);
            holder.rela_iv_shopcar_search_good_detail = (RelativeLayout) convertView.findViewById(R.id.rela_iv_shopcar_search_good_detail);
            holder.iv_newshopdaowei_img = (ImageView) convertView.findViewById(R.id.iv_newshopdaowei_img);
                holder.iv_shopcar_search_good_detail = (ImageView) convertView.findViewById(R.id.iv_shopcar_search_good_detail);
                holder.tv_goods_name_item_new_good = (TextView) convertView.findViewById(R.id.tv_goods_name_item_new_good);
                holder.tv_goodsdetailsdescription = (TextView) convertView.findViewById(R.id.tv_goodsdetailsdescription);
              holder.txt_newshopdaoweitime = (TextView) convertView.findViewById(R.id.txt_newshopdaoweitime);
              holder.tv_newshpdaowei_goodsprice = (TextView) convertView.findViewById(R.id.tv_newshpdaowei_goodsprice);
            convertView.setTag(holder);
        } else {
                holder = (ViewHolder) convertView.getTag();
        }
        // Final so the cart listener captures this bean as it was at bind time.
        final SearchGoodslistBean bean = mList.get(position);
        // The image address is the fixed host prefix followed directly by pic, so pic "x.jpg"
        // loads the prefix plus "x.jpg".
        Glide.with(mContext).load("http://img.shop.example/"+bean.pic).into(holder.iv_newshopdaowei_img);
        holder.tv_goods_name_item_new_good.setText(bean.goodName);
        holder.tv_goodsdetailsdescription.setText(bean.content);
        holder.tv_newshpdaowei_goodsprice.setText(bean.price);
        // Both visibilities are set on every bind, so a recycled view always hides the time and
        // shows the cart area, whatever the layout's defaults are.
        holder.txt_newshopdaoweitime.setVisibility(View.GONE);
        holder.rela_iv_shopcar_search_good_detail.setVisibility(View.VISIBLE);
        // Replaced on every bind, so a recycled cart area reports this row's product, not an
        // earlier one's.
        holder.rela_iv_shopcar_search_good_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此时将商品ID回调更新购物车清单数据
                mCallback.OnAddShopCarListener(bean.production_id,1);
            }
        });
        //将所需内容打捆，携带到详情页
        holder.rl_item_new_goods_daowei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Reads the list at tap time, while the cart listener uses the bean captured at
                // bind; the two agree unless the list changes between bind and tap. An id of 1001
                // is passed as the text "1001".
                bundle.putString("shangpinid", mList.get(position).production_id + "");
                Ex.Activity(mContext).start(GoodDetailActivity.class, bundle);
            }
        });
        return convertView;
    }
    /**
     * Holder for one row's child views, attached as the row view's tag.
     */
    class ViewHolder {
        public TextView tv_goodsdetailsdescription;
        public ImageView iv_newshopdaowei_img;
        public TextView tv_goods_name_item_new_good;
        public TextView txt_newshopdaoweitime;
        public ImageView iv_shopcar_search_good_detail;
        public RelativeLayout rela_iv_shopcar_search_good_detail;
        public RelativeLayout rl_item_new_goods_daowei;
        public TextView tv_newshpdaowei_goodsprice;
    }

    /**
     * A non-null batch is appended after the current rows with no deduplication: ten shown plus
     * ten new give twenty. Null changes nothing and triggers no redraw.
     */
    public void setData(List<SearchGoodslistBean> dd) {
        if (dd!=null) {
            mList.addAll(dd);
            notifyDataSetChanged();
        }


    }

}
