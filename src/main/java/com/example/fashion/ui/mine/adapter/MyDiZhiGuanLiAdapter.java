/*
 * Lists shipping addresses for the address-management screen, binding each MyShouHuoDiZhiBean to a
 * row view that is recycled through a ViewHolder. Row actions are not carried out here. The delete
 * button sends the row position and the bean's addressId to an IDeletItemListener. The edit button
 * packs the whole bean into a Bundle under "bean" and asks an ISkipToActivityListener to open
 * AddReceiveShopAddressActivity. The host therefore owns list removal and navigation, and has to
 * call notifyDataSetChanged itself after changing the shared list.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.mine.AddReceiveShopAddressActivity;
import com.example.fashion.ui.mine.bean.MyShouHuoDiZhiBean;
import com.example.fashion.ui.mine.callback.IDeletItemListener;
import com.example.fashion.ui.mine.callback.ISkipToActivityListener;

import java.util.List;

/**
 * 依赖回调=IDeletItemListener/ISkipToActivityListener
 * 删除、编辑、收获地址管理
 */
public class MyDiZhiGuanLiAdapter extends BaseAdapter {
        /**
         * Stored but not read by any shown method; inflation uses the inflater built from the same
         * context.
         */
        private Context mContext;

        private ISkipToActivityListener mListener;

        private LayoutInflater inflater;

        private IDeletItemListener mDeletListner;

        /**
         * The host's list, kept by reference; every position passed to the callbacks indexes into
         * it.
         */
        private List<MyShouHuoDiZhiBean> mList;

        public MyDiZhiGuanLiAdapter(Context context, List<MyShouHuoDiZhiBean> list, ISkipToActivityListener listener, IDeletItemListener deletListner) {
            mListener = listener;
            mContext = context;
            inflater = LayoutInflater.from(context);
            mDeletListner=deletListner;
            this.mList = list;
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
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflate and look up child views only for a new view; a recycled view brings its
            // holder back through getTag.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_include_my_dizhi_guanli, null);
                holder = new ViewHolder();
                holder.tv_bainji_item_dizhi =(TextView) convertView.findViewById(R.id.tv_bainji_item_dizhi);
                holder.tv_delet_item_dizhi = (TextView) convertView.findViewById(R.id.tv_delet_item_dizhi);
                holder.tv_name_shopuhuodizhi_guanli = (TextView) convertView.findViewById(R.id.tv_name_shopuhuodizhi_guanli);
                holder.tv_my_dizhi_guanli = (TextView) convertView.findViewById(R.id.tv_my_dizhi_guanli);
                holder.tv_phone_item_shouhuodizhi_guanli = (TextView) convertView.findViewById(R.id.tv_phone_item_shouhuodizhi_guanli);
                holder.text_is_default_dizhi_guanli = (TextView) convertView.findViewById(R.id.text_is_default_dizhi_guanli);
                holder.iv_is_default_dizhi = (ImageView) convertView.findViewById(R.id.iv_is_default_dizhi);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

           // Declared final so both click listeners below capture this row's bean along with its
           // position.
           final MyShouHuoDiZhiBean bean = mList.get(position);
            holder.tv_name_shopuhuodizhi_guanli.setText(bean.uname);
            holder.tv_phone_item_shouhuodizhi_guanli.setText(bean.phone);
            // Joins the four address parts with single spaces by string concatenation, so a null
            // part prints as the text "null".
            holder.tv_my_dizhi_guanli.setText( bean.province + " " + bean.city + " " + bean.country + " " + bean.street);
            //判断   0是非默认，1是默认
            if (Integer.valueOf(bean.isDefault) == 0) {
                holder.iv_is_default_dizhi.setImageResource(R.mipmap.querendingdan_kuaidiweixuan);
            }else{
                holder.iv_is_default_dizhi.setImageResource(R.mipmap.querendingdan_kuaidiyixuan);

            }

            /**
             * 点击回调删除条目数据
             */
            holder.tv_delet_item_dizhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends both values: the id names the address, and the position names its row
                    // in the shared list.
                    mDeletListner.deletItemListener(position,bean.addressId);
                }
            });
            /**
             * 跳转编辑页面<AddReceiveShopAddressActivity>
             */
            holder.tv_bainji_item_dizhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // putSerializable takes a Serializable, so MyShouHuoDiZhiBean must implement
                    // it for this line to compile.
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("bean",bean);
                    // The listener, not the adapter, decides how to launch the given class with
                    // this bundle.
                    mListener.SkipToActivityListener(bundle,AddReceiveShopAddressActivity.class);
                }
            });

            return convertView;
        }
    View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    };
        /**
         * Cached per row view through setTag, so the lookups in getView run once per inflated
         * view.
         */
        class ViewHolder {
            public TextView tv_my_dizhi_guanli;
            public TextView tv_name_shopuhuodizhi_guanli;
            public TextView tv_phone_item_shouhuodizhi_guanli;
            /**
             * 默认地址[修改地址]
             */
            public TextView text_is_default_dizhi_guanli;
            public ImageView iv_is_default_dizhi;
            public TextView tv_delet_item_dizhi;
            public TextView tv_bainji_item_dizhi;
        }
    }
