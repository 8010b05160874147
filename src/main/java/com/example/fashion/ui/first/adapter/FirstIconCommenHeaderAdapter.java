/*
 * Binds category tags from FirstIconCommenHeaderBean items into a RecyclerView and reports taps to
 * a listener given at construction. Each tag shows its name, and its isSelect value picks plain or
 * highlighted colors for the text and for the strip below it. A tap only forwards the bound
 * position to the listener. The adapter never changes isSelect itself, so the listener's owner
 * must update the beans and call setData, or otherwise refresh, to move the highlight.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.first.callback.IconRecyclerItemClickListener;
import com.example.fashion.ui.first.entry.FirstIconCommenHeaderBean;

import java.util.List;

/**
 * 首页逛逛加载标签
 *
 */
public class FirstIconCommenHeaderAdapter extends RecyclerView.Adapter<FirstIconCommenHeaderAdapter.ViewHolder>
{

	private Context mContext;
	private List<FirstIconCommenHeaderBean> mList;
	private IconRecyclerItemClickListener iconRecyclerItemClickListener;
	
	public FirstIconCommenHeaderAdapter(Context context,
			List<FirstIconCommenHeaderBean> list,IconRecyclerItemClickListener iconRecyclerItemClickListener) {
		mContext = context;
		mList = list;
		this.iconRecyclerItemClickListener = iconRecyclerItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Passing parent with attachToRoot false gives the row layout params from the parent
		// without adding it; RecyclerView adds the row itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_first_commen_header_layout, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}


	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.tv_item_grid_first_commen_layout.setText(mList.get(position).cname);
        // isSelect 0 means unselected, giving a white strip and black text; any other value, such
        // as 1, colors both the strip and the text with price_item_video_play.
        if (mList.get(position).isSelect == 0) {
            holder.view_belowtv_item_grid_first_commen_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv_item_grid_first_commen_layout.setTextColor(mContext.getResources().getColor(R.color.black));
        }else {
            holder.view_belowtv_item_grid_first_commen_layout.setBackgroundColor(mContext.getResources().getColor(R.color.price_item_video_play));
            holder.tv_item_grid_first_commen_layout.setTextColor(mContext.getResources().getColor(R.color.price_item_video_play));
        }
        // The listener is replaced on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.rela_item_grid_first_commen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconRecyclerItemClickListener.onIconRecyclerItemClickListener(position);
            }
        });
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public TextView tv_item_grid_first_commen_layout;
		public View view_belowtv_item_grid_first_commen_layout;
		public RelativeLayout rela_item_grid_first_commen_layout;
		
		public ViewHolder(View itemView) {
            super(itemView);
            rela_item_grid_first_commen_layout = (RelativeLayout) itemView.findViewById(R.id.rela_item_grid_first_commen_layout);
            tv_item_grid_first_commen_layout = (TextView) itemView.findViewById(R.id.tv_item_grid_first_commen_layout);
            view_belowtv_item_grid_first_commen_layout = (View)itemView.findViewById(R.id.view_belowtv_item_grid_first_commen_layout);
        }

	}

    /**
     * Swaps in the new list reference rather than copying its items, then redraws every row; later
     * edits to setList show on the next refresh.
     */
    public void setData(List<FirstIconCommenHeaderBean> setList)
    {
        mList = setList;
        notifyDataSetChanged();
    }
}
