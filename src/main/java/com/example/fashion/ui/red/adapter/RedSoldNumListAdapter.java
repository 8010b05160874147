/*
 * Shows a ranking list in which every FListBean entry gets its own row and no entries are skipped.
 * The rank label is the position plus 4, so position 0 is labelled 4. The seller account,
 * description, avatar and proNum are bound from the same entry. Tapping a row opens
 * RedPersonalShopActivity with the entry's sellerId as a string.
 */
package com.example.fashion.ui.red.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.utils.Ex;
import com.example.fashion.R;
import com.example.fashion.ui.red.RedPersonalShopActivity;
import com.example.fashion.ui.red.bean.FListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * @function 销量的ListView显示的适配器
 */
public class RedSoldNumListAdapter extends BaseAdapter {

    private Context mContext;
    private List<FListBean> mList;
    private LayoutInflater layoutInflater = null;


    public RedSoldNumListAdapter(Context context, List<FListBean> list) {
        this.mContext = context;
        this.mList = list;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // All entries are counted, with no offset, so row i always binds entry i.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_soldnum_chart_layout, null);

            viewHolder.rela_item_chart_four = (RelativeLayout) view.findViewById(R.id.item_chart_four);
            // 头像
            viewHolder.iv_round_head_four = (RoundedImageView) view.findViewById(R.id.iv_round_head_four);
            // 排名的数字
            viewHolder.tv_paihang_num_four = (TextView) view.findViewById(R.id.tv_paihang_num_four);
            // 昵称
            viewHolder.tv_name_four = (TextView) view.findViewById(R.id.tv_name_four);
            // 内容介绍
            viewHolder.tv_name_des_four = (TextView) view.findViewById(R.id.tv_name_des_four);
            // 数量
            viewHolder.tv_num_four = (TextView) view.findViewById(R.id.tv_num_four);

            view.setTag(viewHolder);
        } else {
            // A recycled view brings its holder with it, and the fields below are then overwritten
            // for the new position.
            viewHolder = (ViewHolder) view.getTag();
        }


        // 排名的数字
        viewHolder.tv_paihang_num_four.setText(i + 3 + 1 + "");
        // 昵称
        viewHolder.tv_name_four.setText(mList.get(i).sellerAccount);
        // 介绍
        viewHolder.tv_name_des_four.setText(mList.get(i).desc);
        // 头像
        Glide.with(mContext).load(mList.get(i).headImg).into(viewHolder.iv_round_head_four);
        // 数字
        viewHolder.tv_num_four.setText(mList.get(i).proNum);

        // A new listener is set on each bind and replaces the one left from the row's previous
        // position, so the tap always uses the current i.
        viewHolder.rela_item_chart_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The entry is read when the tap happens. The sellerId is turned into a string
                // with + "" because the bundle key takes a String.
                bundle.putString("sellerId", mList.get(i).sellerId + "");
                Ex.Activity(mContext).start(RedPersonalShopActivity.class, bundle);
            }
        });
        return view;
    }

    public class ViewHolder {
        /**
         * This is the tappable container of the row; the listener in getView is attached to it.
         */
        public RelativeLayout rela_item_chart_four;
        public RoundedImageView iv_round_head_four;
        public TextView tv_name_four, tv_name_des_four, tv_num_four, tv_paihang_num_four;
    }
}
