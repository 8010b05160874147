/*
 * Shows the user's collected goods from a list of MyGoodCollectionBean. Row views are recycled
 * through a ViewHolder, and each item's picture is loaded with Glide from a fixed image host
 * joined to the bean's pic path. The cart icon on each row shows a fixed toast. setData is the
 * only method here that changes the list: null clears it, a non-null list is appended, and both
 * branches redraw through notifyDataSetChanged. The list is the caller's own, passed in the
 * constructor, so the caller and the adapter share it.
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
import com.example.fashion.ui.mine.bean.MyGoodCollectionBean;

import java.util.List;

public class MyGoodCollectionAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Shared with the caller by reference; setData mutates this same list object.
     */
    private List<MyGoodCollectionBean> mList;
    private LayoutInflater layoutInflater;

    public MyGoodCollectionAdapter(Context context, List<MyGoodCollectionBean> list) {
        mContext = context;
        mList = list;
        layoutInflater = LayoutInflater.from(context);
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
        ViewHolder holder = null;
        // First use of a view inflates the row and caches its children in a holder; later binds
        // read that holder back from the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_layout_my_collection, null);
            holder.iv_item_my_collect_head_img = (ImageView) convertView.findViewById(R.id.iv_item_my_collect_head_img);
            holder.iv_my_collect_shopcar = (ImageView) convertView.findViewById(R.id.iv_my_collect_shopcar);
            holder.tv_item_my_collect_name = (TextView) convertView.findViewById(R.id.tv_item_my_collect_name);
            holder.tv_item_my_collect_desc = (TextView) convertView.findViewById(R.id.tv_item_my_collect_desc);
            holder.tv_item_my_collect_jiage = (TextView) convertView.findViewById(R.id.tv_item_my_collect_jiage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyGoodCollectionBean bean=new MyGoodCollectionBean();
         bean = mList.get(position);
        //此处可封装只需要传数据就ok
        String url = "http://img.shop.example/";
        // Runs before pic and the text fields are read, so every value bound below is the one left
        // after this call.
        bean.dealNull();
        String pic = bean.pic;
        Glide.with(mContext).load(url + pic).into(holder.iv_item_my_collect_head_img);
        holder.tv_item_my_collect_jiage.setText(bean.price);
        holder.tv_item_my_collect_desc.setText(bean.desc);
        holder.tv_item_my_collect_name.setText(bean.goodName);
        // Replaced on every bind, so a recycled cart icon never keeps the previous row's handler.
        holder.iv_my_collect_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbToastUtil.showToast(mContext, "添加购物车");
            }
        });


        return convertView;
    }
    /**
     * Holder for one row's child views, stored as the row's tag.
     */
    class ViewHolder {
        public ImageView iv_item_my_collect_head_img;
        public ImageView iv_my_collect_shopcar;
        public TextView tv_item_my_collect_name;
        public TextView tv_item_my_collect_desc;
        public TextView tv_item_my_collect_jiage;
    }

    /**
     * A null argument empties the list and redraws it. A non-null list is appended after the
     * current items.
     */
    public void setData(List datas) {
        if (datas == null) {
            // Clears the list the caller passed in, so the caller's reference is emptied as well.
            mList.clear();
            notifyDataSetChanged();
        } else {
            int newSize = datas.size();
            int oldSize = mList.size();
            for (int i = 0; i < oldSize; i++) {
                MyGoodCollectionBean obj = mList.get(i);
                for (int j = 0; j < newSize; j++) {
                    MyGoodCollectionBean iObj = (MyGoodCollectionBean) datas.get(j);
                }
            }
            // Existing items are kept and nothing is deduplicated: three current items plus a
            // batch of two give a count of five, and passing the same batch twice shows it twice.
            mList.addAll(datas);
            notifyDataSetChanged();
        }
    }
}
