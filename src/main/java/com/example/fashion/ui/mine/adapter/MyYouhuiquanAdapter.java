/*
 * Binds the coupons in a MyYouHuiQuanBean's couponList to ListView rows of a picture and a date
 * range. getView inflates a row only when none is recycled, and keeps the ImageView and TextView
 * in a ViewHolder stored as the row's tag. Each bind calls dealNull on the coupon, loads its pic
 * through KLApplication.doGlide and formats both timestamps with KLExtUtil. The whole bean is held
 * and its couponList is read on each call, so getCount reflects the bean's current list.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.mine.bean.MyYouHuiQuanBean;
import com.example.fashion.ui.mine.bean.MyYouhuiquancouponListBean;
import com.example.fashion.util.KLExtUtil;

/**
 * Coupon rows of one tab: the coupon picture and its validity dates. The bean and its couponList may
 * be null, which shows no rows. start_time and end_time are read as seconds.
 */
public class MyYouhuiquanAdapter extends BaseAdapter {

    /**
     * Passed only to KLApplication.doGlide.
     */
    private Context mContext;
    private MyYouHuiQuanBean mBean;
    private LayoutInflater inflater;

    public MyYouhuiquanAdapter(Context context, MyYouHuiQuanBean bean) {
        mContext = context;
        mBean = bean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mBean == null || mBean.couponList == null ? 0 : mBean.couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not particular coupons.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_youhuiquan_layout, null);
            holder.mIvPic = (ImageView) convertView.findViewById(R.id.iv_item_youhuiquan_pic);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_item_youhuiquan_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyYouhuiquancouponListBean bean = mBean.couponList.get(position);
        // dealNull runs before pic, start_time and end_time are read, on every bind.
        bean.dealNull();
        KLApplication.doGlide(mContext, bean.pic, holder.mIvPic);
        // Multiplying by the long literal 1000L does the arithmetic in long, so a seconds value
        // such as 1500000000 becomes 1500000000000 milliseconds without overflowing int. Both
        // dates are printed as yyyy-MM-dd in the device's default locale and joined by " 至 ".
        holder.mTvTime.setText(KLExtUtil.getInstance().formatTime(bean.start_time * 1000L, "yyyy-MM-dd")
                + " 至 " + KLExtUtil.getInstance().formatTime(bean.end_time * 1000L, "yyyy-MM-dd"));
        return convertView;
    }

    /**
     * Holder for one coupon row, kept as the row's tag.
     */
    class ViewHolder {
        public ImageView mIvPic;
        public TextView mTvTime;
    }
}
