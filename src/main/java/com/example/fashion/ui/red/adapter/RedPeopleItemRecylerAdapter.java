/*
 * Supplies a RecyclerView with one cell per recommended person, pairing a round head image with a
 * nick-name text. Each bind loads head_img through Glide, sets the name and installs a fresh click
 * listener that captures the bean at that position. A recycled cell therefore always reports the
 * person it currently shows. The callback is held from construction and called on each tap.
 * getItemCount calls size() directly, so the list must be non-null.
 */
package com.example.fashion.ui.red.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.fashion.R;
import com.example.fashion.ui.red.bean.TuiJianRedItemBean;
import com.example.fashion.ui.red.callback.IListGoodItemCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Horizontal strip of recommended red people: head image and nick name. A tap hands the
 * person's seller_user_id to the callback.
 */
public class RedPeopleItemRecylerAdapter extends RecyclerView.Adapter<RedPeopleItemRecylerAdapter.ViewHolder> {
    private Context mContext;
    private List<TuiJianRedItemBean> mList;
    private IListGoodItemCallback mCallback;

    public RedPeopleItemRecylerAdapter(Context context, List<TuiJianRedItemBean> list, IListGoodItemCallback callback) {
        mContext = context;
        mList = list;
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_red_people_recycler_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the anonymous listener below can capture it; the listener reports this bean,
        // not a position looked up later.
        final TuiJianRedItemBean bean = mList.get(position);
        // head_img is an absolute URL.
        Glide.with(mContext).load(bean.head_img).into(holder.iv_head_img_red_people_recycler);
        holder.tv_nick_name_red_people_recycler.setText(bean.nick_name);
        // setOnClickListener keeps a single listener, so each bind replaces the listener left by
        // the cell's previous person.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must be non-null by the time a cell is tapped, since it is called
                // without a check.
                mCallback.onRecyclerViewItemClick(bean.seller_user_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView iv_head_img_red_people_recycler;
        public TextView tv_nick_name_red_people_recycler;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_head_img_red_people_recycler = (RoundedImageView) itemView.findViewById(R.id.iv_head_img_red_people_recycler);
            tv_nick_name_red_people_recycler = (TextView) itemView.findViewById(R.id.tv_nick_name_red_people_recycler);
        }
    }
}
