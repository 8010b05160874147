/*
 * Shows category icons in a RecyclerView from GoodTypeOneListBean items, each cell holding a
 * rounded image loaded through Glide and a title. A tap on a cell passes that bean's type and
 * goodType, plus its position, to the FirstViewPageCallback given at construction; what happens
 * next is up to the callback. The list is kept by reference and never changed here.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.fashion.R;
import com.example.fashion.ui.first.callback.FirstViewPageCallback;
import com.example.fashion.ui.first.entry.GoodTypeOneListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 *
 * 首页逛逛的固定ICON富文本标签
 *
 */
public class FirstIconRecycerAdapter extends RecyclerView.Adapter<FirstIconRecycerAdapter.ViewHolder> {
	private Context mContext;
    private List<GoodTypeOneListBean> mList;
    private LayoutInflater inflater;
    private FirstViewPageCallback mCallback;
    public FirstIconRecycerAdapter(Context context,List<GoodTypeOneListBean> list,FirstViewPageCallback callback)
    {
    	mContext = context;
    	mList = list;
        inflater = LayoutInflater.from(mContext);
        mCallback = callback;
    }


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Inflates against parent for layout params without attaching; RecyclerView attaches the
		// row itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_fisrt_icon_list_layout, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder,final int position) {
        // The click handler created below captures this bean, and rebinding the holder installs a
        // new handler for the new bean, so a tap always reports the item on screen.
        final GoodTypeOneListBean bean = mList.get(position);
        // The icon URL is the fixed host prefix followed directly by the stored icon path.
        Glide.with(mContext)
                .load("http://images.example/"+bean.icon)
                .into(holder.iv_item_first_icon_list);
        holder.tv_item_first_icon_list.setText(bean.title);
        holder.rela_item_grid_first_icon_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.GridViewTurnFenleiActivity(bean.type,bean.goodType,position);
            }
        });
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they shift when the list order changes.
		return position;
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		//首页列表
		public RoundedImageView iv_item_first_icon_list;
		public TextView tv_item_first_icon_list;
		public RelativeLayout rela_item_grid_first_icon_list;
		
		public ViewHolder(View itemView) {
            super(itemView);
            iv_item_first_icon_list = (RoundedImageView) itemView.findViewById(R.id.iv_item_first_icon_list);
            tv_item_first_icon_list = (TextView) itemView.findViewById(R.id.tv_item_first_icon_list);
            rela_item_grid_first_icon_list = (RelativeLayout) itemView.findViewById(R.id.rela_item_grid_first_icon_list);
        }

	}

}
