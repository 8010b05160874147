/*
 * Binds ContentBean items into card rows of a RecyclerView, each showing a user nickname, an image
 * and a title taken from the bean's square object. A CardAdapterHelper receives every created item
 * view and every bind, together with the position and the total count. Tapping the image opens one
 * of four screens chosen by model_type_id, passing a seller id, a video URL or a goods id in a
 * Bundle. The list is read by reference, and the adapter never adds or removes items.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.utils.Ex;
import com.example.fashion.R;
import com.example.fashion.ui.first.FirstFunnyVideoPlayActivity;
import com.example.fashion.ui.first.entry.ContentBean;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.red.RedPersonalShopActivity;
import com.example.fashion.ui.videoplay.VideoPlayActivity;
import com.view.jameson.library.CardAdapterHelper;

import java.util.List;

public class FirstRecyclerType5Adapter extends RecyclerView.Adapter<FirstRecyclerType5Adapter.ViewHolder> {

    private Context mContext;
    private List<ContentBean> mContentList;
    private LayoutInflater inflater;
    /**
     * One helper instance is shared by all rows and created along with the adapter.
     */
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    public FirstRecyclerType5Adapter(Context context, List<ContentBean> ContentList) {
        mContext = context;
        mContentList = ContentList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_type5_first_layout, parent, false);
        // The helper receives the parent and the new item view before the holder wraps it.
        mCardAdapterHelper.onCreateViewHolder(parent, itemView);
        ViewHolder mViewHolder = new ViewHolder(itemView);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The helper runs first on every bind, with the position and the current item count.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());

        ContentBean contentBean = mContentList.get(position);
        // dealNull runs before any square field is read; the text views and the click handler
        // below all read square.
        contentBean.dealNull();
        holder.tv_item_user_name_first_type5_layout.setText(contentBean.square.nickName);
        // The listener captures this bean and is set again on each bind, so a recycled image opens
        // the item it now shows.
        setOnclickListener(holder.iv_item_good_img_first_type5_layout, contentBean);

        Glide.with(mContext)
                .load("http://images.example/" + contentBean.img_url)
                .into(holder.iv_item_good_img_first_type5_layout);


        holder.tv_item_good_desc_first_type5_layout.setText(contentBean.square.title);
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView iv_item_good_img_first_type5_layout;
        public TextView tv_item_user_name_first_type5_layout;
        public TextView tv_item_good_desc_first_type5_layout;

        public ViewHolder(View itemView)
        {
            super(itemView);
            iv_item_good_img_first_type5_layout = (ImageView) itemView.findViewById(R.id.iv_item_good_img_first_type5_layout);
            tv_item_user_name_first_type5_layout = (TextView) itemView.findViewById(R.id.tv_item_user_name_first_type5_layout);
            tv_item_good_desc_first_type5_layout = (TextView) itemView.findViewById(R.id.tv_item_good_desc_first_type5_layout);
        }
    }

    private void setOnclickListener(ImageView imagview, final ContentBean contentBean){
        imagview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Bundle is built on each tap, so keys from one case never carry over into
                // another.
                Bundle bundle = new Bundle();
                // model_type_id picks the target. With 1, seller_id is sent as sellerId to
                // RedPersonalShopActivity. With 2 or 3, video_url is sent as shipinid to
                // VideoPlayActivity or FirstFunnyVideoPlayActivity. With 4, good_id is sent as
                // shangpinid to GoodDetailActivity. Any other value matches no case, so the tap
                // does nothing.
                switch(contentBean.model_type_id){
                    case 1:
                        bundle.putString("sellerId", contentBean.square.seller_id);
                        Ex.Activity(mContext).start(RedPersonalShopActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putString("shipinid", contentBean.square.video_url);
                        Ex.Activity(mContext).start(VideoPlayActivity.class, bundle);
                        break;
                    case 3://趣味视频
                        bundle.putString("shipinid", contentBean.square.video_url);
                        Ex.Activity(mContext).start(FirstFunnyVideoPlayActivity.class, bundle);
                        break;
                    case 4://商品
                        bundle.putString("shangpinid", contentBean.square.good_id);
                        Ex.Activity(mContext).start(GoodDetailActivity.class, bundle);
                        break;
                }
            }
        });
    }
}
