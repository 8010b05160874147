/*
 * Backs a list of followed accounts from a caller-supplied list of MyAttentionBean. Each row is
 * inflated once, its child views are cached in a ViewHolder stored as the view's tag, and recycled
 * rows are rebound from the bean at the requested position. getCount, getItem and getView all
 * index that same list, so it must be non-null, and whoever changes it must then call
 * notifyDataSetChanged. Binding loads the head image with Glide and gives the follow button a
 * fixed toast.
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
import com.torsano.lib.core.utils.AbToastUtil;
import com.example.fashion.R;
import com.example.fashion.ui.mine.bean.MyAttentionBean;

import java.util.List;

public class MyAttentionAdapter extends BaseAdapter {

    /**
     * The list is kept by reference, as passed to the constructor, so edits the caller makes to it
     * appear on the next redraw.
     */
    private Context mContext;
    private List<MyAttentionBean> mList;
    private LayoutInflater inflater;

    public MyAttentionAdapter(Context context, List<MyAttentionBean> list) {
        mContext=context;
        mList=list;
        inflater=LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is created only on first inflation; recycled views return the one set as their
        // tag, so each findViewById runs once per view, not once per bind.
        ViewHolder holder=null;

        if (null==convertView){
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_attention_layout, null);
            holder.mIvHead = (ImageView) convertView.findViewById(R.id.iv_myattentionimg);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_myattentionname);
            holder.mTvdescription = (TextView) convertView.findViewById(R.id.tv_shenfen);
            holder.mTvVideoPlayNum = (TextView) convertView.findViewById(R.id.tv_videocount);
            holder.mTvFunsNum = (TextView) convertView.findViewById(R.id.my_attention_funs_num);
            holder.mTvIvAttention = (TextView) convertView.findViewById(R.id.tv_button_attention);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyAttentionBean bean = mList.get(position);//获取adapter赋值的bean，方便操作
        // Runs on every bind, before any bean field is read into the views below.
        bean.dealNull();
        Glide.with(mContext).load(bean.headImg).into(holder.mIvHead);
        holder.mTvName.setText(bean.nickName);
        holder.mTvdescription.setText(bean.desc);
        // Both counts are joined to a fixed suffix by string concatenation, so a fans value of 12
        // shows as "12" followed by that suffix.
        holder.mTvFunsNum.setText(bean.fans + "粉丝");
        holder.mTvVideoPlayNum.setText(bean.videoNum + "视频");
        // A fresh listener replaces the old one on every bind, so a recycled button never keeps a
        // previous row's handler.
        holder.mTvIvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbToastUtil.showToast(mContext, "点击关注");
            }
        });

        return convertView;
    }

    /**
     * Inner holder class; its fields are filled once in getView and reused on each later bind of
     * the same view.
     */
    class ViewHolder {
        public ImageView mIvHead;
        public TextView mTvName;
        public TextView mTvdescription;
        public TextView mTvVideoPlayNum;
        public TextView mTvFunsNum;
        public TextView mTvIvAttention;
    }
}
