/*
 * Shows a ranking list starting at rank 4. The first three FListBean entries are left out, and row
 * i is filled from entry i + 3 with the rank number i + 4, the seller account, the description,
 * the avatar and proNum. Row views are reused through a ViewHolder stored in the view tag.
 */
package com.example.fashion.ui.red.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.fashion.R;
import com.example.fashion.ui.red.bean.FListBean;

import java.util.List;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @function 销售额的ListView显示的适配器
 */
public class RedSoldMoneyListAdapter extends BaseAdapter {

    private Context mContext;
    private List<FListBean> mList;
    private LayoutInflater layoutInflater = null;


    public RedSoldMoneyListAdapter(Context context, List<FListBean> list) {
        this.mContext = context;
        this.mList = list;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Fewer than 3 entries give no rows. Example: 10 entries give
        // 7 rows showing ranks 4 to 10.
        return Math.max(0, mList.size() - 3);
    }

    @Override
    public Object getItem(int i) {
        // Returns the entry at i without the offset of 3 that getView uses for the same row.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // The layout is shared with RedSoldNumListAdapter, so the holder looks up the same
            // view ids.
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

            // The holder is stored on the view so that a recycled view skips the findViewById
            // lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 前三名不在此列表中显示
        int j = i + 3;
        // 排名的数字
        viewHolder.tv_paihang_num_four.setText(j + 1 + "");
        // 昵称
        viewHolder.tv_name_four.setText(mList.get(j).sellerAccount);
        // 介绍
        viewHolder.tv_name_des_four.setText(mList.get(j).desc);
        // 头像
        Glide.with(mContext).load(mList.get(j).headImg).into(viewHolder.iv_round_head_four);
        // 数字
        viewHolder.tv_num_four.setText(mList.get(j).proNum);

        // Every field is set again on each bind, so a recycled row shows no data from its previous
        // entry.
        return view;
    }

    /**
     * One instance per inflated row view, kept as the view's tag.
     */
    public class ViewHolder {
        public RelativeLayout rela_item_chart_four;
        public RoundedImageView iv_round_head_four;
        public TextView tv_name_four, tv_name_des_four, tv_num_four, tv_paihang_num_four;
    }
}
