/*
 * List adapter that draws one row per goods item of an order. Each row shows a Glide-loaded image,
 * name, description, price and quantity. A refund button is shown only when the item's status is
 * "1" or "2". Clicking it opens TuiKuanActivity with that item's order id and status and shows a
 * toast. Rows are recycled through a ViewHolder kept in each view's tag, so every bind resets the
 * button's visibility and listener.
 */
package com.example.fashion.ui.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.utils.AbToastUtil;
import com.example.fashion.R;
import com.example.fashion.ui.order.TuiKuanActivity;
import com.example.fashion.ui.order.bean.OrderWaitPayGoodListBean;

import java.util.List;

public class WaitPayGoodItemAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * The caller's list itself, not a copy; changes to it appear once the adapter is notified.
     */
    private List<OrderWaitPayGoodListBean> mList;
    private LayoutInflater inflater;
    public WaitPayGoodItemAdapter(Context context, List<OrderWaitPayGoodListBean> goodList) {
           this.mContext = context;
           this.mList = goodList;
           this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count follows mList's current size, so mList must be non-null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // ViewHolder stored in the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wait_pay_good_layout,null);
            holder.iv_newshopdaowei_img = (ImageView) convertView.findViewById(R.id.iv_newshopdaowei_img);
            holder.iv_shen_qing_tuikuan = (ImageView) convertView.findViewById(R.id.iv_shen_qing_tuikuan);
            holder.tv_goods_name_item_new_good = (TextView) convertView.findViewById(R.id.tv_goods_name_item_new_good);
            holder.tv_item_wait_pay_num = (TextView) convertView.findViewById(R.id.tv_item_wait_pay_num);
            holder.tv_goodsdetailsdescription = (TextView) convertView.findViewById(R.id.tv_goodsdetailsdescription);
            holder.tv_newshpdaowei_goodsprice = (TextView) convertView.findViewById(R.id.tv_newshpdaowei_goodsprice);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Starts hidden so a recycled row never keeps the previous row's visible button before the
        // status check.
        holder.iv_shen_qing_tuikuan.setVisibility(View.GONE);
        OrderWaitPayGoodListBean orderWaitPayGoodListBean = mList.get(position);
        // Status "1" or "2" shows the refund button; any other value hides it.
        if(orderWaitPayGoodListBean.status.equals("1")||orderWaitPayGoodListBean.status.equals("2")){
            holder.iv_shen_qing_tuikuan.setVisibility(View.VISIBLE);
        }else {
            holder.iv_shen_qing_tuikuan.setVisibility(View.GONE);
        }
        // pic is appended to a fixed host prefix, so it is expected to be a relative path.
        Glide.with(mContext).load("http://images.shop.example/"+orderWaitPayGoodListBean.pic).into(holder.iv_newshopdaowei_img);
        holder.tv_goods_name_item_new_good.setText(orderWaitPayGoodListBean.goodName);
        holder.tv_goodsdetailsdescription.setText(orderWaitPayGoodListBean.proDesc);
        // price and proNum are Strings, so setText shows them as text rather than looking them up
        // as resource ids.
        holder.tv_newshpdaowei_goodsprice.setText(orderWaitPayGoodListBean.price);
        holder.tv_item_wait_pay_num.setText(orderWaitPayGoodListBean.proNum);
        // A new listener is set on every bind, replacing the one left from the row's previous
        // position.
        holder.iv_shen_qing_tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TuiKuanActivity.class);
                Bundle bundle = new Bundle();
                // Reads from mList at click time with the captured position and passes "orderId"
                // and "status" as extras.
                bundle.putString("orderId",mList.get(position).order_id);
                bundle.putString("status",mList.get(position).status);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                // Also shows a toast of the order id followed by 退款.
                AbToastUtil.showToast(mContext,mList.get(position).order_id+"退款");
            }
        });


        return convertView;
    }
    /**
     * Per-row cache of child views, stored as the convertView tag.
     */
    class ViewHolder {

        public TextView tv_newshpdaowei_goodsprice;
        public TextView tv_goodsdetailsdescription;
        public TextView tv_item_wait_pay_num;
        public TextView tv_goods_name_item_new_good;
        public ImageView iv_shen_qing_tuikuan;
        public ImageView iv_newshopdaowei_img;
    }
}
