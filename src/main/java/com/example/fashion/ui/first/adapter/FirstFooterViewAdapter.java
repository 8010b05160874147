/*
 * List adapter for goods cells. Each cell shows an image from img_url plus the name, description,
 * price, market price and time taken from the item's square object. Tapping a cell passes its
 * good_id to the callback. Views are reused through a ViewHolder kept in the tag. setData appends
 * further items to the held list.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.first.callback.OnTurnToGoodDetailCallBack;
import com.example.fashion.ui.first.entry.ContentBean;

import java.util.ArrayList;
import java.util.List;

public class FirstFooterViewAdapter extends BaseAdapter
{
    /**
     * The constructor overwrites this initial list with its argument, so the list passed in must
     * be non-null for getCount, and setData appends into that same caller-owned list.
     */
    private List<ContentBean> mList = new ArrayList<>() ;
    private Context mContext ;
    private LayoutInflater inflater ;

    private OnTurnToGoodDetailCallBack mOnTurnToGoodDetailCallBack ;

    public FirstFooterViewAdapter(Context context, List<ContentBean> list , OnTurnToGoodDetailCallBack OnTurnToGoodDetailCallBack)
    {
        mContext = context ;
        mList = list ;
        inflater = LayoutInflater.from(context) ;

        mOnTurnToGoodDetailCallBack = OnTurnToGoodDetailCallBack ;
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
        // Every item reports id 0, so ids cannot tell the rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View footerview, ViewGroup parent) {
        ViewHolder hodler ;
        if (footerview == null)
        {
            hodler = new ViewHolder() ;

            // One layout serves every position, and a recycled view only gets its contents and
            // click listener replaced.
            footerview = inflater.inflate(R.layout.item_first_fragment_footer_view_layout_copy , null) ;

            hodler.item_rela_footer_view = (RelativeLayout) footerview.findViewById(R.id.item_rela_footer_view) ;

            hodler.iv_good_img_left_bottom_first1_type1 = (ImageView) footerview.findViewById(R.id.iv_good_img_left_bottom_first1_type1) ;
            hodler.tv_video_time_left_bottom_first1_type1 = (TextView) footerview.findViewById(R.id.tv_video_time_left_bottom_first1_type1) ;
            hodler.tv_good_name_left_bottom_first1_type1 = (TextView) footerview.findViewById(R.id.tv_good_name_left_bottom_first1_type1) ;
            hodler.tv_good_desc_left_bottom_first1_type1 = (TextView) footerview.findViewById(R.id.tv_good_desc_left_bottom_first1_type1) ;
            hodler.tv_price_after_left_bottom_first1_type1 = (TextView) footerview.findViewById(R.id.tv_price_after_left_bottom_first1_type1) ;
            hodler.tv_price_white_left_type1 = (TextView) footerview.findViewById(R.id.tv_price_white_left_type1) ;

            footerview.setTag(hodler) ;
        }
        else
        {
            hodler = (ViewHolder) footerview.getTag() ;
        }

        KLApplication.doGlide(mContext, mList.get(position).img_url, hodler.iv_good_img_left_bottom_first1_type1);

        // Every item's square must be non-null, since five of the fields below are read from it.
        hodler.tv_good_name_left_bottom_first1_type1.setText(mList.get(position).square.goodName);
        hodler.tv_good_desc_left_bottom_first1_type1.setText(mList.get(position).square.product_description);

        hodler.tv_price_after_left_bottom_first1_type1.setText(mList.get(position).square.price);

        hodler.tv_price_white_left_type1.setText(mList.get(position).square.marketPrice);

        hodler.tv_video_time_left_bottom_first1_type1.setText(mList.get(position).square.goodTime);

        hodler.item_rela_footer_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item is read from mList when the tap happens, using the position captured at
                // bind time.
                mOnTurnToGoodDetailCallBack.OnTurnToGoodDetailListener(mList.get(position).good_id);
            }
        });

        return footerview;
    }

    class ViewHolder
    {
        public RelativeLayout item_rela_footer_view ;
        public ImageView iv_good_img_left_bottom_first1_type1 ;
        public TextView tv_video_time_left_bottom_first1_type1;
        public TextView tv_good_name_left_bottom_first1_type1 ;
        public TextView tv_good_desc_left_bottom_first1_type1 ;
        public TextView tv_price_after_left_bottom_first1_type1 ;
        public TextView tv_price_white_left_type1 ;
    }

    /**
     * null is ignored and nothing is redrawn; a non-null list is appended, so loading the same
     * page twice duplicates its rows.
     */
    public void setData(List<ContentBean> list)
    {
        if (list != null)
        {
            mList.addAll(list) ;
            notifyDataSetChanged();
        }
    }
}
