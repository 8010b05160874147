/*
 * Adapter for a left-hand category list. Each row shows the item's name and is styled selected or
 * unselected according to isSelect. Tapping a row reports its position to the callback and colors
 * that row at once. The adapter keeps the caller's list by reference, and setData swaps in a new
 * list and redraws every row.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.first.callback.FirstIconCommonViewCallBack;
import com.example.fashion.ui.first.entry.AllKindLeftRecyclerItemBean;

import java.util.List;

public class AllKindRecyclerViewAdapter extends RecyclerView.Adapter<AllKindRecyclerViewAdapter.ViewHolder>
{
    private Context mContext;
    private List<AllKindLeftRecyclerItemBean> mList ;

    private LayoutInflater inflater ;

    private FirstIconCommonViewCallBack mCallBack;

    public AllKindRecyclerViewAdapter(Context context, List<AllKindLeftRecyclerItemBean> list , FirstIconCommonViewCallBack callBack) {
        mContext = context ;
        mList = list ;
        inflater = LayoutInflater.from(context);

        mCallBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.all_kind_left_recycler_item_layout ,parent,false) ;

        ViewHolder hodler = new ViewHolder(view) ;

        return hodler;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_all_kind_left_recycler_item_layout.setText(mList.get(position).name);

        holder.rela_all_kind_recycler_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap changes only the background here; the text color and icon follow
                // isSelect, so they change only when the row is bound again.
                mCallBack.changeHeaderItemViewBack(position);
                holder.rela_all_kind_recycler_item.setBackgroundColor(mContext.getResources().getColor(R.color.price_item_video_play));
            }
        });

        // An isSelect of 0 draws the unselected style (white background, black text, plain icon);
        // any other value draws the selected style.
        if (mList.get(position).isSelect == 0)
        {
            holder.rela_all_kind_recycler_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv_all_kind_left_recycler_item_layout.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.quanbufenlei_xiushi.setImageResource(R.mipmap.xiushi_1_no);
        }
        else{
            holder.rela_all_kind_recycler_item.setBackgroundColor(mContext.getResources().getColor(R.color.price_item_video_play));
            holder.tv_all_kind_left_recycler_item_layout.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.quanbufenlei_xiushi.setImageResource(R.mipmap.quanbufenlei_xiushi);
        }
    }

    @Override
    public int getItemCount() {
        // mList must be non-null, both when the adapter is built and after setData.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        public TextView tv_all_kind_left_recycler_item_layout ;

        public ImageView quanbufenlei_xiushi ;

        private RelativeLayout rela_all_kind_recycler_item;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_all_kind_left_recycler_item_layout = (TextView) itemView.findViewById(R.id.tv_all_kind_left_recycler_item_layout) ;

            quanbufenlei_xiushi = (ImageView) itemView.findViewById(R.id.quanbufenlei_xiushi);

            rela_all_kind_recycler_item = (RelativeLayout) itemView.findViewById(R.id.rela_all_kind_recycler_item);
        }
    }

    public void setData(List<AllKindLeftRecyclerItemBean> list)
    {
        // Replaces the reference without copying, so later changes the caller makes to the list
        // show up on the next bind.
        mList = list ;
        notifyDataSetChanged() ;
    }
}
