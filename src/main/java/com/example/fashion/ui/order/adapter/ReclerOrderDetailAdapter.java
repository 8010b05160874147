/*
 * Feeds a RecyclerView with one image cell per order good, loading each good's pic through
 * KLApplication.doGlide when the cell is bound. The ViewHolder looks up its ImageView once, at
 * creation, so a bind only starts a load. getItemCount calls size() directly, so the list must be
 * non-null.
 */
package com.example.fashion.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.order.bean.OrderStatusClickedGoodListBean;

import java.util.List;

/**
 * The order-detail goods strip: one picture per good.
 */
public class ReclerOrderDetailAdapter extends RecyclerView.Adapter<ReclerOrderDetailAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderStatusClickedGoodListBean> mList;

    public ReclerOrderDetailAdapter(Context context, List<OrderStatusClickedGoodListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the layout params resolve
        // against the RecyclerView while the RecyclerView does the attaching itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_good_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KLApplication.doGlide(mContext, mList.get(position).pic, holder.iv_order_good_pic);
    }

    @Override
    public int getItemCount() {
        // The list is read live, so its size must be announced with a notify call whenever the
        // list changes.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_order_good_pic;

        ViewHolder(View itemView) {
            super(itemView);
            iv_order_good_pic = (ImageView) itemView.findViewById(R.id.iv_order_good_pic);
        }
    }
}
