/*
 * Backs a ListView of people entries (RedPeopleListBean). Each row shows a name, an avatar, a
 * follow icon, a video thumbnail with its length, and a strip of goods images. When a
 * recommendation list is given, position 1 instead shows a horizontal RecyclerView over that list
 * and hides the regular layout, so the people entry at index 1 is not displayed. Taps on the
 * follow icon go to the OnFollowRedShopListener with the seller id, the wanted follow state and
 * the position. Taps on the thumbnail, a goods image or the shop icon open VideoPlayActivity,
 * GoodDetailActivity or RedPersonalShopActivity. notifyAllData replaces the list and setData
 * appends to it, and both then call notifyDataSetChanged.
 */
package com.example.fashion.ui.red.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.Ex;
import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.mine.callback.OnFollowRedShopListener;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.red.RedPersonalShopActivity;
import com.example.fashion.ui.red.bean.RedPeopleListBean;
import com.example.fashion.ui.red.bean.TuiJianRedItemBean;
import com.example.fashion.ui.red.callback.IListGoodItemCallback;
import com.example.fashion.ui.videoplay.IFollwCalback;
import com.example.fashion.ui.videoplay.IMyRedListVideoIvCallBack;
import com.example.fashion.ui.videoplay.VideoPlayActivity;

import java.util.List;

/**
 * 视频列表的适配器
 */
public class RedListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<RedPeopleListBean> mRedPeopleList;
    /**
     * Reassigned at the start of every getView call to the holder of the row being bound. The
     * click listeners capture the bean and the position rather than this field, so they do not
     * depend on its later value.
     */
    private MyViewHolder holder;

    private IListGoodItemCallback mCallback;
    private OnFollowRedShopListener onFollowRedShopListener;

    private IMyRedListVideoIvCallBack mRedVideoCallback;
    private IFollwCalback mFollowCallBack;
    private View.OnClickListener mRecyclerListener;
    private RedPeopleItemRecylerAdapter recylerAdapter;
    /**
     * When this is non-null, every getView call takes the branch where position 1 becomes the
     * recommendation strip; when it is null, all positions are bound as regular rows.
     */
    private List<TuiJianRedItemBean> mTuijianList;
    private boolean isFollow = false;


    /**
     * tuijianlist may be null, which turns off the recommendation row. callback is only handed on
     * to the RedPeopleItemRecylerAdapter built for position 1. The people list is kept by
     * reference, not copied.
     */
    public RedListViewAdapter(Context context, List<RedPeopleListBean> redPeopleList,
                              List<TuiJianRedItemBean> tuijianlist, IListGoodItemCallback callback,
                              OnFollowRedShopListener onFollowRedShopListener) {
        this.mContext = context;
        this.mRedPeopleList = redPeopleList;
        this.mTuijianList = tuijianlist;
        this.mCallback = callback;
        mInflater = LayoutInflater.from(context);
        this.onFollowRedShopListener = onFollowRedShopListener;
    }


    @Override
    public int getCount() {
        // The count is the people list size even when a recommendation list is present, so the
        // recommendation row takes the slot of index 1 and does not add a row.
        return mRedPeopleList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRedPeopleList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids change whenever entries are inserted or removed.
        return i;
    }

    /**
     * Binds one row. A new view is inflated and its holder is stored as the tag; a recycled view
     * has its holder read back from the tag. The row is then filled in one of three ways: as the
     * recommendation strip, as a sized regular row, or as a regular row without resizing.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {// 如果是第一个显示，加载组件
            holder = new MyViewHolder();
            // The layout is inflated with a null parent, so the layout_ attributes on its root are
            // ignored until the ListView assigns its own params.
            view = mInflater.inflate(R.layout.redshop, null);

            holder.mIvHeadView = (ImageView) view
                    .findViewById(R.id.red_people_item_head_img);
            holder.mTvName = (TextView) view
                    .findViewById(R.id.red_people_item_name);

            holder.fragment_img_big = (FrameLayout) view
                    .findViewById(R.id.fragment_img_big);

            holder.mIvFollow = (ImageView) view
                    .findViewById(R.id.red_people_item_follow_img);

            holder.mIvVideo = (ImageView) view
                    .findViewById(R.id.red_people_item_video_iv);

            holder.mIvHerShop = (ImageView) view
                    .findViewById(R.id.red_people_item_her_shop);

            holder.mTvVideoLemgth = (TextView) view
                    .findViewById(R.id.red_people_item_video_time_length);

            holder.layout1 = (LinearLayout) view
                    .findViewById(R.id.red_people_item_layout1);
            holder.layout_goods = (LinearLayout)view.findViewById(R.id.layout_goods);
            holder.layout2 = (LinearLayout) view
                    .findViewById(R.id.red_people_item_layout2);
            holder.recyclerView = (RecyclerView) view.findViewById(R.id.red_people_item_recyclerview);
            // The horizontal layout manager is attached only once, when the view is first
            // inflated. A recycled view keeps it, so binding only has to swap the adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(linearLayoutManager);

            view.setTag(holder);

        } else {
            holder = (MyViewHolder) view.getTag();

        }
        if (mTuijianList != null) {
            // Only position 1 becomes the recommendation row, and only in this branch. Its layout1
            // is hidden and layout2 is shown, which undoes whatever a recycled regular row had
            // set.
            if (position == 1) {
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.VISIBLE);

                TuiJianRedItemBean tuiJianRedItemBean = new TuiJianRedItemBean();
                if (tuiJianRedItemBean != null) {
                    // A new RedPeopleItemRecylerAdapter over the whole mTuijianList is built each
                    // time position 1 is bound. It is also stored in recylerAdapter, which
                    // replaces any earlier one.
                    recylerAdapter = new RedPeopleItemRecylerAdapter(mContext, mTuijianList, mCallback);
                    holder.recyclerView.setAdapter(recylerAdapter);
                } else {
                    holder.layout2.setVisibility(View.GONE);
                }
            } else {
                // Every other position is a regular row. The visibility is set in both directions
                // because a recycled view may last have shown the recommendation strip.
                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.GONE);

                ViewGroup.LayoutParams paramsLeft = holder.fragment_img_big.getLayoutParams();
                // The cast applies to the width difference before the division, so the division by
                // 33 is an integer division. For example, a width of 1080 with dp2px(30) = 90
                // gives 990 / 33 = 30, then 30 * 26 = 780. The height is 780 / 1.15 ≈ 678.26,
                // which truncates to 678.
                paramsLeft.width = (int) (KLApplication.getWidth() - KLApplication.dp2px(30)) / 33 * 26;
                paramsLeft.height = (int) (paramsLeft.width / 1.15);
                holder.fragment_img_big.setLayoutParams(paramsLeft);

                // This is declared final so that the follow and goods listeners below can read the
                // entry at tap time.
                final RedPeopleListBean redPeopleBean = mRedPeopleList.get(position);

                holder.mTvName.setText(redPeopleBean.nick_name);
                // An isFlow of 0 means not followed; any other value shows the followed icon.
                if (redPeopleBean.isFlow == 0) {
                    // 没有关注
                    Glide.with(mContext).load(R.mipmap.guanzhu).into(holder.mIvFollow);
                } else {
                    //关注
                    Glide.with(mContext).load(R.mipmap.hongren_guanzhu_yiguanzhu).into(holder.mIvFollow);
                }
                // 头像
                Glide.with(mContext).load(redPeopleBean.head_img).into(holder.mIvHeadView);
                // 视频图片
                Glide.with(mContext).load("http://media-store.example/"+redPeopleBean.shipinimg).into(holder.mIvVideo);

                AbLogUtil.e("图片url=======>","http://legacy-store.example/"+redPeopleBean.shipinimg);

                // 时间
                holder.mTvVideoLemgth.setText(redPeopleBean.shipintime);

                // Recycled rows still hold the goods views of the entry they showed before.
                // Without clearing them, each bind would add to the old strip.
                holder.layout_goods.removeAllViews();
                // A null or empty goods list leaves the strip empty.
                if (redPeopleBean.shangpinlist==null||redPeopleBean.shangpinlist.size()==0){

                }else{
                    for(int i=0;i<redPeopleBean.shangpinlist.size();i++){
                        // A new goods view is inflated for every item on every bind; none are
                        // reused.
                        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_goods_view,null);
                        ImageView imageView = (ImageView) view1.findViewById(R.id.img);
                        ViewGroup.LayoutParams paramsright = imageView.getLayoutParams();
                        paramsright.width = (int) ((KLApplication.getWidth() - KLApplication.dp2px(30)) / 33f * 7f);
                        paramsright.height = paramsright.width;
                        imageView.setLayoutParams(paramsright);
                        Glide.with(mContext).load("http://media-store.example/"+redPeopleBean.shangpinlist.get(i).shangpinimg).into(imageView);
                        // A final copy of the loop index is needed so that the click listener can
                        // pick this goods item's id.
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, GoodDetailActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is
                                // not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("shangpinid", redPeopleBean.shangpinlist.get(finalI).shangpinid);
                                mContext.startActivity(intent);
                            }
                        });

                        // Each goods view gets weight 1.0, so all of them share the space of
                        // layout_goods equally along its orientation.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
                        view1.setLayoutParams(params);
                        holder.layout_goods.addView(view1);

                    }
                }



                // A tap asks the listener for the opposite state: 1 to follow when isFlow is 0,
                // otherwise 0. The icon is not changed here; it changes only when isFlow changes
                // and the row is bound again.
                holder.mIvFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (redPeopleBean.isFlow == 0) {
                            // 0 没有关注 则去关注
                            onFollowRedShopListener.follwRedShopListener(redPeopleBean.seller_user_id + "", 1, position);
                        } else {
                            // 1 关注 则去取消关注
                            onFollowRedShopListener.follwRedShopListener(redPeopleBean.seller_user_id + "", 0, position);
                        }
                    }
                });

                // The entry is stored on the thumbnail under the thumbnail's own view id, as a
                // keyed tag.
                holder.mIvVideo.setTag(R.id.red_people_item_video_iv, redPeopleBean);
                holder.mIvVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // This reads mRedPeopleList when the tap happens, so after notifyAllData
                        // the tap uses the new list's entry at this position.
                        bundle.putString("shipinid",mRedPeopleList.get(position).shipinid);
                        Ex.Activity(mContext).start(VideoPlayActivity.class, bundle);
                    }
                });
            }
        }else{
            // This is the branch without a recommendation list. The binding is the same, but
            // fragment_img_big and the goods images are not resized, so they keep the sizes from
            // their layout files.
            holder.layout1.setVisibility(View.VISIBLE);
            holder.layout2.setVisibility(View.GONE);

            final RedPeopleListBean redPeopleBean = mRedPeopleList.get(position);

            holder.mTvName.setText(redPeopleBean.nick_name);
            if (redPeopleBean.isFlow == 0) {
                // 没有关注
                Glide.with(mContext).load(R.mipmap.guanzhu).into(holder.mIvFollow);
            } else {
                //关注
                Glide.with(mContext).load(R.mipmap.hongren_guanzhu_yiguanzhu).into(holder.mIvFollow);
            }
            // 头像
            Glide.with(mContext).load(redPeopleBean.head_img).into(holder.mIvHeadView);
            // 视频图片
            Glide.with(mContext).load("http://media-store.example/"+redPeopleBean.shipinimg).into(holder.mIvVideo);

            AbLogUtil.e("图片url=======>","http://legacy-store.example/"+redPeopleBean.shipinimg);

            // 时间
            holder.mTvVideoLemgth.setText(redPeopleBean.shipintime);

            holder.layout_goods.removeAllViews();
            if (redPeopleBean.shangpinlist==null||redPeopleBean.shangpinlist.size()==0){

            }else{
                for(int i=0;i<redPeopleBean.shangpinlist.size();i++){
                    View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_goods_view,null);
                    ImageView imageView = (ImageView) view1.findViewById(R.id.img);
                    // The goods image is loaded without setting its size, unlike in the sized
                    // branch above.
                    Glide.with(mContext).load("http://media-store.example/"+redPeopleBean.shangpinlist.get(i).shangpinimg).into(imageView);
                    final int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, GoodDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("shangpinid", redPeopleBean.shangpinlist.get(finalI).shangpinid);
                            mContext.startActivity(intent);
                        }
                    });

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
                    view1.setLayoutParams(params);
                    holder.layout_goods.addView(view1);

                }
            }



            holder.mIvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (redPeopleBean.isFlow == 0) {
                        // 0 没有关注 则去关注
                        onFollowRedShopListener.follwRedShopListener(redPeopleBean.seller_user_id + "", 1, position);
                    } else {
                        // 1 关注 则去取消关注
                        onFollowRedShopListener.follwRedShopListener(redPeopleBean.seller_user_id + "", 0, position);
                    }
                }
            });

            holder.mIvVideo.setTag(R.id.red_people_item_video_iv, redPeopleBean);
            holder.mIvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shipinid",mRedPeopleList.get(position).shipinid);
                    Ex.Activity(mContext).start(VideoPlayActivity.class, bundle);
                }
            });
        }

        // 她的小店
        holder.mIvHerShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener is set for every position, including the recommendation row at 1.
                // There it opens the shop of mRedPeopleList.get(1), whose row content is not
                // shown.
                Bundle bundle = new Bundle();
                bundle.putString("sellerId", mRedPeopleList.get(position).seller_user_id + "");
                Ex.Activity(mContext).start(RedPersonalShopActivity.class, bundle);
            }
        });
        return view;
    }

    /**
     * This replaces the stored reference with the caller's list, so later changes the caller makes
     * to that list show up on the next notifyDataSetChanged.
     */
    public void notifyAllData(List<RedPeopleListBean> redPeopleList) {
        this.mRedPeopleList = redPeopleList;
        notifyDataSetChanged();
    }


    /**
     * A null argument clears the stored list in place, and any other argument appends all of its
     * elements. Both change the same list object the caller handed in. The elements are cast to
     * RedPeopleListBean only when they are read, so a wrong element type fails later, not here.
     */
    public void setData(List data) {
        if (data == null) {
            mRedPeopleList.clear();
            notifyDataSetChanged();
        } else {
            int size = data.size();
            int sizeM = mRedPeopleList.size();
            for (int j = 0; j < sizeM; j++) {
                RedPeopleListBean mRedBeanJ = mRedPeopleList.get(j);
                for (int q = 0; q < size; q++) {
                    RedPeopleListBean iObjQ = (RedPeopleListBean) data.get(q);

                }
            }
            mRedPeopleList.addAll(data);
            notifyDataSetChanged();
        }
    }


    /**
     * One instance is created per inflated row view and kept as that view's tag. Both regular
     * layouts and the recommendation strip live in the same view, and each bind switches between
     * them by visibility.
     */
    public class MyViewHolder {
        public ImageView mIvHeadView, mIvFollow, mIvVideo, mIvHerShop;
        public TextView mTvName, mTvVideoLemgth;
        public LinearLayout layout1;
        public LinearLayout layout2;
        public LinearLayout layout_goods;
        public RecyclerView recyclerView;
        public FrameLayout fragment_img_big;
    }


    public void setNormalCallBack(IMyRedListVideoIvCallBack callBack) {
        mRedVideoCallback = callBack;
    }

    public void setGoodListItemCallback(IListGoodItemCallback callback) {
        goodListItemCallback = callback;
    }

    private IListGoodItemCallback goodListItemCallback;

    public void setFollowCallBack(IFollwCalback callBack) {
        mFollowCallBack = callBack;
    }

    public void setRyclerviewCallBack(View.OnClickListener callBack) {
        mRecyclerListener = callBack;
    }
}
