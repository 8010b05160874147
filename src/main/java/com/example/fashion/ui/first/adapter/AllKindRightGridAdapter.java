/*
 * Grid adapter for category items. Each cell loads its image from pic through
 * KLApplication.doGlide and shows the item's name. Views are reused through a ViewHolder stored in
 * each view's tag. Each image is forced to a square one third of the screen width after 126dp is
 * taken off. setdata appends to the held list, or clears it when passed null.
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
import com.example.fashion.ui.first.entry.AllKindRightGridItemBean;

import java.util.List;

public class AllKindRightGridAdapter extends BaseAdapter
{
    private Context mContext ;
    private List<AllKindRightGridItemBean> mList ;

    private LayoutInflater inflater ;

    public AllKindRightGridAdapter(Context context, List<AllKindRightGridItemBean> list)
    {
        mContext = context ;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return mList.size() ;
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position) ;
    }

    @Override
    public long getItemId(int position)
    {
        // Every item reports id 0, so ids cannot tell the rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder ;
        if (convertView == null)
        {
            holder = new ViewHolder() ;
            convertView = inflater.inflate(R.layout.all_kind_right_allcategories_item,null) ;
            holder.iv_good_imag_all_kind_item = (ImageView) convertView.findViewById(R.id.iv_good_imag_all_kind_item) ;
            holder.tv_allcategoriesgoodsdescription = (TextView) convertView.findViewById(R.id.tv_allcategoriesgoodsdescription) ;
            holder.rela_all_kind_recycler_item = (RelativeLayout) convertView.findViewById(R.id.rela_all_kind_recycler_item);

            convertView.setTag(holder) ;
        }
        else {
            holder = (ViewHolder) convertView.getTag() ;
        }

        KLApplication.doGlide(mContext , mList.get(position).pic, holder.iv_good_imag_all_kind_item);

        ViewGroup.LayoutParams params = holder.iv_good_imag_all_kind_item.getLayoutParams() ;
        // The cast applies to the difference before the integer division. For example, if getWidth
        // gives 1080 and dp2px(126) gives 378, each side is (1080 - 378) / 3 = 234 pixels.
        params.width = ((int) (KLApplication.getWidth() - KLApplication.dp2px(126)) / 3) ;
        params.height = ((int) (KLApplication.getWidth() - KLApplication.dp2px(126)) / 3) ;
        holder.iv_good_imag_all_kind_item.setLayoutParams(params);

        holder.tv_allcategoriesgoodsdescription.setText(mList.get(position).name);

        return convertView;
    }

    public void setdata(List<AllKindRightGridItemBean> gridViewList) {
        if (gridViewList == null) {
            // The constructor kept the caller's list by reference, so clearing here also empties
            // the caller's list.
            mList.clear();
        } else {
            // Appends rather than replaces, so passing the same items twice shows them twice.
            mList.addAll(gridViewList);
        }
        notifyDataSetChanged() ;
    }

    class ViewHolder
    {
        public ImageView iv_good_imag_all_kind_item ;
        public TextView tv_allcategoriesgoodsdescription ;
        public RelativeLayout rela_all_kind_recycler_item ;
    }
}
