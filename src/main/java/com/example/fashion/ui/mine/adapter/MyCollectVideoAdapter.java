/*
 * Binds collected-video beans to ListView rows that hold a cover image and three texts. getView
 * reuses the ViewHolder tag of a recycled row when one is passed in. Otherwise it inflates the
 * layout and looks up the four views once. Each bind then starts a Glide load of imgUrl into the
 * cover and sets the title, length and play-count texts directly.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.fashion.R;
import com.example.fashion.ui.mine.bean.MyVideoCollectBean;

import java.util.List;

/**
 * Collected video rows: cover, title, length and play count. The list is kept by reference and
 * may be null.
 */
public class MyCollectVideoAdapter extends BaseAdapter {

    /**
     * Used only as the context of the Glide request in getView.
     */
    private Context mContext;
    private List<MyVideoCollectBean> mList;
    private LayoutInflater inflater;

    public MyCollectVideoAdapter(Context context, List<MyVideoCollectBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // video.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated with a null root, so the layout root's own layout params are not resolved
            // against the parent.
            convertView = inflater.inflate(R.layout.item_my_collect_video_layout, null);
            holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_item_my_collect_video_img);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_item_my_collect_video_title);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_item_my_collect_video_time);
            holder.mTvClick = (TextView) convertView.findViewById(R.id.tv_item_my_collect_video_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyVideoCollectBean bean = mList.get(position);
        // Glide cancels any earlier request on the same ImageView, so a recycled row does not end
        // up showing the previous video's cover once this load completes.
        Glide.with(mContext).load(bean.imgUrl).into(holder.mIvImg);
        holder.mTvTitle.setText(bean.title);
        holder.mTvTime.setText(bean.videoTime);
        // The count is joined with the 次播放 label by string concatenation, so a clickCount of 12
        // shows as 12次播放.
        holder.mTvClick.setText(bean.clickCount + "次播放");
        return convertView;
    }

    /**
     * Holder for one video row, kept as the row's tag.
     */
    class ViewHolder {
        public ImageView mIvImg;
        public TextView mTvTitle;
        public TextView mTvTime;
        public TextView mTvClick;
    }
}
