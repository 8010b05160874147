/*
 * Lists recommended goods from ListBean entries. Each row shows the good's name, description,
 * price and picture. Tapping the picture opens GoodDetailActivity with the good's gid as the
 * string extra "shangpinid". Tapping the cart icon passes gid and 1 to the IIAddToShopCar callback
 * given to the constructor. Row views are reused through a ViewHolder stored in the view tag.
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
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.mine.bean.ListBean;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.shopping.callback.IIAddToShopCar;

import java.util.List;

/**
 * Description：给大家推荐的商品
 */
public class TuiJianGoodAdapter extends BaseAdapter {

    private Context mContext;
    private List<ListBean> mList;
    private LayoutInflater inflater;
    private IIAddToShopCar mIiAddToShopCar;

    /**
     * The list is kept by reference. iiAddToShopCar receives every cart-icon tap, so it is called
     * on every such tap.
     */
    public TuiJianGoodAdapter(Context context, List<ListBean> list, IIAddToShopCar iiAddToShopCar) {
        this.mContext = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(mContext);
        this.mIiAddToShopCar = iiAddToShopCar;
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
        // Every row reports the id 0. BaseAdapter does not claim stable ids by default, so the
        // ListView does not rely on these values.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_tuijian_goumai_good_detail, null);
            holder.iv_tuijianbuygoods_img = (ImageView) convertView
                    .findViewById(R.id.iv_tuijianbuygoods_img);

            holder.iv_tuijian_shopcar = (ImageView) convertView
                    .findViewById(R.id.iv_tuijian_shopcar);

            holder.tv_tuijianbuy_goodsdescription = (TextView) convertView
                    .findViewById(R.id.tv_tuijianbuy_goodsdescription);

            holder.tv_tuijianbuy_goodsdetailsdescription = (TextView) convertView
                    .findViewById(R.id.tv_tuijianbuy_goodsdetailsdescription);

            holder.tv_tuijianbuy_goodsprice = (TextView) convertView
                    .findViewById(R.id.tv_tuijianbuy_goodsprice);
            // The holder is stored as the tag so that recycled views skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The texts are overwritten on every bind, so a recycled row shows no text from its
        // previous entry.
        holder.tv_tuijianbuy_goodsdescription.setText(mList.get(position).good_name);
        holder.tv_tuijianbuy_goodsdetailsdescription.setText(mList.get(position).description);
        holder.tv_tuijianbuy_goodsprice.setText(mList.get(position).price);

        holder.iv_tuijianbuygoods_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodDetailActivity.class);
                Bundle bundle = new Bundle();
                // gid is sent as a string under "shangpinid", the same key RedListViewAdapter uses
                // for GoodDetailActivity.
                bundle.putString("shangpinid", mList.get(position).gid + "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // The picture is loaded through the application's doGlide helper rather than by calling
        // Glide directly.
        KLApplication.doGlide(mContext, mList.get(position).pic, holder.iv_tuijianbuygoods_img);

        holder.iv_tuijian_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read at tap time using the captured position, and 1 is passed as
                // the second argument on every tap.
                mIiAddToShopCar.OnAddShopCarListener(mList.get(position).gid, 1);
            }
        });
        return convertView;
    }

    /**
     * One instance per inflated row view, holding the picture, the cart icon and the three text
     * views.
     */
    class ViewHolder {
        public ImageView iv_tuijianbuygoods_img, iv_tuijian_shopcar;
        public TextView tv_tuijianbuy_goodsdescription, tv_tuijianbuy_goodsdetailsdescription,
                tv_tuijianbuy_goodsprice;
    }


}
