/*
 * Shows a bill of orders, one row per order. getView reuses rows through a ViewHolder in the tag
 * and sets the order number and amount. It then clears the row's goods container and inflates one
 * good view into it for each entry of goodList, so a row grows with the number of goods.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.mine.bean.DingDanDetailBean;
import com.example.fashion.ui.mine.bean.DingDanDetailGoodListBean;

import java.util.List;

/**
 * The order bill: one row per order (number and amount) with its goods listed under it.
 */
public class DingDanDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference; changes to the caller's list show after notifyDataSetChanged.
     */
    private List<DingDanDetailBean> mList;
    private LayoutInflater inflater;

    public DingDanDetailAdapter(Context context, List<DingDanDetailBean> list) {
        this.mContext = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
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
        // The id is the position itself, so it changes when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Built only when nothing is recycled; the three views are looked up once and kept in
            // the tag.
            convertView = inflater.inflate(R.layout.item_dingdan_detail, null);
            holder = new ViewHolder();
            holder.tv_order_sn_dingdan_detail = (TextView) convertView.findViewById(R.id.tv_order_sn_dingdan_detail);
            holder.tv_pay_amount_dingdan_detail = (TextView) convertView.findViewById(R.id.tv_pay_amount_dingdan_detail);
            holder.linear_goods_dingdan_detail = (LinearLayout) convertView.findViewById(R.id.linear_goods_dingdan_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DingDanDetailBean bean = mList.get(position);
        holder.tv_order_sn_dingdan_detail.setText(bean.order_sn);
        // The amount is shown as Java prints the value, with no formatting or currency sign.
        holder.tv_pay_amount_dingdan_detail.setText(bean.pay_amount + "");
        // A recycled row still holds the goods of the order it showed before.
        holder.linear_goods_dingdan_detail.removeAllViews();
        // An empty goodList leaves the container empty, so the row shows only the number and
        // amount. An order with 3 goods shown in a row that held 5 ends with 3 views.
        for (DingDanDetailGoodListBean good : bean.goodList) {
            // Passing the container with attachToRoot false gives the view LinearLayout params
            // without adding it; addView below adds it.
            View view = inflater.inflate(R.layout.item_wait_pay_good_layout, holder.linear_goods_dingdan_detail, false);
            KLApplication.doGlide(mContext, good.pic, (ImageView) view.findViewById(R.id.iv_newshopdaowei_img));
            ((TextView) view.findViewById(R.id.tv_goods_name_item_new_good)).setText(good.goodName);
            ((TextView) view.findViewById(R.id.tv_goodsdetailsdescription)).setText(good.spec);
            ((TextView) view.findViewById(R.id.tv_newshpdaowei_goodsprice)).setText(good.price);
            ((TextView) view.findViewById(R.id.tv_item_wait_pay_num)).setText(good.proNum + "");
            holder.linear_goods_dingdan_detail.addView(view);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_order_sn_dingdan_detail;
        public TextView tv_pay_amount_dingdan_detail;
        public LinearLayout linear_goods_dingdan_detail;
    }
}
