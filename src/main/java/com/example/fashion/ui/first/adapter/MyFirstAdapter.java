/*
 * Fills a ListView with feed modules, one ModelListBean per row, and every row inflates the same
 * layout, which holds five module blocks and a trailing header block. getView reuses rows through
 * a ViewHolder stored in the view tag, calls switchViewOn to show the block that matches the
 * bean's type, then fills that block from up to four ContentBean entries with text, Glide-loaded
 * images and click listeners. Clicks are routed by each content's model_type_id to a shop, video
 * or goods detail activity, either inline or through setOnclickListener, and doGlide builds every
 * image address from one fixed host prefix. The header after the last row depends on the three
 * footer values given to the constructor or to setData, which also swaps the list and asks the
 * list view to redraw.
 */
package com.example.fashion.ui.first.adapter;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.utils.Ex;
import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.first.FirstFunnyVideoPlayActivity;
import com.example.fashion.ui.first.entry.ContentBean;
import com.example.fashion.ui.first.entry.ModelListBean;
import com.example.fashion.ui.first.entry.SquareBean;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.red.RedPersonalShopActivity;
import com.example.fashion.ui.videoplay.VideoPlayActivity;
import com.view.jameson.library.CardScaleHelper;

import java.util.List;

/**
 * getItemViewType and getViewTypeCount are not overridden, so BaseAdapter reports a single view
 * type, and the ListView may hand any recycled row to any position whatever module type that row
 * showed before.
 */
public class MyFirstAdapter extends BaseAdapter {
    /**
     * The rows to show, one module per entry, replaced as a whole by setData. getCount and getView
     * read it with no null check, so it must be non-null whenever the list view asks for rows.
     */
    private List<ModelListBean>  mList;
    /**
     * Built once from the constructor's context and used only to inflate new rows in getView.
     */
    private LayoutInflater inflater;
    /**
     * Serves as the Glide context, as the context for the type-5 inner adapter and layout manager,
     * and as the context handed to Ex.Activity in every click listener.
     */
    private Context mContext;
    //广告布局 imgurl及文字赋值
    private String mImgUrltype6,mTvHeaderType6;
    //广告布局 是否显示
    private boolean mIsShow;
    private CardScaleHelper mCardScaleHelper = null;
    /**
     * Caches the views of every block in the shared row layout, so one lookup pass per inflated
     * row serves all five module types and the trailing header. The suffix on each field names the
     * block it belongs to, and all fields are filled together in getView no matter which type the
     * row first shows.
     */
    public class ViewHolder {
        //第一个item类型的
        public RelativeLayout linear_item_type1;
        /**
         * Left square tile frame of the type-1 block; getView sizes it to one third of the usable
         * width on every type-1 bind.
         */
        public FrameLayout iv_goods_frame;
        /**
         * Centre square tile frame of type 1; its computed width is reused as the height of the
         * right frame.
         */
        public FrameLayout fram_goods_center_framesec_type1;
        /**
         * Right square tile frame of type 1, sized the same way as the left and centre frames.
         */
        public FrameLayout fram_goods_right_framesec_type1;
        public ImageView iv_header_img_type1;
        public TextView tv_header_txt_type1;
        public ImageView iv_good_img_top_type1;
        public TextView tv_first_person_name_top_name_type1;
        public TextView iv_first_time_top_type1;
        public TextView tv_first_top_good_desc_type1;
        public ImageView iv_good_img_left_bottom_first1_type1;
        public TextView tv_video_time_left_bottom_first1_type1;
        public TextView tv_good_name_left_bottom_first1_type1;
        public TextView tv_good_desc_left_bottom_first1_type1;
        public TextView tv_price_after_left_bottom_first1_type1;
        public TextView tv_price_white_left_type1;
        public ImageView iv_good_img_center_type1;
        public TextView tv_video_time_center_type1;
        public TextView tv_good_name_center_type1;
        public TextView tv_good_desc_center_type1;
        public TextView tv_price_after_center_bottom_first1_type1;
        public TextView tv_price_white_center_type1;
        public ImageView iv_good_img_right_type1;
        public TextView tv_video_time_right_type1;
        public TextView tv_good_name_right_type1;
        public TextView tv_good_desc_right_type1;
        public TextView tv_price_after_right_bottom_first1_type1;
        public TextView tv_price_white_right_type1;

        //第二个item类型的
        public LinearLayout linear_item_type2;
        /**
         * Large left area of type 2; getView sets its width and height to MATCH_PARENT on each
         * type-2 bind.
         */
        public RelativeLayout rela_type2_left;
        /**
         * Upper right frame of type 2, whose height is worked out from the reported width in
         * getView.
         */
        public FrameLayout fragment_type2_right_top;
        /**
         * Lower right frame of type 2, given the same computed height as the upper right frame.
         */
        public FrameLayout fragment_type2_right_bottom;
        public ImageView iv_header_img_type2;
        public TextView tv_header_txt_type2;
        public ImageView iv_left_good_img_type2;
        public ImageView iv_left_play_button_type2;
        public TextView iv_time_left_type2;
        public TextView tv_left_good_desc_type2;
        public ImageView iv_good_top_img_right_top_type2;
        public ImageView iv_player_button_top_type2;
        public TextView iv_time_top_type2;
        public TextView tv_bottom_good_desc_type2;
        public ImageView iv_good_bottom_img_right_bootom_type2;
        public ImageView iv_good_top_play_bt_right_boottom_type2;
        public TextView iv_time_bottom_type2;
        public TextView tv_top_good_desc_type2;

        //第三个item类型
        public LinearLayout linear_item_type3;
        public ImageView iv_header_img_type3;
        public TextView tv_header_txt_type3;
        public ImageView iv_left_top_good_img_type3;
        public TextView iv_time_left_top_type3;
        public TextView tv_good_name_lft_top_type3;
        public TextView tv_good_desc_left_top_type3;
        public TextView tv_price_after_left_top_type3;
        public TextView tv_price_white_left_top_type3;
        public ImageView iv_right_top_good_img_type3;
        public TextView iv_time_right_top_type3;
        public TextView tv_good_name_right_top_type3;
        public TextView tv_good_desc_right_top_type3;
        public TextView tv_price_after_right_top_type3;
        public TextView tv_price_white_right_top_type3;
        public ImageView iv_left_bottom_good_img_type3;
        public TextView iv_time_left_bottom_type3;
        public TextView tv_good_name_lft_bottom_type3;
        public TextView tv_good_desc_left_bottom_type3;
        public TextView tv_price_after_left_bottom_type3;
        public TextView tv_price_white_left_bottom_type3;
        public ImageView iv_right_bottom_good_img_type3;
        public TextView iv_time_right_bottom_type3;
        public TextView tv_good_name_right_bottom_type3;
        public TextView tv_good_desc_right_bottom_type3;
        public TextView tv_price_after_right_bottom_type3;
        public TextView tv_price_white_right_bottom_type3;

        //第四个类型
        public RelativeLayout  linear_item_type4;
        public ImageView iv_header_img_type4;
        public TextView tv_header_txt_type4;
        public ImageView iv_good_name_top_first_type4_layout;
        public TextView tv_video_time_top_first_type4_layout;
        public TextView tv_good_desc_top_type4;
        public TextView tv_good_person_name_top_type4;
        public ImageView iv_good_name_left_first_type4_layout;
        public TextView tv_video_time_left_first_type4_layout;
        public ImageView iv_good_name_right_first_type4_layout;
        public TextView tv_video_time_right_first_type4_layout;

        //第五个item类型
        public RelativeLayout rela_item_type5;
        public ImageView iv_header_img_type5;
        public TextView tv_header_txt_type5;
        /**
         * Horizontal list for type 5. Its layout manager and adapter are both replaced on every
         * type-5 bind.
         */
        public RecyclerView first_type5_recyclerView;

        //第六个item类型
        public LinearLayout  linear_type_6_header;
        /**
         * Image of the trailing header that appears only on the last row, loaded from
         * mImgUrltype6.
         */
        public ImageView iv_header_img_type6;
        public TextView tv_header_txt_type6;
    }
    /**
     * Stores the list reference and the three footer values as given, without copying the list.
     * The inflater comes from the same context that later starts activities and loads images.
     */
    public MyFirstAdapter(Context context, List<ModelListBean>  list, String imgUrltype6, String tvHeaderType6, boolean isShow) {
        mContext = context;
        mList = list;
        this.inflater = LayoutInflater.from(context);
        mImgUrltype6 = imgUrltype6;
        mTvHeaderType6 = tvHeaderType6;
        mIsShow = isShow;
    }
    @Override
    public int getCount() {
        // One row per module. With an empty list the count is zero and getView is never called, so
        // the trailing header is not shown either.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the ModelListBean at the position itself, so callers must cast it back to that
        // type.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0. BaseAdapter's hasStableIds defaults to false, so the
        // ListView does not depend on these ids to tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Binds one position. It reuses or inflates the row, fills the block chosen by bean.type,
        // then shows or hides the trailing header. Because rows are recycled, any text, visibility
        // or listener that the chosen branch does not set again keeps whatever value it had for
        // the position the row last showed.
        ViewHolder holder = null;
        // A null convertView means the ListView has no row to recycle. The full inflate and every
        // findViewById happen only on this path, and their results are cached in the holder so
        // later binds of the same row skip all lookups.
        if (convertView == null){
            holder = new ViewHolder();
            // The row is inflated with a null parent, so LayoutInflater does not apply the root
            // element's layout_ attributes from the XML, and the ListView gives the row its own
            // default layout params when it is attached.
            convertView = inflater.inflate(R.layout.item_type_one_first_layou_copy,null);
            //第一个模块的控件获取----------------------------------------------------------------------
            //布局
            holder.linear_item_type1 = (RelativeLayout) convertView.findViewById(R.id.linear_item_type1);
            //左侧三个视频框的布局
            holder.iv_goods_frame = (FrameLayout) convertView.findViewById(R.id.iv_goods_frame);
            holder.fram_goods_center_framesec_type1 = (FrameLayout) convertView.findViewById(R.id.fram_goods_center_framesec_type1);
            holder.fram_goods_right_framesec_type1 = (FrameLayout) convertView.findViewById(R.id.fram_goods_right_framesec_type1);
            //头部图片
            holder.iv_header_img_type1 = (ImageView) convertView.findViewById(R.id.iv_header_img_type1);
            //头部文字
            holder.tv_header_txt_type1 = (TextView) convertView.findViewById(R.id.tv_header_txt_type1);
            //视频上面部分
            //上部分框图
            holder.iv_good_img_top_type1 = (ImageView) convertView.findViewById(R.id.iv_good_img_top_type1);
            //用户名
            holder.tv_first_person_name_top_name_type1 = (TextView) convertView.findViewById(R.id.tv_first_person_name_top_name_type1);
            //时间
            holder.iv_first_time_top_type1 = (TextView) convertView.findViewById(R.id.iv_first_time_top_type1);
            //文字描述
            holder.tv_first_top_good_desc_type1 = (TextView) convertView.findViewById(R.id.tv_first_top_good_desc_type1);

            //左侧底部布局
            //左侧底部的图片
            holder.iv_good_img_left_bottom_first1_type1 = (ImageView) convertView.findViewById(R.id.iv_good_img_left_bottom_first1_type1);
            //左侧底部的时间
            holder.tv_video_time_left_bottom_first1_type1 = (TextView) convertView.findViewById(R.id.tv_video_time_left_bottom_first1_type1);
            //左侧底部的商品名字
            holder.tv_good_name_left_bottom_first1_type1 = (TextView) convertView.findViewById(R.id.tv_good_name_left_bottom_first1_type1);
            //左侧底部的名字
            holder.tv_good_name_left_bottom_first1_type1 = (TextView) convertView.findViewById(R.id.tv_good_name_left_bottom_first1_type1);
            //左侧底部的商品描述
            holder.tv_good_desc_left_bottom_first1_type1 = (TextView) convertView.findViewById(R.id.tv_good_desc_left_bottom_first1_type1);
            //左侧底部的商品打折后价格
            holder.tv_price_after_left_bottom_first1_type1 = (TextView) convertView.findViewById(R.id.tv_price_after_left_bottom_first1_type1);
            //左侧底部的商品打折后打折前后的横线样式价格
            holder.tv_price_white_left_type1 = (TextView) convertView.findViewById(R.id.tv_price_white_left_type1);

            //中间框部分
            //图片
            holder.iv_good_img_center_type1 = (ImageView) convertView.findViewById(R.id.iv_good_img_center_type1);
            //时间
            holder.tv_video_time_center_type1 = (TextView) convertView.findViewById(R.id.tv_video_time_center_type1);
            //名字
            holder.tv_good_name_center_type1 = (TextView) convertView.findViewById(R.id.tv_good_name_center_type1);
            //描述
            holder.tv_good_desc_center_type1 = (TextView) convertView.findViewById(R.id.tv_good_desc_center_type1);
            //打折后的价格--显示
            holder.tv_price_after_center_bottom_first1_type1 = (TextView) convertView.findViewById(R.id.tv_price_after_center_bottom_first1_type1);
            //白色横线的前后的刨除打折力度的价格
            holder.tv_price_white_center_type1 = (TextView) convertView.findViewById(R.id.tv_price_white_center_type1);

            //右侧
            //右侧布局的图片
            holder.iv_good_img_right_type1 = (ImageView) convertView.findViewById(R.id.iv_good_img_right_type1);
            //右侧布局的时间
            holder.tv_video_time_right_type1 = (TextView) convertView.findViewById(R.id.tv_video_time_right_type1);
            //右侧的名称
            holder.tv_good_name_right_type1 = (TextView) convertView.findViewById(R.id.tv_good_name_right_type1);
            //右侧的描述
            holder.tv_good_desc_right_type1 = (TextView) convertView.findViewById(R.id.tv_good_desc_right_type1);
            //打折后的价格
            holder.tv_price_after_right_bottom_first1_type1 = (TextView) convertView.findViewById(R.id.tv_price_after_right_bottom_first1_type1);
            //白色横线的刨除打折的样式的价格
            holder.tv_price_white_right_type1 = (TextView) convertView.findViewById(R.id.tv_price_white_right_type1);

            //第二个item———————————————————————————————————————————————————————————————————————————————————————————————————————
            //线性布局的
            holder.linear_item_type2 = (LinearLayout) convertView.findViewById(R.id.linear_item_type2);
            //左边的相对布局
            holder.rela_type2_left = (RelativeLayout) convertView.findViewById(R.id.rela_type2_left);
            //右边上面的的布局
            holder.fragment_type2_right_top = (FrameLayout) convertView.findViewById(R.id.fragment_type2_right_top);
            //右下角的布局
            holder.fragment_type2_right_bottom = (FrameLayout) convertView.findViewById(R.id.fragment_type2_right_bottom);
            //头部图片
            holder.iv_header_img_type2 = (ImageView) convertView.findViewById(R.id.iv_header_img_type2);
            //头部文字
            holder.tv_header_txt_type2 = (TextView) convertView.findViewById(R.id.tv_header_txt_type2);
            //左边的商品描述图
            holder.iv_left_good_img_type2 = (ImageView) convertView.findViewById(R.id.iv_left_good_img_type2);
            //左边的播放按钮
            holder.iv_left_play_button_type2 = (ImageView) convertView.findViewById(R.id.iv_left_play_button_type2);
            //左边的时间
            holder.iv_time_left_type2 = (TextView) convertView.findViewById(R.id.iv_time_left_type2);
            //左边的商品描述文字
            holder.tv_left_good_desc_type2 = (TextView) convertView.findViewById(R.id.tv_left_good_desc_type2);
            //右边的top商品描述图
            holder.iv_good_top_img_right_top_type2 = (ImageView) convertView.findViewById(R.id.iv_good_top_img_right_top_type2);
            //右边top播放按钮
            holder.iv_player_button_top_type2 = (ImageView) convertView.findViewById(R.id.iv_player_button_top_type2);
            //右边top时间
            holder.iv_time_top_type2 = (TextView) convertView.findViewById(R.id.iv_time_top_type2);
            //右边top的文字描述
            holder.tv_bottom_good_desc_type2 = (TextView) convertView.findViewById(R.id.tv_bottom_good_desc_type2);
            //右边的bottom商品描述图
            holder.iv_good_bottom_img_right_bootom_type2 = (ImageView) convertView.findViewById(R.id.iv_good_bottom_img_right_bootom_type2);
            //右边Bottom播放按钮
            holder.iv_good_top_play_bt_right_boottom_type2 = (ImageView) convertView.findViewById(R.id.iv_good_top_play_bt_right_boottom_type2);
            //右边Bottom时间
            holder.iv_time_bottom_type2 = (TextView) convertView.findViewById(R.id.iv_time_bottom_type2);
            //右边底部的商品描述文字
            holder.tv_top_good_desc_type2 = (TextView) convertView.findViewById(R.id.tv_top_good_desc_type2);

            //第三个item—————————————————————————————————————————————————————————————————————————————————————————————·
            //布局
            holder.linear_item_type3 = (LinearLayout) convertView.findViewById(R.id.linear_item_type3);
            //头部图片
            holder.iv_header_img_type3 = (ImageView) convertView.findViewById(R.id.iv_header_img_type3);
            //头部文字
            holder.tv_header_txt_type3 = (TextView) convertView.findViewById(R.id.tv_header_txt_type3);
            //左上图片
            holder.iv_left_top_good_img_type3 = (ImageView) convertView.findViewById(R.id.iv_left_top_good_img_type3);
            //时间
            holder.iv_time_left_top_type3 = (TextView) convertView.findViewById(R.id.iv_time_left_top_type3);
            //左上商品名字
            holder.tv_good_name_lft_top_type3 = (TextView) convertView.findViewById(R.id.tv_good_name_lft_top_type3);
            //描述文字
            holder.tv_good_desc_left_top_type3 = (TextView) convertView.findViewById(R.id.tv_good_desc_left_top_type3);
            //打折价格
            holder.tv_price_after_left_top_type3 = (TextView) convertView.findViewById(R.id.tv_price_after_left_top_type3);
            //白色短横线的刨除折扣前的价格
            holder.tv_price_white_left_top_type3 = (TextView) convertView.findViewById(R.id.tv_price_white_left_top_type3);
            //左上角八分之一布局的的右上角图片
            holder.iv_right_top_good_img_type3 = (ImageView) convertView.findViewById(R.id.iv_right_top_good_img_type3);
            //小布局右上角时间播放时间
            holder.iv_time_right_top_type3 = (TextView) convertView.findViewById(R.id.iv_time_right_top_type3);
            //右上角商品名称
            holder.tv_good_name_right_top_type3 =(TextView) convertView.findViewById(R.id.tv_good_name_right_top_type3);
            //右上角的商品描述
            holder.tv_good_desc_right_top_type3 = (TextView) convertView.findViewById(R.id.tv_good_desc_right_top_type3);
            //右上角商品的价格
            holder.tv_price_after_right_top_type3 = (TextView) convertView.findViewById(R.id.tv_price_after_right_top_type3);
            //右上角的刨除折扣的价格
            holder.tv_price_white_right_top_type3 = (TextView) convertView.findViewById(R.id.tv_price_white_right_top_type3);
            //左下角的图片
            holder.iv_left_bottom_good_img_type3 = (ImageView) convertView.findViewById(R.id.iv_left_bottom_good_img_type3);
            //左下角的时间
            holder.iv_time_left_bottom_type3 = (TextView) convertView.findViewById(R.id.iv_time_left_bottom_type3);
            //左下角商品的名称
            holder.tv_good_name_lft_bottom_type3 = (TextView) convertView.findViewById(R.id.tv_good_name_lft_bottom_type3);
            //左下角商品描述
            holder.tv_good_desc_left_bottom_type3 = (TextView) convertView.findViewById(R.id.tv_good_desc_left_bottom_type3);
            //左下角的折扣价格
            holder.tv_price_after_left_bottom_type3 = (TextView)convertView.findViewById(R.id.tv_price_after_left_bottom_type3);
            //左下角刨除折后的白色短横线的价格
            holder.tv_price_white_left_bottom_type3 = (TextView) convertView.findViewById(R.id.tv_price_white_left_bottom_type3);
            //右下角的图片
            holder.iv_right_bottom_good_img_type3 = (ImageView) convertView.findViewById(R.id.iv_right_bottom_good_img_type3);
            //右下角的时间
            holder.iv_time_right_bottom_type3 = (TextView) convertView.findViewById(R.id.iv_time_right_bottom_type3);
            //右下角的商品名字
            holder.tv_good_name_right_bottom_type3 = (TextView) convertView.findViewById(R.id.tv_good_name_right_bottom_type3);
            //右下角的商品描述
            holder.tv_good_desc_right_bottom_type3 = (TextView) convertView.findViewById(R.id.tv_good_desc_right_bottom_type3);
            //右下角的商品折扣价格
            holder.tv_price_after_right_bottom_type3 = (TextView)convertView.findViewById(R.id.tv_price_after_right_bottom_type3);
            //右下角的白色短横线刨除折扣的样式的
            holder.tv_price_white_right_bottom_type3 = (TextView)convertView.findViewById(R.id.tv_price_white_right_bottom_type3);

            //第四个模块的布局
            holder.linear_item_type4 = (RelativeLayout) convertView.findViewById(R.id.linear_item_type4);
            //头部图片
            holder.iv_header_img_type4 = (ImageView) convertView.findViewById(R.id.iv_header_img_type4);
            //头部文字
            holder.tv_header_txt_type4 = (TextView) convertView.findViewById(R.id.tv_header_txt_type4);
            //上部长方形的图
            holder.iv_good_name_top_first_type4_layout = (ImageView) convertView.findViewById(R.id.iv_good_name_top_first_type4_layout);
            //上部长方形的播放时间
            holder.tv_video_time_top_first_type4_layout = (TextView) convertView.findViewById(R.id.tv_video_time_top_first_type4_layout);
            //上部长方形的标题描述
            holder.tv_good_desc_top_type4 = (TextView) convertView.findViewById(R.id.tv_good_desc_top_type4);
            //上部长方形的人物描述
            holder.tv_good_person_name_top_type4 = (TextView) convertView.findViewById(R.id.tv_good_person_name_top_type4);
            //左下角图
            holder.iv_good_name_left_first_type4_layout = (ImageView) convertView.findViewById(R.id.iv_good_name_left_first_type4_layout);
            //左下角时间
            holder.tv_video_time_left_first_type4_layout = (TextView) convertView.findViewById(R.id.tv_video_time_left_first_type4_layout);
            //右下角图
            holder.iv_good_name_right_first_type4_layout = (ImageView) convertView.findViewById(R.id.iv_good_name_right_first_type4_layout);
            //右下角时间
            holder.tv_video_time_right_first_type4_layout = (TextView) convertView.findViewById(R.id.tv_video_time_right_first_type4_layout);

            //第五个模块的
            //recyclerview的布局
            holder.rela_item_type5 = (RelativeLayout) convertView.findViewById(R.id.rela_item_type5);
            //头部图片
            holder.iv_header_img_type5 = (ImageView) convertView.findViewById(R.id.iv_header_img_type5);
            //头部文字
            holder.tv_header_txt_type5 = (TextView) convertView.findViewById(R.id.tv_header_txt_type5);
            //recyvlerview
            holder.first_type5_recyclerView = (RecyclerView) convertView.findViewById(R.id.first_type5_recyclerView);

            //第六个的布局
            holder.linear_type_6_header = (LinearLayout) convertView.findViewById(R.id.linear_type_6_header);
            // The type-6 header views are looked up with the rest because the trailing header is
            // part of the same row layout and may appear on any recycled row.
            holder.iv_header_img_type6 = (ImageView) convertView.findViewById(R.id.iv_header_img_type6);
            holder.tv_header_txt_type6 = (TextView) convertView.findViewById(R.id.tv_header_txt_type6);
            // Storing the holder in the tag is what lets the else branch recover it. A recycled
            // row without this tag would give a null holder there and fail on the first field
            // access.
            convertView.setTag(holder);
        }else {
            // Safe to cast because the only rows this adapter returns are inflated above and
            // always tagged with a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is read fresh on each bind, so changes made to the list's beans show up the
        // next time the row is bound.
        ModelListBean bean = mList.get(position);
        // dealNull runs on the module bean on every bind, before its type, image, title or content
        // are read.
        bean.dealNull();
        // The content list feeds all the branches below. Every index is read only after a size
        // check, so a list of two entries fills slots 0 and 1 and leaves the views of later slots
        // as they were.
        final List<ContentBean> contentBeanList = bean.content;
        // One Bundle is shared by every inline listener created for this row in this call. Each
        // click puts its key into the same object, so keys put by an earlier click on the same row
        // stay in the bundle for later clicks. setOnclickListener builds a fresh Bundle per click
        // instead.
        final Bundle bundle = new Bundle();
        //Content的集合数据类型获得
        switch (bean.type){
            // Type 1 shows a wide top card from content 0 and three square goods tiles from
            // contents 1, 2 and 3 below it.
            case 1:
                switchViewOn(1,holder);

                // The block header image and title come from the module bean itself, not from any
                // content entry.
                doGlide(bean.image,holder.iv_header_img_type1);

                holder.tv_header_txt_type1.setText(bean.title);

                holder.iv_goods_frame = (FrameLayout) convertView.findViewById(R.id.iv_goods_frame);
                holder.fram_goods_center_framesec_type1 = (FrameLayout) convertView.findViewById(R.id.fram_goods_center_framesec_type1);
                holder.fram_goods_right_framesec_type1 = (FrameLayout) convertView.findViewById(R.id.fram_goods_right_framesec_type1);

                // The three tile frames are resized on every type-1 bind, because a recycled row
                // may last have carried different sizes.
                ViewGroup.LayoutParams paramsleft = holder.iv_goods_frame.getLayoutParams();
                //确定图片的像素  图片的大小根据屏幕的像素来定
                paramsleft.width = (int) KLApplication
                        .getWidth();

                // Each tile gets one third of the width left after subtracting dp2px(36). The cast
                // truncates the difference to int before the integer division. With getWidth() at
                // 1080 and dp2px(36) at 108, 972 / 3 gives 324 pixels.
                paramsleft.width = (int) (KLApplication.getWidth() - KLApplication.dp2px(36)) / 3;
                // Copying the width into the height makes the left tile square.
                paramsleft.height = paramsleft.width;
                // Setting the params back on the view is what triggers a layout pass with the new
                // size.
                holder.iv_goods_frame.setLayoutParams(paramsleft);

                ViewGroup.LayoutParams paramscenter = holder.fram_goods_center_framesec_type1.getLayoutParams();

                //确定图片的像素  图片的大小根据屏幕的像素来定
                paramscenter.width = (int) KLApplication
                        .getWidth();

                // Same formula as the left tile, so all three tiles share the same width.
                paramscenter.width = (int) (KLApplication.getWidth() - KLApplication.dp2px(36)) / 3;
                paramscenter.height = paramscenter.width;
                holder.fram_goods_center_framesec_type1.setLayoutParams(paramscenter);

                ViewGroup.LayoutParams paramsright = holder.fram_goods_right_framesec_type1.getLayoutParams();

                //确定图片的像素  图片的大小根据屏幕的像素来定
                paramsright.width = (int) KLApplication
                        .getWidth();

                // Recomputed for the right frame with the identical formula, so it matches the
                // other two widths.
                paramsright.width = (int) (KLApplication.getWidth() - KLApplication.dp2px(36)) / 3;
                // The height is taken from the centre frame's width, which the same formula made
                // equal to this frame's width, so the right tile is square as well.
                paramsright.height = paramscenter.width;
                holder.fram_goods_right_framesec_type1.setLayoutParams(paramsright);

                // With empty content the top card and tiles are not filled. Each later slot is
                // nested inside the size check of the one before, so slot n is filled only when
                // all earlier slots exist.
                if (contentBeanList.size() != 0){
                    final ContentBean contentBean0 = contentBeanList.get(0);
                    final SquareBean squareBean0 = contentBean0.square;
                    // dealNull is run on the content and on its square before their fields are
                    // read for the top card.
                    contentBean0.dealNull();
                    squareBean0.dealNull();
                    // The top image is resized on each bind from the reported width, independent
                    // of the three tiles.
                    ViewGroup.LayoutParams params = holder.iv_good_img_top_type1.getLayoutParams();
                    //确定图片的像素  图片的大小根据屏幕的像素来定
                    params.width = (int) (KLApplication
                            .getWidth() - KLApplication.dp2px(24));
                    // The height keeps a 336:192 ratio to the width, and multiplying before
                    // dividing keeps the integer result exact. With getWidth() at 1080 and
                    // dp2px(24) at 72, a width of 1008 gives 1008 * 192 / 336 = 576.
                    params.height = (params.width*192/336);
                    holder.iv_good_img_top_type1.setLayoutParams(params);
                    // The top card routes by model_type_id in the same way setOnclickListener
                    // does, but it writes into the shared row bundle rather than a fresh one.
                    holder.iv_good_img_top_type1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Ids outside 1 to 4 match no case, so the click does nothing.
                            switch (contentBean0.model_type_id){
                                case 1:
                                    // Model type 1 passes the content's seller_id under the key
                                    // "sellerId" along with RedPersonalShopActivity.
                                    bundle.putString("sellerId", contentBean0.seller_id);
                                    Ex.Activity(mContext).start(RedPersonalShopActivity.class, bundle);
                                    break;

                                case 2:
                                    // Model types 2 and 3 both pass video_url under "shipinid";
                                    // only the target activity class differs between them.
                                    bundle.putString("shipinid",contentBean0.video_url);
                                    Ex.Activity(mContext).start(VideoPlayActivity.class, bundle);
                                    break;

                                case 3:
                                    bundle.putString("shipinid",contentBean0.video_url);
                                    Ex.Activity(mContext).start(FirstFunnyVideoPlayActivity.class, bundle);
                                    break;

                                case 4:
                                    // Model type 4 passes good_id under "shangpinid" along with
                                    // GoodDetailActivity.
                                    bundle.putString("shangpinid",contentBean0.good_id);
                                    Ex.Activity(mContext).start(GoodDetailActivity.class, bundle);
                                    break;
                            }
                        }
                    });
                    // The top card image comes from the content's img_url, not from the square.
                    doGlide(contentBean0.img_url,holder.iv_good_img_top_type1);
                    // The person name label is shown with square.nickName only for model type 1
                    // and hidden for every other type.
                    if (contentBean0.model_type_id == 1){
                        holder.tv_first_person_name_top_name_type1.setVisibility(View.VISIBLE);
                        holder.tv_first_person_name_top_name_type1.setText(contentBean0.square.nickName);
                    }else {
                        holder.tv_first_person_name_top_name_type1.setVisibility(View.GONE);
                    }
                    // Model types 1 and 4 hide the time label. The text on the next line is set
                    // whatever the type.
                    if (contentBean0.model_type_id == 1 || contentBean0.model_type_id == 4){
                        holder.iv_first_time_top_type1.setVisibility(View.GONE);
                    }
                    // The top card reads square.time, while the three tiles below read goodTime.
                    holder.iv_first_time_top_type1.setText(squareBean0.time);

                    // The card description comes from square.desc.
                    holder.tv_first_top_good_desc_type1.setText(contentBean0.square.desc);

                    // Slot 1 fills the left tile.
                    if (contentBeanList.size() > 1){
                        final ContentBean contentBean1 = contentBeanList.get(1);
                        final SquareBean squareBean1 = contentBean1.square;
                        contentBean1.dealNull();
                        squareBean1.dealNull();
                        //左下角

                        doGlide(contentBean1.img_url,holder.iv_good_img_left_bottom_first1_type1);
                        // Same hide rule as the top card: model types 1 and 4 hide the tile's time
                        // label.
                        if (contentBean1.model_type_id == 1 || contentBean1.model_type_id == 4){
                            holder.tv_video_time_left_bottom_first1_type1.setVisibility(View.GONE);
                        }
                        // Each tile shows goodTime, goodName, product_description, price and
                        // marketPrice from its square.
                        holder.tv_video_time_left_bottom_first1_type1.setText(squareBean1.goodTime);
                        holder.tv_good_name_left_bottom_first1_type1.setText(squareBean1.goodName);
                        holder.tv_good_desc_left_bottom_first1_type1.setText(squareBean1.product_description);
                        holder.tv_price_after_left_bottom_first1_type1.setText(squareBean1.price);
                        //白色横线
                        holder.tv_price_white_left_type1.setText(squareBean1.marketPrice);
                        // A tile click always targets GoodDetailActivity whatever the
                        // model_type_id. goodId is concatenated onto an empty string so that
                        // putString receives a String.
                        holder.iv_good_img_left_bottom_first1_type1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bundle.putString("shangpinid",""+squareBean1.goodId);
                                Ex.Activity(mContext).start(GoodDetailActivity.class, bundle);
                            }
                        });

                        // Slot 2 fills the centre tile with the same fields and click rule as the
                        // left tile.
                        if (contentBeanList.size() > 2){
                            final ContentBean contentBean2 = contentBeanList.get(2);
                            final SquareBean squareBean2 = contentBean2.square;
                            contentBean2.dealNull();
                            squareBean2.dealNull();
                            //中间

                            doGlide(contentBean2.img_url,holder.iv_good_img_center_type1);
                            if (contentBean2.model_type_id == 1 || contentBean2.model_type_id == 4){
                                holder.tv_video_time_center_type1.setVisibility(View.GONE);
                            }
                            holder.tv_video_time_center_type1.setText(squareBean2.goodTime);
                            holder.tv_good_name_center_type1.setText(squareBean2.goodName);
                            holder.tv_good_desc_center_type1.setText(squareBean2.product_description);
                            holder.tv_price_after_center_bottom_first1_type1.setText(squareBean2.price);
                            //白色横线
                            holder.tv_price_white_center_type1.setText(squareBean2.marketPrice);
                            holder.iv_good_img_center_type1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bundle.putString("shangpinid",""+squareBean2.goodId);
                                    Ex.Activity(mContext).start(GoodDetailActivity.class, bundle);
                                }
                            });

                            // Slot 3 fills the right tile. It is the last slot of type 1, so
                            // content entries past index 3 are not shown.
                            if (contentBeanList.size() > 3){
                                final ContentBean contentBean3 = contentBeanList.get(3);
                                final SquareBean squareBean3 = contentBean3.square;
                                contentBean3.dealNull();
                                squareBean3.dealNull();
                                //右侧
                                doGlide(contentBean3.img_url,holder.iv_good_img_right_type1);
                                if (contentBean3.model_type_id == 1 || contentBean3.model_type_id == 4){
                                    holder.tv_video_time_right_type1.setVisibility(View.GONE);
                                }
                                holder.tv_video_time_right_type1.setText(squareBean3.goodTime);
                                holder.tv_good_name_right_type1.setText(squareBean3.goodName);
                                holder.tv_good_desc_right_type1.setText(squareBean3.product_description);
                                holder.tv_price_after_right_bottom_first1_type1.setText(squareBean3.price);
                                //白色横线
                                holder.tv_price_white_right_type1.setText(squareBean3.marketPrice);

                                // The right tile click reuses the shared row bundle like the other
                                // two tiles.
                                holder.iv_good_img_right_type1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bundle.putString("shangpinid",""+squareBean3.goodId);
                                        Ex.Activity(mContext).start(GoodDetailActivity.class, bundle);
                                    }
                                });
                            }
                        }
                    }
                }
                break;
            // Type 2 shows one large left item and two stacked right items from contents 0, 1 and
            // 2, and all three route clicks through setOnclickListener.
            case 2:
                switchViewOn(2,holder);

                doGlide(bean.image,holder.iv_header_img_type2);

                holder.tv_header_txt_type2.setText(bean.title);

                holder.rela_type2_left = (RelativeLayout) convertView.findViewById(R.id.rela_type2_left);
                holder.fragment_type2_right_top = (FrameLayout) convertView.findViewById(R.id.fragment_type2_right_top);
                holder.fragment_type2_right_bottom = (FrameLayout) convertView.findViewById(R.id.fragment_type2_right_bottom);

                // The left area is resized on every type-2 bind.
                ViewGroup.LayoutParams paramstype2left = holder.rela_type2_left.getLayoutParams();
                //确定图片的像素  图片的大小根据屏幕的像素来定
                paramstype2left.width = FrameLayout.LayoutParams.MATCH_PARENT;

                // The width holds the MATCH_PARENT constant rather than a pixel count, so copying
                // it makes the height MATCH_PARENT as well, not a square of fixed size.
                paramstype2left.height = paramstype2left.width;
                holder.rela_type2_left.setLayoutParams(paramstype2left);

                ViewGroup.LayoutParams paramstype2righttop = holder.fragment_type2_right_top.getLayoutParams();
                //确定图片的像素  图片的大小根据屏幕的像素来定
                paramstype2righttop.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Each right frame gets half of the reported width minus dp2px(30), less dp2px(6),
                // and that result is halved again so the two stacked frames share the space. With
                // getWidth() at 1080, dp2px(30) at 90 and dp2px(6) at 18: 990 / 2 = 495, 495 - 18
                // = 477, and 477 / 2 = 238 pixels.
                paramstype2righttop.height = ((int) (KLApplication.getWidth() - KLApplication.dp2px(30)) / 2 - KLApplication.dp2px(6))/2;
                holder.fragment_type2_right_top.setLayoutParams(paramstype2righttop);

                ViewGroup.LayoutParams paramstype2rightbottom = holder.fragment_type2_right_bottom.getLayoutParams();
                //确定图片的像素  图片的大小根据屏幕的像素来定
                paramstype2rightbottom.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Same formula as the upper frame, so both right frames get equal heights.
                paramstype2rightbottom.height = ((int) (KLApplication.getWidth() - KLApplication.dp2px(30)) / 2 - KLApplication.dp2px(6))/2;
                holder.fragment_type2_right_bottom.setLayoutParams(paramstype2rightbottom);

                // With empty content none of the three items is filled, and the right-hand slots
                // are checked only inside this block.
                if (contentBeanList.size() != 0){
                    //1 左边数据
                    ContentBean contentBean0type2 = contentBeanList.get(0);
                    // dealNull is run on each type-2 content before its image and square are read.
                    contentBean0type2.dealNull();
                    doGlide(contentBean0type2.img_url,holder.iv_left_good_img_type2);
                    // The square is checked for null here. When it is null, the time and text
                    // views keep whatever the recycled row showed before.
                    if (contentBean0type2.square != null){
                        holder.iv_time_left_type2.setText(contentBean0type2.square.time);
                        holder.tv_left_good_desc_type2.setText(contentBean0type2.square.title);
                    }

                    // The left item's click is set even when its square is null, since routing
                    // needs only the content's model_type_id and ids.
                    setOnclickListener(holder.iv_left_good_img_type2,contentBean0type2);

                    // Slot 1 fills the upper right item.
                    if (contentBeanList.size() > 1){
                    //2 右上数据
                    ContentBean contentBean1type2 = contentBeanList.get(1);
                    contentBean1type2.dealNull();
                    doGlide(contentBean1type2.img_url,holder.iv_good_top_img_right_top_type2);

                    if (contentBean1type2.square != null){
                        holder.iv_time_top_type2.setText(contentBean1type2.square.time);
                        // The upper right item's title goes into tv_top_good_desc_type2, and its
                        // time into iv_time_top_type2.
                        holder.tv_top_good_desc_type2.setText(contentBean1type2.square.title);
                    }

                    setOnclickListener(holder.iv_good_top_img_right_top_type2,contentBean1type2);
                    }


                    // Slot 2 fills the lower right item. Only its image and click listener are
                    // set; its time and text views are not written here.
                    if (contentBeanList.size() > 2){
                    //3 右下数据
                    ContentBean contentBean2type2 = contentBeanList.get(2);
                    contentBean2type2.dealNull();
                    doGlide(contentBean2type2.img_url,holder.iv_good_bottom_img_right_bootom_type2);

                    setOnclickListener(holder.iv_good_bottom_img_right_bootom_type2,contentBean2type2);
                    }
                }
                break;
            // Type 3 shows four goods cells. Each cell has its own size check instead of being
            // nested, but because the indexes rise in order, the result matches nested checks.
            case 3:
                switchViewOn(3,holder);

                doGlide(bean.image,holder.iv_header_img_type3);

                holder.tv_header_txt_type3.setText(bean.title);

                //左上角

                if (contentBeanList.size() > 0){
                // Each cell reads goodTime, product_description, goodName, price and marketPrice
                // from the content's square and its image from img_url.
                final ContentBean contentBean0type3 = contentBeanList.get(0);
                SquareBean squareBean0type3 = contentBean0type3.square;

                doGlide(contentBean0type3.img_url,holder.iv_left_top_good_img_type3);
                holder.iv_time_left_top_type3.setText(squareBean0type3.goodTime);
                holder.tv_good_desc_left_top_type3.setText(squareBean0type3.product_description);
                holder.tv_good_name_lft_top_type3.setText(squareBean0type3.goodName);
                holder.tv_price_after_left_top_type3.setText(squareBean0type3.price);
                holder.tv_price_white_left_top_type3.setText(squareBean0type3.marketPrice);

                // A click on any type-3 cell targets GoodDetailActivity with the content's
                // good_id, written into the shared row bundle.
                holder.iv_left_top_good_img_type3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bundle.putString("shangpinid",contentBean0type3.good_id);
                        Ex.Activity(mContext).start(GoodDetailActivity.class, bundle);
                    }
                });


                }
                // Index 1 fills the right-top cell.
                if (contentBeanList.size() > 1){
                //右上角

                final ContentBean contentBean2type3 = contentBeanList.get(1);
                SquareBean squareBean2type3 = contentBean2type3.square;

                doGlide(contentBean2type3.img_url,holder.iv_right_top_good_img_type3);
                holder.iv_time_right_top_type3.setText(squareBean2type3.goodTime);
                holder.tv_good_desc_right_top_type3.setText(squareBean2type3.product_description);
                holder.tv_good_name_right_top_type3.setText(squareBean2type3.goodName);
                holder.tv_price_after_right_top_type3.setText(squareBean2type3.price);
                holder.tv_price_white_right_top_type3.setText(squareBean2type3.marketPrice);

                holder.iv_right_top_good_img_type3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bundle.putString("shangpinid",contentBean2type3.good_id);
                        Ex.Activity(mContext).start(GoodDetailActivity.class, bundle);
                    }
                });



                }
                // Index 2 fills the left-bottom cell.
                if (contentBeanList.size() > 2){
                //左下角
                final ContentBean contentBean3type3 = contentBeanList.get(2);
                SquareBean squareBean3type3 = contentBean3type3.square;

                doGlide(contentBean3type3.img_url,holder.iv_left_bottom_good_img_type3);
                holder.iv_time_left_bottom_type3.setText(squareBean3type3.goodTime);
                holder.tv_good_desc_left_bottom_type3.setText(squareBean3type3.product_description);
                holder.tv_good_name_lft_bottom_type3.setText(squareBean3type3.goodName);
                holder.tv_price_after_left_bottom_type3.setText(squareBean3type3.price);
                holder.tv_price_white_left_bottom_type3.setText(squareBean3type3.marketPrice);

                holder.iv_left_bottom_good_img_type3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bundle.putString("shangpinid",contentBean3type3.good_id);
                        Ex.Activity(mContext).start(GoodDetailActivity.class, bundle);
                    }
                });

                }
                // Index 3 fills the right-bottom cell. Content entries past index 3 are not shown
                // in type 3.
                if (contentBeanList.size() > 3){
                //右下角
                final ContentBean contentBean4type3 = contentBeanList.get(3);
                SquareBean squareBean4type3 = contentBean4type3.square;

                doGlide(contentBean4type3.img_url,holder.iv_right_bottom_good_img_type3);
                holder.iv_time_right_bottom_type3.setText(squareBean4type3.goodTime);
                holder.tv_good_desc_right_bottom_type3.setText(squareBean4type3.product_description);
                holder.tv_good_name_right_bottom_type3.setText(squareBean4type3.goodName);
                holder.tv_price_after_right_bottom_type3.setText(squareBean4type3.price);
                holder.tv_price_white_right_bottom_type3.setText(squareBean4type3.marketPrice);
                holder.iv_right_bottom_good_img_type3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bundle.putString("shangpinid",contentBean4type3.good_id);
                        Ex.Activity(mContext).start(GoodDetailActivity.class, bundle);
                    }
                });
                }
                break;
            // Type 4 shows a wide top item from content 0 and two squares below it from contents 1
            // and 2.
            case 4:
                // The block is switched on, and its header filled, only when the content list is
                // not empty.
                if (contentBeanList.size() != 0){
                    switchViewOn(4,holder);

                    doGlide(bean.image,holder.iv_header_img_type4);

                    holder.tv_header_txt_type4.setText(bean.title);

                    //顶部长方形处理
                    final ContentBean contentBean1type4 = contentBeanList.get(0);
                    // dealNull is run on each type-4 content before its image and square are read.
                    contentBean1type4.dealNull();

                    doGlide(contentBean1type4.img_url,holder.iv_good_name_top_first_type4_layout);

                    // The top item's text comes from square.title, whereas the type-1 top card
                    // uses square.desc.
                    holder.tv_good_desc_top_type4.setText(contentBean1type4.square.title);
                    // For type 1 items the person label shows square.nickName. For other types
                    // the label is hidden.
                    if (contentBean1type4.model_type_id == 1){
                        holder.tv_good_person_name_top_type4.setVisibility(View.VISIBLE);
                        holder.tv_good_person_name_top_type4.setText(contentBean1type4.square.nickName);
                    }else {
                        holder.tv_good_person_name_top_type4.setVisibility(View.GONE);
                    }
                    // Both branches set the time label's visibility, so a recycled row that hid it
                    // for model type 1 or 4 shows it again for other types.
                    if (contentBean1type4.model_type_id == 1 || contentBean1type4.model_type_id == 4){
                        holder.tv_video_time_top_first_type4_layout.setVisibility(View.GONE);
                    }else {
                        holder.tv_video_time_top_first_type4_layout.setVisibility(View.VISIBLE);
                        holder.tv_video_time_top_first_type4_layout.setText(contentBean1type4.square.time);
                    }
                    // Clicks on the top image are routed by model_type_id through
                    // setOnclickListener.
                    setOnclickListener(holder.iv_good_name_top_first_type4_layout,contentBean1type4);

                    // The left square is checked inside the non-empty block, so it needs at least
                    // two entries.
                    if (contentBeanList.size() > 1){
                    //左边正方形处理
                    final ContentBean contentBean2type4 = contentBeanList.get(1);
                    contentBean2type4.dealNull();

                    doGlide(contentBean2type4.img_url,holder.iv_good_name_left_first_type4_layout);
                    // The same hide-or-show rule as the top item applies to the left square's time
                    // label.
                    if (contentBean2type4.model_type_id == 1 || contentBean2type4.model_type_id == 4){
                        holder.tv_video_time_left_first_type4_layout.setVisibility(View.GONE);
                    }else {
                        holder.tv_video_time_left_first_type4_layout.setVisibility(View.VISIBLE);
                        holder.tv_video_time_left_first_type4_layout.setText(contentBean2type4.square.time);
                    }
                    setOnclickListener(holder.iv_good_name_left_first_type4_layout,contentBean2type4);
                    }

                }
                // This check sits outside the non-empty block, but a size above 2 already implies
                // non-empty content, so the right square is filled only after the top item and the
                // left square.
                if (contentBeanList.size() > 2){
                    //右边正方形处理
                    final ContentBean contentBean3type4 = contentBeanList.get(2);
                    contentBean3type4.dealNull();

                    doGlide(contentBean3type4.img_url,holder.iv_good_name_right_first_type4_layout);
                    // For model types 1 and 4 the time label is hidden, yet its text is still set
                    // from square.time on the next line.
                    if (contentBean3type4.model_type_id == 1 || contentBean3type4.model_type_id == 4){
                        holder.tv_video_time_right_first_type4_layout.setVisibility(View.GONE);
                    }
                    holder.tv_video_time_right_first_type4_layout.setText(contentBean3type4.square.time);
                    setOnclickListener(holder.iv_good_name_right_first_type4_layout,contentBean3type4);
                }

                break;
            // Type 5 shows a horizontal strip built from the whole content list instead of fixed
            // slots.
            case 5:
                switchViewOn(5,holder);

                doGlide(bean.image,holder.iv_header_img_type5);

                holder.tv_header_txt_type5.setText(bean.title);

                // A new horizontal, non-reversed LinearLayoutManager is created on every bind and
                // replaces the one the recycled row held.
                LinearLayoutManager linearLayoutManager  = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
                holder.first_type5_recyclerView.setLayoutManager(linearLayoutManager);
                // The full content list goes to FirstRecyclerType5Adapter, and the new adapter
                // replaces any adapter a recycled row already held.
                FirstRecyclerType5Adapter recyclerType5Adapter = new FirstRecyclerType5Adapter(mContext,bean.content);
                holder.first_type5_recyclerView.setAdapter(recyclerType5Adapter);
                break;
            // Types outside 1 to 5 match no case here, so no block is switched or filled for them.
            default:break;
        }
        // The header shows only on the last position and only when mIsShow is true. With five rows
        // it appears on position 4.
        if (position == mList.size() -1 && mIsShow){
            holder.linear_type_6_header.setVisibility(View.VISIBLE);
            // The same fixed host prefix as doGlide is joined with mImgUrltype6 here, inline.
            Glide.with(mContext).load("http://img.fashion.example/" +mImgUrltype6).into(holder.iv_header_img_type6);
            holder.tv_header_txt_type6.setText(mTvHeaderType6);
        }else {
            // Hiding the header on every other position is needed because a row that was last
            // before may be recycled for another position.
            holder.linear_type_6_header.setVisibility(View.GONE);
        }
        // The same view is returned whether it was inflated or recycled; the ListView attaches it
        // for this position.
        return convertView;
    }

    /**
     * Attaches a click that routes by the content's model_type_id. Type 1 targets the seller shop
     * with "sellerId", type 2 and type 3 target the two video activities with "shipinid", and type
     * 4 targets goods detail with "shangpinid". Any other id does nothing.
     */
    private void setOnclickListener(ImageView  imagview,final ContentBean contentBean){
        imagview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Bundle on each click means no key from an earlier click is carried into
                // this one, unlike the shared bundle used by inline listeners in getView.
                Bundle bundle = new Bundle();
                // model_type_id is read when the click happens, not when the listener is attached,
                // so later changes to the captured bean affect the routing.
                switch (contentBean.model_type_id){
                    case 1:
                        bundle.putString("sellerId", contentBean.seller_id);
                        Ex.Activity(mContext).start(RedPersonalShopActivity.class, bundle);
                        break;

                    case 2:
                        bundle.putString("shipinid",contentBean.video_url);
                        Ex.Activity(mContext).start(VideoPlayActivity.class, bundle);
                        break;

                    case 3:
                        bundle.putString("shipinid",contentBean.video_url);
                        Ex.Activity(mContext).start(FirstFunnyVideoPlayActivity.class, bundle);
                        break;

                    case 4:
                        bundle.putString("shangpinid",contentBean.good_id);
                        Ex.Activity(mContext).start(GoodDetailActivity.class, bundle);
                        break;
                }
            }
        });
    }

    /**
     * Joins the fixed host prefix with the given image name and loads the result into the view
     * through Glide, which fetches it asynchronously. Callers pass a relative name such as
     * img_url, never a full address.
     */
    private void doGlide(String image, ImageView viewid){
        Glide.with(mContext).load("http://img.fashion.example/" + image).into(viewid);
    }

    //切换布局
    private void switchViewOn(int type,ViewHolder holder){
        // For types 1 to 5, exactly one of the five module blocks is left visible and the other
        // four are set to GONE. Any other value changes nothing. The trailing header block is not
        // touched here; getView handles it last.
        switch (type){
            case 1:
                holder.linear_item_type1.setVisibility(View.VISIBLE);
                holder.linear_item_type2.setVisibility(View.GONE);
                holder.linear_item_type3.setVisibility(View.GONE);
                holder.linear_item_type4.setVisibility(View.GONE);
                holder.rela_item_type5.setVisibility(View.GONE);
                break;
            case 2:
                holder.linear_item_type1.setVisibility(View.GONE);
                holder.linear_item_type2.setVisibility(View.VISIBLE);
                holder.linear_item_type3.setVisibility(View.GONE);
                holder.linear_item_type4.setVisibility(View.GONE);
                holder.rela_item_type5.setVisibility(View.GONE);
                break;
            case 3:
                holder.linear_item_type1.setVisibility(View.GONE);
                holder.linear_item_type2.setVisibility(View.GONE);
                holder.linear_item_type3.setVisibility(View.VISIBLE);
                holder.linear_item_type4.setVisibility(View.GONE);
                holder.rela_item_type5.setVisibility(View.GONE);
                break;
            case 4:
                holder.linear_item_type1.setVisibility(View.GONE);
                holder.linear_item_type2.setVisibility(View.GONE);
                holder.linear_item_type3.setVisibility(View.GONE);
                holder.linear_item_type4.setVisibility(View.VISIBLE);
                holder.rela_item_type5.setVisibility(View.GONE);
                break;
            case 5:
                holder.linear_item_type1.setVisibility(View.GONE);
                holder.linear_item_type2.setVisibility(View.GONE);
                holder.linear_item_type3.setVisibility(View.GONE);
                holder.linear_item_type4.setVisibility(View.GONE);
                holder.rela_item_type5.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Replaces the list reference and the three footer values as given, without copying them.
     */
    public void setData(List<ModelListBean> list, String imgUrltype6, String tvHeaderType6, boolean isShow){
        mList = list;
        mImgUrltype6 = imgUrltype6;
        mTvHeaderType6 = tvHeaderType6;
        mIsShow = isShow;
        // notifyDataSetChanged makes the ListView call getCount again and rebind its visible rows
        // through getView, so the new list and header values show at once.
        notifyDataSetChanged();
    }

}
