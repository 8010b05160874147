/*
 * Binds address beans to ListView rows that show a name, a phone number, a joined address line and
 * a default marker. getView inflates a row only when no recycled view is passed in, and keeps the
 * four TextViews in a ViewHolder stored as the row's tag. Every bind sets all four views,
 * including the marker's visibility, so a recycled row never keeps the previous address's state.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.mine.bean.MyShouHuoDiZhiBean;

import java.util.List;

/**
 * My addresses: name, phone, "province city country street" and a mark on the default address.
 */
public class MyShouHuoDiZhiAdapter extends BaseAdapter {
    /**
     * getCount calls size() on this list directly, so the list must be non-null while the adapter
     * is in use.
     */
    private List<MyShouHuoDiZhiBean> mList;
    private LayoutInflater inflater;

    public MyShouHuoDiZhiAdapter(Context context, List<MyShouHuoDiZhiBean> list) {
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so ids follow list order, not particular addresses.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_shou_huo_di_zhi, null);
            holder = new ViewHolder();
            holder.tv_name_item_shouhuodizhi = (TextView) convertView.findViewById(R.id.tv_name_item_shouhuodizhi);
            holder.tv_phone_item_shouhuodizhi = (TextView) convertView.findViewById(R.id.tv_phone_item_shouhuodizhi);
            holder.tv_default_item_shouhuodizhi = (TextView) convertView.findViewById(R.id.tv_default_item_shouhuodizhi);
            holder.tv_dizhi_item_shouhuodizhi = (TextView) convertView.findViewById(R.id.tv_dizhi_item_shouhuodizhi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyShouHuoDiZhiBean bean = mList.get(position);
        holder.tv_name_item_shouhuodizhi.setText(bean.uname);
        holder.tv_phone_item_shouhuodizhi.setText(bean.phone);
        // The four parts are joined with single spaces: A, B, C and D give "A B C D". A null part
        // shows as the text null, by string concatenation.
        holder.tv_dizhi_item_shouhuodizhi.setText(bean.province + " " + bean.city + " " + bean.country + " " + bean.street);
        // 0是非默认，1是默认
        holder.tv_default_item_shouhuodizhi.setVisibility(bean.isDefault == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Holds the four TextViews found when the row is inflated, so later binds of a recycled row
     * can skip findViewById.
     */
    class ViewHolder {
        public TextView tv_name_item_shouhuodizhi;
        public TextView tv_phone_item_shouhuodizhi;
        public TextView tv_default_item_shouhuodizhi;
        public TextView tv_dizhi_item_shouhuodizhi;
    }
}
