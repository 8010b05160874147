/*
 * Supplies one cell per funny video to a list or grid. getView reuses cells through a ViewHolder
 * kept in each view's tag. On every bind it runs dealNull on the bean, then puts the cover,
 * length, title and author name into the cell.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.first.entry.FirstFunnyVideoBean;

import java.util.List;

/**
 * Cells of the funny-video grid: cover, length, title and author of each video.
 */
public class FirstFunnyVideoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept by reference, so changes to it show after notifyDataSetChanged.
     */
    private List<FirstFunnyVideoBean> mList;
    private LayoutInflater inflater;

    public FirstFunnyVideoAdapter(Context context, List<FirstFunnyVideoBean> list) {
        mContext = context;
        mList = list;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new cell is built only when there is nothing to recycle; its four views are looked
            // up once and kept in the tag.
            convertView = inflater.inflate(R.layout.item_first_funny_video_layout, null);
            holder.iv_img_first_funny_video = (ImageView) convertView.findViewById(R.id.iv_img_first_funny_video);
            holder.tv_time_first_funny_video = (TextView) convertView.findViewById(R.id.tv_time_first_funny_video);
            holder.tv_title_first_funny_video = (TextView) convertView.findViewById(R.id.tv_title_first_funny_video);
            holder.tv_nick_name_first_funny_video = (TextView) convertView.findViewById(R.id.tv_nick_name_first_funny_video);
            convertView.setTag(holder);
        } else {
            // A recycled cell brings back the holder stored when it was first built, so
            // findViewById is not called again.
            holder = (ViewHolder) convertView.getTag();
        }
        FirstFunnyVideoBean bean = mList.get(position);
        // Runs on every bind, not only the first, and before any field is read.
        bean.dealNull();
        // A cover path with no scheme is loaded from the image host.
        KLApplication.doGlide(mContext, bean.imgUrl, holder.iv_img_first_funny_video);
        holder.tv_time_first_funny_video.setText(bean.videoTime);
        holder.tv_title_first_funny_video.setText(bean.title);
        holder.tv_nick_name_first_funny_video.setText(bean.nick_name);
        return convertView;
    }

    /**
     * Views of one cell, found once when the cell is inflated.
     */
    class ViewHolder {
        public ImageView iv_img_first_funny_video;
        public TextView tv_time_first_funny_video;
        public TextView tv_title_first_funny_video;
        public TextView tv_nick_name_first_funny_video;
    }
}
