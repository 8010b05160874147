/*
 * Lists push messages from PushMessgaeBean entries, showing each one's title, content and send
 * time in rows recycled through a ViewHolder. Tapping a row builds a web address from a fixed
 * base, the logged-in member's id from KLApplication.getAdminUser() and the message's msgId. It
 * then opens MyWebViewActivity through Ex.Activity with that address in a Bundle under "myurl".
 * The list is read by index on each call, so the caller owns it and must keep the display in step
 * with notifyDataSetChanged.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.utils.Ex;
import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.MyWebViewActivity;
import com.example.fashion.ui.mine.bean.PushMessgaeBean;

import java.util.List;

public class MyPushMessageAdapter extends BaseAdapter {
    private Context mContext;

    private List<PushMessgaeBean> mList;

    private LayoutInflater inflater;

    public MyPushMessageAdapter(Context context, List<PushMessgaeBean> list) {
        mContext = context;
        mList = list;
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
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated view and cached in the tag for reuse.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_message_layout, null);
            holder.rela_my_push_message = (RelativeLayout) convertView.findViewById(R.id.rela_my_push_message);
            holder.iv_mymessageimg = (ImageView) convertView.findViewById(R.id.iv_mymessageimg);
            holder.tv_shopdescription = (TextView) convertView.findViewById(R.id.tv_shopdescription);
            holder.tv_shopdescription1 = (TextView) convertView.findViewById(R.id.tv_shopdescription1);
            holder.tv_mymessagetime = (TextView) convertView.findViewById(R.id.tv_mymessagetime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_shopdescription.setText(mList.get(position).title);
        holder.tv_shopdescription1.setText(mList.get(position).content);
        holder.tv_mymessagetime.setText(mList.get(position).send_time);
        // A new listener is set on every bind, so the tap always refers to this row's position.
        holder.rela_my_push_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is built when the row is tapped, not when it is bound, so it uses
                // the member logged in at that moment and the list entry at position then.
                Bundle bundle = new Bundle();
                String baseUrl=  "http://203.0.113.10/home/msgPush?uid=" ;
                // Prefixing with an empty string turns memberId into text; memberId 42 and msgId 7
                // append "42&msgId=7" to the base.
                String uid=""+KLApplication.getAdminUser().memberId;
                String msgid= "&msgId="+mList.get(position).msgId ;
                bundle.putString("myurl", baseUrl+uid+msgid);
                Ex.Activity(mContext).start(MyWebViewActivity.class, bundle);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv_mymessagetime;
        public ImageView iv_mymessageimg;
        public TextView tv_shopdescription;
        public TextView tv_shopdescription1;
        public RelativeLayout rela_my_push_message;
    }
}
