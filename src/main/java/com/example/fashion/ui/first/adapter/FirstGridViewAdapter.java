/*
 * Grid of home-page icons. Each cell loads its icon with Glide from a fixed image prefix plus icon
 * and shows the title. Tapping a cell shows a toast with the item's type and passes type, goodType
 * and the position to the callback. Views are reused through a ViewHolder stored in each view's
 * tag.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.utils.AbToastUtil;
import com.example.fashion.R;
import com.example.fashion.ui.first.callback.FirstViewPageCallback;
import com.example.fashion.ui.first.entry.GoodTypeOneListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FirstGridViewAdapter extends BaseAdapter
{
    private Context mContext ;
    /**
     * Held by reference and must be non-null, since getCount reads its size directly.
     */
    private List<GoodTypeOneListBean> mList ;

    private LayoutInflater inflater ;

    private FirstViewPageCallback mCallback ;

    public FirstGridViewAdapter(Context context, List<GoodTypeOneListBean> list , FirstViewPageCallback callback)
    {
        mContext = context ;
        mList = list;

        inflater = LayoutInflater.from(mContext) ;

        mCallback = callback ;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every item reports id 0, so ids cannot tell the cells apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder ;
        if (convertView == null)
        {
            holder = new ViewHolder() ;
            convertView = inflater.inflate(R.layout.item_grid_fisrt_icon_list_layout ,null);

            holder.iv_item_first_icon_list = (RoundedImageView) convertView.findViewById(R.id.iv_item_first_icon_list) ;
            holder.tv_item_first_icon_list = (TextView) convertView.findViewById(R.id.tv_item_first_icon_list) ;
            holder.rela_item_grid_first_icon_list = (RelativeLayout) convertView.findViewById(R.id.rela_item_grid_first_icon_list) ;

            convertView.setTag(holder) ;
        }
        else {
            holder = (ViewHolder) convertView.getTag() ;
        }

        // Captured as final so the click listener below keeps the item bound in this call;
        // rebinding the view replaces the listener.
        final GoodTypeOneListBean bean = mList.get(position) ;

        // String concatenation turns a null icon into the text "null", so the request is still
        // made, with that text at the end of the URL.
        Glide.with(mContext).load("http://images.example/" + bean.icon).into(holder.iv_item_first_icon_list);
        holder.tv_item_first_icon_list.setText(bean.title);

        holder.rela_item_grid_first_icon_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns type into a string for the toast, whatever its field type.
                AbToastUtil.showToast(mContext, bean.type + "");
                mCallback.GridViewTurnFenleiActivity(bean.type , bean.goodType , position);
            }
        });

        return convertView;
    }

    class ViewHolder
    {
        public RoundedImageView iv_item_first_icon_list ;
        public TextView tv_item_first_icon_list ;
        public RelativeLayout rela_item_grid_first_icon_list ;
    }
}
