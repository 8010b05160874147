/*
 * Binds each MySearchBean to a row that shows its tagType, an icon picked by row position, and a
 * FlowLayout with one clickable view per tag. Rows reuse their views through ViewHolder, but the
 * tag views are cleared and rebuilt on every bind. Tapping a tag first stores its name with
 * LitePal if no stored row has that tag yet. It then starts SearchResultActivity with the name
 * under the key bundle_tag.
 */
package com.example.fashion.ui.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.FlowLayout;
import com.example.fashion.R;
import com.example.fashion.ui.main.SearchResultActivity;
import com.example.fashion.ui.main.bean.MySearchBean;
import com.example.fashion.ui.main.bean.MyTagBean;

import java.util.List;

import org.litepal.crud.DataSupport;

public class TagListAdapter extends BaseAdapter {

    /**
     * The adapter keeps the caller's list reference, so getCount and getView always see that
     * list's current contents.
     */
    private List<MySearchBean> mTuiJianList;
    private Context mContext;

    public TagListAdapter(Context context, List<MySearchBean> tuiJianList) {
        mTuiJianList = tuiJianList;
        mContext = context;
    }
    @Override
    public int getCount() {
        return mTuiJianList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTuiJianList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so item ids don't distinguish rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets its child views looked up once and cached in a ViewHolder on the view's
        // tag; a recycled row takes them back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_list, null);
            holder.search_icon  = (ImageView) convertView.findViewById(R.id.search_icon);
            holder.search_type  = (TextView) convertView.findViewById(R.id.search_type);
            holder.search_tags  = (FlowLayout) convertView.findViewById(R.id.search_tags);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MySearchBean bean = mTuiJianList.get(position);
        // dealNull replaces a null or empty tagList with a new empty list, so the size() call
        // below can't hit null.
        bean.dealNull();
        //设置名称
        holder.search_type.setText(bean.tagType);
        // Row 0 and row 1 each get their own icon; every later row shares a third one.
        if (position==0){
            holder.search_icon.setImageResource(R.mipmap.searchhistory);
        }else if (position==1){
            holder.search_icon.setImageResource(R.mipmap.sousuo_shangpintuijian);
        }else{
            holder.search_icon.setImageResource(R.mipmap.sousuo_hongrendianpu);
        }
        //设置标签列表
        List<MyTagBean> tagList = bean.tagList;
        int size = tagList.size();
        // A recycled row still holds the previous row's tag views, so they are removed before this
        // row's tags are added.
        holder.search_tags.removeAllViews();
        for (int i=0;i<size;i++){
            MyTagBean tags = tagList.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_tag, null);
            //设置标签名称
            TextView tvTab  = (TextView)view. findViewById(R.id.tv_tag);
            tvTab.setText(tags.tag);
            // The bean rides on the view's tag so the shared click logic can read which tag was
            // tapped.
            view.setTag(tags);
            //标签点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = ((MyTagBean) v.getTag()).tag;
                    // The tag is saved before the search screen opens, so it is stored even if
                    // starting the activity fails.
                    saveTags(tag);
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_tag", tag);
                    Ex.Activity(mContext).startNew(SearchResultActivity.class, bundle);
                }
            });
            //添加子item
            holder.search_tags.addView(view);
        }



        return convertView;
    }


    /**
     * Saves a MyTagBean only when a query for the same tag text finds no row, so repeated taps on
     * one tag store it once.
     */
    private void saveTags(String tagName) {
        List<MyTagBean> list = DataSupport.where("tag = ?", tagName).find(MyTagBean.class);
        if (list.size() <= 0) {
            MyTagBean tbTag = new MyTagBean();
            tbTag.tag = tagName;
            tbTag.save();
        }
    }

    /**
     * Caches one row's icon, type label and tag container so getView skips repeated findViewById
     * calls on recycled rows.
     */
    class ViewHolder {
        /**
         图标*/
        public ImageView search_icon;
        /**
         类型*/
        public TextView search_type;

        /**
         标签列表*/
        public FlowLayout search_tags;
    }
}
