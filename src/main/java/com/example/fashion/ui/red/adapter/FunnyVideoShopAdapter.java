/*
 * Feeds an Android list widget its rows of video shop items, each showing a cover image and an
 * avatar loaded through KLApplication.doGlide, plus a duration, a nickname and a title. The
 * adapter keeps the caller's list itself, so getCount, getItem and getView all read that one list.
 * setdata appends to it and calls notifyDataSetChanged so the widget asks for counts and rows
 * again. Rows are recycled with the ViewHolder pattern: a holder is built once for each inflated
 * view and stored as that view's tag.
 */
package com.example.fashion.ui.red.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.red.bean.ItemFunnyVideoShopBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FunnyVideoShopAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, and never null-checked; getCount reads its size on every
     * call, so a null list fails as soon as the widget asks for the count.
     */
    private List<ItemFunnyVideoShopBean> mList;
    private LayoutInflater inflater;

    public FunnyVideoShopAdapter(Context context, List<ItemFunnyVideoShopBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the widget adds the row without layout params
            // from this inflation.
            convertView = inflater.inflate(R.layout.item_funny_video_layout_shop,
                    null);
            holder.iv_video_img_funny_video_shop = (ImageView) convertView.findViewById(R.id.iv_video_img_funny_video_shop);
            holder.iv_playbt_item_funny_video_shop = (ImageView) convertView.findViewById(R.id.iv_playbt_item_funny_video_shop);
            holder.iv_head_img_funny_shop = (RoundedImageView) convertView.findViewById(R.id.iv_head_img_funny_shop);
            holder.tv_good_name_item_funny_video = (TextView) convertView.findViewById(R.id.tv_good_name_item_funny_video);
            holder.tv_peop_name_item_funny_shop = (TextView) convertView.findViewById(R.id.tv_peop_name_item_funny_shop);
            holder.tv_time_item_funny_video_shop = (TextView) convertView.findViewById(R.id.tv_time_item_funny_video_shop);

            // Storing the holder as the tag lets the else branch recover it when the widget hands
            // back a recycled view, so findViewById runs only once per inflated view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All shown fields are set on every call, so a recycled view keeps nothing from the row it
        // showed before.
        KLApplication.doGlide(mContext, mList.get(position).img_url, holder.iv_video_img_funny_video_shop);
        KLApplication.doGlide(mContext, mList.get(position).headImg, holder.iv_head_img_funny_shop);
        // Concatenating with "" turns each field into a String; a null field shows as the word
        // null instead of throwing.
        holder.tv_time_item_funny_video_shop.setText("" + mList.get(position).video_time);
        holder.tv_peop_name_item_funny_shop.setText("" + mList.get(position).nickName);
        holder.tv_good_name_item_funny_video.setText("" + mList.get(position).title);

        return convertView;
    }

    class ViewHolder {
        public ImageView iv_video_img_funny_video_shop;
        public ImageView iv_playbt_item_funny_video_shop;
        public RoundedImageView iv_head_img_funny_shop;
        public TextView tv_good_name_item_funny_video;
        public TextView tv_peop_name_item_funny_shop;
        public TextView tv_time_item_funny_video_shop;
    }

    /**
     * Appends rather than replaces, so items already present are added again if passed twice; a
     * null argument is ignored and no refresh is triggered.
     */
    public void setdata(List<ItemFunnyVideoShopBean> funnyvideoList) {
        if (funnyvideoList != null) {
            mList.addAll(funnyvideoList);
            notifyDataSetChanged();
        }
    }
}
