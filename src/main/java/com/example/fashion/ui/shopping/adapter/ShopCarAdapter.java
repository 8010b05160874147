/*
 * Binds the shopping-cart shops to a list adapter, one row per shop with that shop's goods stacked
 * inside it. getView reuses a ViewHolder for the shop header, then rebuilds the goods area on
 * every call by inflating one child view per good. Every clickable child carries a tag that
 * locates it. The shop checkbox holds the shop's Integer position, and each good's checkbox, minus
 * and plus buttons and whole row hold a TagBean of shop position and good index. The caller
 * supplies one click listener and one long-click listener for all of these, so those listeners
 * must tell the views apart by id and tag type.
 */
package com.example.fashion.ui.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.fashion.R;
import com.example.fashion.ui.shopping.bean.ShopCarGoodListBean;
import com.example.fashion.ui.shopping.bean.ShopCarResultBean;
import com.example.fashion.ui.shopping.bean.TagBean;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Shops backing the adapter, held by reference, so changes the caller makes to this list are
     * what the next getView reads.
     */
    private List<ShopCarResultBean> mList;
    /**
     * Goods of the shop being bound, reassigned from the current ShopCarResultBean at the start of
     * each getView call.
     */
    private List<ShopCarGoodListBean> mGoodList;
    /**
     * One shared handler for the shop checkbox and for each good's checkbox, minus and plus
     * buttons.
     */
    private View.OnClickListener mListener;
    private View.OnLongClickListener mLongClickListener;

    public ShopCarAdapter(Context context, List<ShopCarResultBean> list,View.OnClickListener listener,View.OnLongClickListener longClickListener) {
        this.mContext = context;
        this.mList = list;
        this.mListener=listener;
        this.mLongClickListener=longClickListener;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_car, null);
            viewHolder.car_select = (ImageView) convertView.findViewById(R.id.car_select);
            viewHolder.car_type = (ImageView) convertView.findViewById(R.id.car_type);
            viewHolder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
            viewHolder.layout_youhui = (RelativeLayout) convertView.findViewById(R.id.layout_youhui);
            viewHolder.youhui = (TextView) convertView.findViewById(R.id.youhui);
            viewHolder.goods_list = (LinearLayout) convertView.findViewById(R.id.goods_list);
            // Caches the looked-up header views on the row, so a recycled convertView skips the
            // findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShopCarResultBean resultBean=mList.get(position);
        // Normalises the bean before its fields are read, including goodList, which the loop below
        // iterates.
        resultBean.dealNull();
        mGoodList=resultBean.goodList;
        if (resultBean.isSelect){
            viewHolder.car_select.setImageResource(R.mipmap.gouwuche_xuanzhong);
        }else{
            viewHolder.car_select.setImageResource(R.mipmap.gouwuche_weixuan);
        }
        viewHolder.shop_name.setText(resultBean.nickName);
        // The shop checkbox is tagged with a plain Integer position, unlike the goods' controls,
        // which carry a TagBean.
        viewHolder.car_select.setTag(position);
        viewHolder.car_select.setOnClickListener(mListener);
        // Required because convertView may be recycled from another shop; without clearing it, the
        // old shop's goods would stay and the new ones would be appended after them.
        viewHolder.goods_list.removeAllViews();

        for (int i=0;i<mGoodList.size();i++){
            ShopCarGoodListBean goodBena = mGoodList.get(i);
            // Good rows are inflated fresh on every bind and are not recycled.
            View view= LayoutInflater.from(mContext).inflate(R.layout.item_shopcar_good,null);
            ImageView good_select= view.findViewById(R.id.good_select);
            ImageView good_img= view.findViewById(R.id.good_img);
            TextView good_name= view.findViewById(R.id.good_name);
            TextView good_attr= view.findViewById(R.id.good_attr);
            TextView good_price= view.findViewById(R.id.good_price);
            TextView btn_min= view.findViewById(R.id.btn_min);
            TextView tv_num= view.findViewById(R.id.tv_num);
            TextView btn_add= view.findViewById(R.id.btn_add);
            Glide.with(mContext).load("http://cdn.example/"+goodBena.pic).into(good_img);
            good_name.setText(goodBena.goodName);
            good_attr.setText(goodBena.goodAttr);
            good_price.setText(goodBena.price+"");
            tv_num.setText(goodBena.goodNumber+"");
            // A good shows as selected when it or its shop is selected; e.g. shop selected and
            // good not selected still gives the selected icon, and only both unselected gives the
            // empty one.
            if (!resultBean.isSelect&&!goodBena.isSelect){
                good_select.setImageResource(R.mipmap.gouwuche_weixuan);
            }else{
                good_select.setImageResource(R.mipmap.gouwuche_xuanzhong);
            }
            // position1 is the shop index in mList and position2 the good index in its goodList;
            // e.g. TagBean(2, 0) marks the first good of the third shop.
            TagBean tagBean = new TagBean(position, i);
            btn_min.setTag(tagBean);
            btn_add.setTag(tagBean);
            btn_min.setOnClickListener(mListener);
            btn_add.setOnClickListener(mListener);
            view.setTag(tagBean);
            // A long press anywhere on the good row reaches the caller's long-click listener with
            // the same TagBean.
            view.setOnLongClickListener(mLongClickListener);
            good_select.setTag(tagBean);
            good_select.setOnClickListener(mListener);
            viewHolder.goods_list.addView(view);
        }

        return convertView;
    }

    /**
     * Holds only shop-level views; the goods area is rebuilt on each bind, so no good views are
     * cached here.
     */
    class ViewHolder {
        public ImageView car_select;
        public ImageView car_type;
        public TextView shop_name;
        public RelativeLayout layout_youhui;
        public TextView youhui;
        public LinearLayout goods_list;
    }

}
