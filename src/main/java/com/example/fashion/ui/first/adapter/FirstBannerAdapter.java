/*
 * PagerAdapter for the banner carousel. Each page shows an ad image loaded with Glide from a fixed
 * image prefix plus adPic, along with the name, time and title. Tapping the image passes appModel
 * and the position to the callback. Inflated pages are cached in viewHashMap by position, so
 * coming back to a position reuses its view and only binds the data again. destroyItem detaches a
 * view but leaves it in the cache.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.fashion.R;
import com.example.fashion.ui.first.callback.FirstViewPageCallback;
import com.example.fashion.ui.first.entry.IndexAdListBean;

import java.util.HashMap;
import java.util.List;

public class FirstBannerAdapter extends PagerAdapter
{
    private Context mContext ;
    private List<IndexAdListBean> mList ;

    private LayoutInflater infalter ;

    /**
     * Keyed by String.valueOf(position), with entries never removed, so it holds one view for
     * every position shown so far.
     */
    private HashMap<String , View> viewHashMap ;

    private FirstViewPageCallback mCallback ;

    public FirstBannerAdapter(Context context, List<IndexAdListBean> list , FirstViewPageCallback callback)
    {
        mContext = context ;
        mList = list ;

        infalter = LayoutInflater.from(context) ;
        viewHashMap = new HashMap<>() ;

        mCallback = callback ;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Each page object is its own view, so a view matches only itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The view is only detached; it stays in viewHashMap, and instantiateItem attaches it
        // again later.
        container.removeView((View) object) ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        View convertView = viewHashMap.get(String.valueOf(position)) ;
        BannerViewHolder holder;
        if (convertView == null)
        {
            holder = new BannerViewHolder() ;
            convertView = infalter.inflate(R.layout.item_first_banner_layout, null);
            holder.ivGoodImg = (ImageView) convertView.findViewById(R.id.iv_good_img_item_banner) ;
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_first_banner) ;
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_banner_first) ;
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc_first_banner) ;

            viewHashMap.put(String.valueOf(position) , convertView) ;

            convertView.setTag(holder) ;
        }
        else{
            holder = (BannerViewHolder) convertView.getTag() ;
        }

        final IndexAdListBean bean = mList.get(position) ;
        bean.dealNull();
        Glide.with(mContext).load("http://images.example/" + bean.adPic).into(holder.ivGoodImg);

        holder.tvName.setText(bean.name);
        holder.tvTime.setText(bean.time);
        holder.tvDesc.setText(bean.title);

        holder.ivGoodImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean and position are captured for this bind, so a tap reports the item bound
                // most recently to this page.
                mCallback.ViewPagerTurnToActivity(bean.appModel , position);
            }
        });

        // A cached view may still be attached if its position is asked for again before being
        // destroyed; a view can have only one parent, so adding it again would make addView throw.
        if (convertView.getParent() == null)
        {
            container.addView(convertView,0);
        }

        return convertView;
    }

    private static class BannerViewHolder
    {
        public ImageView ivGoodImg;

        public TextView tvName ,tvTime,tvDesc ;
    }
}
