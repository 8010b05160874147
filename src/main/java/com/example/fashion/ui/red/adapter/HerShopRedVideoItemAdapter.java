/*
 * Lists video items for a shop page; each row shows a cover image loaded through
 * KLApplication.doGlide, a title and a click count. On every bind the cover is resized to the
 * width from KLApplication.getWidth() minus 24 dp, at a 3:2 width-to-height ratio, so each cover
 * has the same size whatever the image. Rows reuse views through a ViewHolder stored as the view's
 * tag. setdata appends to the caller's list and then asks the widget to redraw.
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
import com.example.fashion.ui.red.bean.HerShopItemRedVideoBean;

import java.util.List;

public class HerShopRedVideoItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<HerShopItemRedVideoBean> mList;
    private LayoutInflater inflater;

    public HerShopRedVideoItemAdapter(Context context, List<HerShopItemRedVideoBean> list) {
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
        // Unlike the sibling adapters, ids equal positions, so each row's id is different but
        // shifts when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_red_voideo_xlist_layout_shop,
                    null);
            holder.iv_item_playbutt_red_video_shop = (ImageView) convertView.findViewById(R.id.iv_item_playbutt_red_video_shop);
            holder.iv_item_red_video_shop = (ImageView) convertView.findViewById(R.id.iv_item_red_video_shop);
            holder.tv_desc_red_video_shop = (TextView) convertView.findViewById(R.id.tv_desc_red_video_shop);
            holder.tv_num_video_red_video_shop = (TextView) convertView.findViewById(R.id.tv_num_video_red_video_shop);

            // Saving the holder lets recycled views skip the findViewById lookups in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KLApplication.doGlide(mContext, mList.get(position).img_url, holder.iv_item_red_video_shop);

        // The existing params object is changed in place and set back, since setLayoutParams is
        // what makes the view lay itself out again.
        ViewGroup.LayoutParams layoutParams = holder.iv_item_red_video_shop.getLayoutParams();
        // Example: a width of 1080 with dp2px(24) returning 72 gives 1008.
        layoutParams.width = (int) (KLApplication.getWidth() - KLApplication.dp2px(24));
        // The division is done in double and the cast truncates: 1008 / 1.5 gives 672, while a
        // width of 1000 gives 666.67, stored as 666.
        layoutParams.height = (int) (layoutParams.width / 1.5);
        holder.iv_item_red_video_shop.setLayoutParams(layoutParams);

        holder.tv_desc_red_video_shop.setText("" + mList.get(position).title);
        // "" + turns the count into a String; a null value shows as the word null.
        holder.tv_num_video_red_video_shop.setText("" + mList.get(position).click_count);

        return convertView;
    }


    class ViewHolder {
        public ImageView iv_item_playbutt_red_video_shop;
        public ImageView iv_item_red_video_shop;
        public TextView tv_desc_red_video_shop;
        public TextView tv_num_video_red_video_shop;
    }

    /**
     * Appends rather than replaces, so items passed twice appear twice; a null argument is ignored
     * and no refresh happens.
     */
    public void setdata(List<HerShopItemRedVideoBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
