/*
 * Binds a list of orders to list rows, one row per WaitPayDataBean, and builds a nested view for
 * each good in the order. getView reuses a row through its ViewHolder and hides every optional
 * button. It then rebuilds the goods area from the order's goodList and shows only the status
 * text, color and buttons that fit the order's status string. Each good gets at most one
 * after-sale icon, chosen from its status, afterStatus and returnStatus, and tapping that icon
 * starts an activity with the order id in a Bundle. Paying and opening the order detail start
 * activities directly, while deleting and confirming receipt go through the listener passed to the
 * constructor. setData swaps in a new list and triggers a rebind.
 */
package com.example.fashion.ui.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbStrUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.example.fashion.R;
import com.example.fashion.ui.order.CallBack.OnShanchuDingDanListener;
import com.example.fashion.ui.order.OrderBackDetailActivity;
import com.example.fashion.ui.order.OrderStatusClickedDetailActivity;
import com.example.fashion.ui.order.TuiHuoActivity;
import com.example.fashion.ui.order.TuiKuanActivity;
import com.example.fashion.ui.order.WriteBackOrderShipActivity;
import com.example.fashion.ui.order.bean.OrderWaitPayGoodListBean;
import com.example.fashion.ui.order.bean.WaitPayDataBean;
import com.example.fashion.ui.shopping.GoodsPayingWayStraightActivity;
import com.example.fashion.util.Strings;

import java.util.List;

/**
 * Holds the order list by reference, and the click listeners read mList.get(position) when they
 * fire, not when they are bound. So a tap after setData acts on whatever the current list holds at
 * that index.
 */
public class WaitPayOrderListItemAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used to inflate goods views, load pictures with Glide, read colors and start activities from
     * the click handlers.
     */
    private Context mContext;
    /**
     * Only ever replaced as a whole by setData; nothing in this class adds to or removes from it.
     */
    private List<WaitPayDataBean> mList;
    /**
     * Created once from the constructor's context and used for row layouts; goods layouts go
     * through a fresh LayoutInflater.from(mContext) call instead.
     */
    private LayoutInflater inflater;
    /**
     * Receives (order_sn, "2") from the delete button and (order_sn, "1") from confirm receipt. It
     * is called with no null check, so it must be non-null whenever a row with status "1", "2",
     * "4" or "6" can be tapped.
     */
    private  OnShanchuDingDanListener shanchuDingDanListener;;



    /**
     * The list is kept by reference, not copied, and getCount and getView need it to be non-null.
     * The listener is called when a closed order's delete button or confirm receipt is tapped.
     */
    public WaitPayOrderListItemAdapter(Context context, List<WaitPayDataBean> list,OnShanchuDingDanListener shanchuDingDanListener) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
        this.shanchuDingDanListener=shanchuDingDanListener;
    }





    @Override
    public int getCount() {
        // Follows whichever list is current, so after setData the ListView sees the new size on
        // its next layout pass.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself; an out-of-range position throws from List.get.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same order gets a different id if its index in the list
        // changes.
        return position;
    }

    /**
     * Binds one order row in four stages: find or reuse the row's views, hide every optional view,
     * rebuild the goods area from goodList, then set status text, color and buttons from the
     * order's status. Rows are recycled, so anything a stage can make visible must be reset first.
     * Otherwise a view shown for one order would carry over to the next order bound to the same
     * row.
     */
    @Override
    public View getView(final int positions, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means the ListView has no row to recycle, so a new one is inflated
        // and its child views are looked up once and cached in a ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout root's layout_ attributes are dropped.
            convertView = inflater.inflate(R.layout.item_wait_pay_order_layout, null);
             holder.confirmreceipt=(TextView)convertView.findViewById(R.id.confirmreceipt);
             holder.tv_cancel_order_confirmreceipt=(TextView)convertView.findViewById(R.id.tv_cancel_order_confirmreceipt);
             holder.tv_queren_shouhuo_confirmreceipt=(TextView)convertView.findViewById(R.id.tv_queren_shouhuo_confirmreceipt);
             holder.tv_shenqing_tuikuan_confirmreceipt=(TextView)convertView.findViewById(R.id.tv_shenqing_tuikuan_confirmreceipt);
             holder.tv_shanchudingdan_order_detail=(TextView)convertView.findViewById(R.id.tv_shanchudingdan_order_detail);
             holder.money_order_pay=(TextView)convertView.findViewById(R.id.money_order_pay);
             holder.my_linear_for_list=(LinearLayout)convertView.findViewById(R.id.my_linear_for_list);
             holder.tv_downtime_order_detail=(TextView)convertView.findViewById(R.id.tv_downtime_order_detail);
             holder.tv_order_num_item_order=(TextView)convertView.findViewById(R.id.tv_order_num_item_order);
             holder.tv_order_status_order=(TextView)convertView.findViewById(R.id.tv_order_status_order);
             holder.linear_all_item_order_status=(LinearLayout) convertView.findViewById(R.id.linear_all_item_order_status);


            // The holder travels with the row view, so a recycled convertView brings its cached
            // child views back through getTag.
            convertView.setTag(holder);

        } else {
            // The cast holds because every row this method inflates is tagged with a ViewHolder
            // before it is returned.
            holder = (ViewHolder) convertView.getTag();
        }
         // position is never reassigned after this, so the anonymous click listeners below can
         // capture it.
         int position=positions;
        // All six optional row views start hidden on every bind, and the status branches below
        // turn on only the ones their status needs. For example, a row first bound to a closed
        // order shows the delete button and would keep it when reused for an unpaid order without
        // this reset.
        holder.confirmreceipt.setVisibility(View.GONE);
        holder.tv_cancel_order_confirmreceipt.setVisibility(View.GONE);
        holder.tv_queren_shouhuo_confirmreceipt.setVisibility(View.GONE);
        holder.tv_shenqing_tuikuan_confirmreceipt.setVisibility(View.GONE);
        holder.tv_shanchudingdan_order_detail.setVisibility(View.GONE);
        holder.tv_downtime_order_detail.setVisibility(View.GONE);
        // Order number and amount are put on screen exactly as the bean holds them, with no
        // formatting.
        holder.tv_order_num_item_order.setText(mList.get(position).order_sn);//单号
        holder.money_order_pay.setText(mList.get(position).pay_amount);//价格
        // Goods views from the previous binding are removed first. Otherwise a recycled row bound
        // to a three-item order and then to a one-item order would show four goods.
        holder.my_linear_for_list.removeAllViews();
        // An empty goodList leaves the goods area empty; goodList itself must not be null, since
        // size() is called on it.
        if(mList.get(position).goodList.size()!=0){//有商品

            // Each good gets a freshly inflated view, so nothing inside the goods area is recycled
            // between bindings; only the outer row is.
            for (int i = 0; i <mList.get(position).goodList.size(); i++) {
                // Inflated with no parent, so layout_ attributes on the item root are dropped; the
                // params set just before addView supply the sizing instead.
                View view=LayoutInflater.from(mContext).inflate(R.layout.item_wait_pay_good_layout, null);
                // The bean is final so the click listeners created in this iteration each keep
                // hold of their own good.
                final OrderWaitPayGoodListBean bean=mList.get(position).goodList.get(i);
                // Twelve after-sale icons are looked up here, and each branch below makes at most
                // one of them visible.
                final ImageView iv_shen_qing_tuikuan=(ImageView)view.findViewById(R.id.iv_shen_qing_tuikuan);  //申请退款
                final ImageView iv__tuikuan_shenhe_ing=(ImageView)view.findViewById(R.id.iv__tuikuan_shenhe_ing);     //退款审核中
                final ImageView iv__tuikuan_shenhe_success=(ImageView)view.findViewById(R.id.iv__tuikuan_shenhe_success);//退款审核成功
                final ImageView iv_refuse=(ImageView)view.findViewById(R.id.iv_refuse);//拒绝退款
                final ImageView iv__tuikuan_ing=(ImageView)view.findViewById(R.id.iv__tuikuan_ing);//退款中

                final ImageView iv_shen_qing_tui_huo=(ImageView)view.findViewById(R.id.iv_shen_qing_tui_huo);//申请退货
                final ImageView iv_tui_huo_shenhe_zhong=(ImageView)view.findViewById(R.id.iv_tui_huo_shenhe_zhong);//退货审核中
                final ImageView iv_qing_tuihuo=(ImageView)view.findViewById(R.id.iv_qing_tuihuo);//请退货
                final ImageView iv_tuihuo_zhong=(ImageView)view.findViewById(R.id.iv_tuihuo_zhong);//退货中
                final ImageView iv_shouhou_wancheng=(ImageView)view.findViewById(R.id.iv_shouhou_wancheng);//售后完成
                final ImageView iv_tuihuo__succece=(ImageView)view.findViewById(R.id.iv_tuihuo__succece);//退货成功
                final ImageView iv_tuihuo_jujue=(ImageView)view.findViewById(R.id.iv_tuihuo_jujue);//退货拒绝

                // Eleven icons are hidden before any branch runs, so a branch only has to switch
                // on its own icon, and a good matching no branch shows none of these eleven.
                iv_shen_qing_tuikuan.setVisibility(View.GONE);
                iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                iv_refuse.setVisibility(View.GONE);
                iv_tuihuo_zhong.setVisibility(View.GONE);
                iv__tuikuan_ing.setVisibility(View.GONE);
                iv_shen_qing_tui_huo.setVisibility(View.GONE);
                iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                iv_qing_tuihuo.setVisibility(View.GONE);
                iv_shouhou_wancheng.setVisibility(View.GONE);
                iv_tuihuo__succece.setVisibility(View.GONE);


                // Picture, name, spec, price and quantity are filled for every good before its
                // after-sale state is looked at.
                ImageView iv_newshopdaowei_img = (ImageView) view.findViewById(R.id.iv_newshopdaowei_img);//商品图片
                TextView tv_goods_name_item_new_good = (TextView) view.findViewById(R.id.tv_goods_name_item_new_good);//商品名称
                TextView tv_item_wait_pay_num = (TextView) view.findViewById(R.id.tv_item_wait_pay_num);//商品数量
                TextView tv_goodsdetailsdescription = (TextView) view.findViewById(R.id.tv_goodsdetailsdescription);//商品描述
                TextView tv_newshpdaowei_goodsprice = (TextView) view.findViewById(R.id.tv_newshpdaowei_goodsprice);//商品价格
                // Glide loads the picture asynchronously from a fixed base address joined with
                // bean.pic and sets it into the image view when it arrives.
                Glide.with(mContext).load("http://images.example/" + bean.pic).into(iv_newshopdaowei_img);
                tv_goods_name_item_new_good.setText(bean.goodName);
                tv_goodsdetailsdescription.setText(bean.spec);
                tv_newshpdaowei_goodsprice.setText(bean.price);
                tv_item_wait_pay_num.setText(bean.proNum);
                // Goods with status "1" are handled entirely inside this block, keyed by
                // afterStatus and returnStatus. A status "1" good whose pair matches none of the
                // inner cases shows no after-sale icon. bean.status must be non-null because
                // equals is called on it.
                if (bean.status.equals("1")) {//代发货
                    // afterStatus 0 means no after-sale request yet, so only the refund-request
                    // icon is offered.
                    if (bean.afterStatus == 0) {   //代发货 未申请退款或退货    ///0,申请状态
                        iv_shen_qing_tuikuan.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                        iv_refuse.setVisibility(View.GONE);
                        iv__tuikuan_ing.setVisibility(View.GONE);
                        iv_tuihuo_zhong.setVisibility(View.GONE);

                        iv_shen_qing_tui_huo.setVisibility(View.GONE);
                        iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                        iv_qing_tuihuo.setVisibility(View.GONE);
                        iv_shouhou_wancheng.setVisibility(View.GONE);
                        iv_tuihuo__succece.setVisibility(View.GONE);
                        iv_shen_qing_tuikuan.setVisibility(View.VISIBLE);

                        // Tapping opens TuiKuanActivity with the good's order_id and status under
                        // "orderId" and "status", then shows a toast of the order_id followed by a
                        // fixed label.
                        iv_shen_qing_tuikuan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, TuiKuanActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", bean.order_id);
                                bundle.putString("status", bean.status);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                                AbToastUtil.showToast(mContext, bean.order_id + "退款");
                            }
                        });
                    } else if (bean.afterStatus == 1 && bean.returnStatus == 1) {  //申请退款 等待客服审核   退款审核中
                        // afterStatus 1 pairs with returnStatus 1, 2, 3 or 11 to pick one of four
                        // refund-progress icons. Each of the four opens OrderBackDetailActivity
                        // with only "orderId" in the bundle.
                        iv_shen_qing_tuikuan.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                        iv_refuse.setVisibility(View.GONE);
                        iv__tuikuan_ing.setVisibility(View.GONE);
                        iv_tuihuo_zhong.setVisibility(View.GONE);
                        iv_shen_qing_tui_huo.setVisibility(View.GONE);
                        iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                        iv_qing_tuihuo.setVisibility(View.GONE);
                        iv_shouhou_wancheng.setVisibility(View.GONE);
                        iv_tuihuo__succece.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_ing.setVisibility(View.VISIBLE);

                        iv__tuikuan_shenhe_ing.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", bean.order_id);
                                // Ex.Activity(mContext).start launches the given activity with
                                // this bundle, the same way every after-sale icon below does
                                // except the refund request.
                                Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);
                            }
                        });
                    } else if (bean.afterStatus == 1 && bean.returnStatus == 2) {  //管理员同意退款 退款审核成功
                        iv_shen_qing_tuikuan.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                        iv_refuse.setVisibility(View.GONE);
                        iv__tuikuan_ing.setVisibility(View.GONE);
                        iv_tuihuo_zhong.setVisibility(View.GONE);

                        iv_shen_qing_tui_huo.setVisibility(View.GONE);
                        iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                        iv_qing_tuihuo.setVisibility(View.GONE);
                        iv_shouhou_wancheng.setVisibility(View.GONE);
                        iv_tuihuo__succece.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_success.setVisibility(View.VISIBLE);

                        iv__tuikuan_shenhe_success.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", bean.order_id);
                                Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);
                            }
                        });
                    } else if (bean.afterStatus == 1 && bean.returnStatus == 3) {  //拒绝退款  拒绝退款
                        iv_shen_qing_tuikuan.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                        iv_refuse.setVisibility(View.GONE);
                        iv__tuikuan_ing.setVisibility(View.GONE);
                        iv_shen_qing_tui_huo.setVisibility(View.GONE);
                        iv_tuihuo_zhong.setVisibility(View.GONE);
                        iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                        iv_qing_tuihuo.setVisibility(View.GONE);
                        iv_shouhou_wancheng.setVisibility(View.GONE);
                        iv_tuihuo__succece.setVisibility(View.GONE);
                        iv_refuse.setVisibility(View.VISIBLE);

                        iv_refuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", bean.order_id);
                                Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);
                            }
                        });
                    } else if (bean.afterStatus == 1 && bean.returnStatus == 11) {  //后台未处理
                        iv_shen_qing_tuikuan.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                        iv_refuse.setVisibility(View.GONE);
                        iv__tuikuan_ing.setVisibility(View.GONE);
                        iv_tuihuo_zhong.setVisibility(View.GONE);

                        iv_shen_qing_tui_huo.setVisibility(View.GONE);
                        iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                        iv_qing_tuihuo.setVisibility(View.GONE);
                        iv_shouhou_wancheng.setVisibility(View.GONE);
                        iv_tuihuo__succece.setVisibility(View.GONE);

                        // returnStatus 11 shows the refunding icon, again opening the detail
                        // screen with only "orderId".
                        iv__tuikuan_ing.setVisibility(View.VISIBLE);
                        iv__tuikuan_ing.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", bean.order_id);

                                Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);

                            }
                        });
                    } else if (bean.afterStatus == 2 && bean.returnStatus == 5) { //退货审核中
                        // afterStatus 2 pairs with returnStatus 5, 6, 7, 8 or 10 for the return
                        // flow. Only 6 leads to WriteBackOrderShipActivity; the others open
                        // OrderBackDetailActivity.
                        iv_shen_qing_tuikuan.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                        iv_refuse.setVisibility(View.GONE);
                        iv__tuikuan_ing.setVisibility(View.GONE);
                        iv_tuihuo_zhong.setVisibility(View.GONE);
                        iv_shen_qing_tui_huo.setVisibility(View.GONE);
                        iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                        iv_qing_tuihuo.setVisibility(View.GONE);
                        iv_shouhou_wancheng.setVisibility(View.GONE);
                        iv_tuihuo__succece.setVisibility(View.GONE);

                        iv_tui_huo_shenhe_zhong.setVisibility(View.VISIBLE);

                        iv_tui_huo_shenhe_zhong.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", bean.order_id);
                                Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);
                            }
                        });

                    } else if (bean.afterStatus == 2 && bean.returnStatus == 6) {  //请快递方发货
                        iv_shen_qing_tuikuan.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                        iv_refuse.setVisibility(View.GONE);
                        iv__tuikuan_ing.setVisibility(View.GONE);
                        iv_tuihuo_zhong.setVisibility(View.GONE);
                        iv_shen_qing_tui_huo.setVisibility(View.GONE);
                        iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                        iv_qing_tuihuo.setVisibility(View.GONE);
                        iv_shouhou_wancheng.setVisibility(View.GONE);
                        iv_tuihuo__succece.setVisibility(View.GONE);

                        iv_qing_tuihuo.setVisibility(View.VISIBLE);

                        // With returnStatus 6 the tap goes to WriteBackOrderShipActivity with both
                        // "orderId" and "status".
                        iv_qing_tuihuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", bean.order_id);
                                bundle.putString("status", bean.status);

                                Ex.Activity(mContext).start(WriteBackOrderShipActivity.class, bundle);

                            }
                        });

                    } else if (bean.afterStatus == 2 && bean.returnStatus == 7) {  //退货中
                        iv_shen_qing_tuikuan.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                        iv_refuse.setVisibility(View.GONE);
                        iv__tuikuan_ing.setVisibility(View.GONE);

                        iv_shen_qing_tui_huo.setVisibility(View.GONE);                        //退货中
                        iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                        iv_qing_tuihuo.setVisibility(View.GONE);
                        iv_shouhou_wancheng.setVisibility(View.GONE);
                        iv_tuihuo__succece.setVisibility(View.GONE);

                        iv_tuihuo_zhong.setVisibility(View.VISIBLE);
                        iv_tuihuo_zhong.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // From returnStatus 7 onward, the detail screen also receives
                                // "status", which the returnStatus 5 case above does not pass.
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", bean.order_id);
                                bundle.putString("status", bean.status);
                                Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);
                            }
                        });
                    } else if (bean.afterStatus == 2 && bean.returnStatus == 8) {   //退货成功
                        iv_shen_qing_tuikuan.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                        iv_refuse.setVisibility(View.GONE);
                        iv__tuikuan_ing.setVisibility(View.GONE);
                        iv_shen_qing_tui_huo.setVisibility(View.GONE);                 //退货成功
                        iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                        iv_qing_tuihuo.setVisibility(View.GONE);
                        iv_shouhou_wancheng.setVisibility(View.GONE);
                        iv_tuihuo__succece.setVisibility(View.GONE);
                        iv_tuihuo__succece.setVisibility(View.VISIBLE);

                        iv_tuihuo__succece.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", bean.order_id);
                                bundle.putString("status", bean.status);
                                Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);
                            }
                        });

                    } else if (bean.afterStatus == 2 && bean.returnStatus == 10) {  //退货拒绝
                        iv_shen_qing_tuikuan.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                        iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                        iv_refuse.setVisibility(View.GONE);
                        iv__tuikuan_ing.setVisibility(View.GONE);

                        iv_shen_qing_tui_huo.setVisibility(View.GONE);                 //退货拒绝
                        iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                        iv_qing_tuihuo.setVisibility(View.GONE);
                        iv_shouhou_wancheng.setVisibility(View.GONE);
                        iv_tuihuo__succece.setVisibility(View.GONE);
                        iv_tuihuo_jujue.setVisibility(View.VISIBLE);

                        iv_tuihuo_jujue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", bean.order_id);
                                bundle.putString("status", bean.status);
                                Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);
                            }
                        });
                    }
                } else if ((bean.status.equals("2")) && bean.afterStatus == 0) { //待收货 未申请退款退货
                    iv_shen_qing_tui_huo.setVisibility(View.VISIBLE);
                    iv_shen_qing_tui_huo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", bean.order_id);
                            bundle.putString("status", bean.status);
                            AbLogUtil.e("======================order_id==========================>", bean.order_id + "");
                            AbLogUtil.e("======================status==========================>", bean.status + "");
                            AbLogUtil.e("======================afterStatus==========================>", bean.afterStatus + "");
                            Ex.Activity(mContext).start(TuiHuoActivity.class, bundle);
                        }
                    });
                } else if ((bean.afterStatus == 2 && bean.returnStatus == 5)) {   //退货审核中

                    iv_shen_qing_tuikuan.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                    iv_refuse.setVisibility(View.GONE);
                    iv__tuikuan_ing.setVisibility(View.GONE);
                    iv_shen_qing_tui_huo.setVisibility(View.GONE);
                    iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                    iv_qing_tuihuo.setVisibility(View.GONE);
                    iv_shouhou_wancheng.setVisibility(View.GONE);
                    iv_tuihuo__succece.setVisibility(View.GONE);
                    iv_tui_huo_shenhe_zhong.setVisibility(View.VISIBLE);

                    iv_tui_huo_shenhe_zhong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", bean.order_id);
                            Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);
                        }
                    });
                } else if ((bean.afterStatus == 2 && bean.returnStatus == 6)) {   //退货通过

                    iv_shen_qing_tuikuan.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                    iv_refuse.setVisibility(View.GONE);
                    iv__tuikuan_ing.setVisibility(View.GONE);

                    iv_shen_qing_tui_huo.setVisibility(View.GONE);                 //请退货
                    iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                    iv_qing_tuihuo.setVisibility(View.GONE);
                    iv_shouhou_wancheng.setVisibility(View.GONE);
                    iv_tuihuo__succece.setVisibility(View.GONE);

                    iv_qing_tuihuo.setVisibility(View.VISIBLE);

                    // Same destination as the status "1" case: WriteBackOrderShipActivity with
                    // "orderId" and "status".
                    iv_qing_tuihuo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", bean.order_id);
                            bundle.putString("status", bean.status);

                            Ex.Activity(mContext).start(WriteBackOrderShipActivity.class, bundle);

                        }
                    });
                } else if ((bean.afterStatus == 2 && bean.returnStatus == 7)) {  //退货中

                    iv_shen_qing_tuikuan.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                    iv_refuse.setVisibility(View.GONE);
                    iv__tuikuan_ing.setVisibility(View.GONE);
                    iv_shen_qing_tui_huo.setVisibility(View.GONE);                 //退货中
                    iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                    iv_qing_tuihuo.setVisibility(View.GONE);
                    iv_shouhou_wancheng.setVisibility(View.GONE);
                    iv_tuihuo__succece.setVisibility(View.GONE);
                    iv_tuihuo_zhong.setVisibility(View.VISIBLE);
                    // Opens the detail screen with "orderId" and "status", matching the status "1"
                    // return-in-progress case.
                    iv_tuihuo_zhong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", bean.order_id);
                            bundle.putString("status", bean.status);
                            Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);
                        }
                    });
                } else if ((bean.afterStatus == 2 && bean.returnStatus == 8)) {  //退货成功
                    iv_shen_qing_tuikuan.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                    iv_refuse.setVisibility(View.GONE);
                    iv__tuikuan_ing.setVisibility(View.GONE);
                    iv_shen_qing_tui_huo.setVisibility(View.GONE);                 //退货成功
                    iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                    iv_qing_tuihuo.setVisibility(View.GONE);
                    iv_shouhou_wancheng.setVisibility(View.GONE);
                    iv_tuihuo__succece.setVisibility(View.GONE);
                    iv_tuihuo__succece.setVisibility(View.VISIBLE);

                    iv_tuihuo__succece.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", bean.order_id);
                            bundle.putString("status", bean.status);
                            Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);
                        }
                    });

                } else if ((bean.afterStatus == 2 && bean.returnStatus == 10)) {  //退货拒绝

                    iv_shen_qing_tuikuan.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                    iv_refuse.setVisibility(View.GONE);
                    iv__tuikuan_ing.setVisibility(View.GONE);

                    iv_shen_qing_tui_huo.setVisibility(View.GONE);                 //退货拒绝
                    iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                    iv_qing_tuihuo.setVisibility(View.GONE);
                    iv_shouhou_wancheng.setVisibility(View.GONE);
                    iv_tuihuo__succece.setVisibility(View.GONE);

                    iv_tuihuo_jujue.setVisibility(View.VISIBLE);
                    iv_tuihuo_jujue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", bean.order_id);
                            bundle.putString("status", bean.status);
                            Ex.Activity(mContext).start(OrderBackDetailActivity.class, bundle);
                        }
                    });

                } else if (bean.status.equals("4") || bean.status.equals("6")) {


                    iv_shen_qing_tuikuan.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_ing.setVisibility(View.GONE);
                    iv__tuikuan_shenhe_success.setVisibility(View.GONE);
                    iv_refuse.setVisibility(View.GONE);
                    iv__tuikuan_ing.setVisibility(View.GONE);

                    iv_shen_qing_tui_huo.setVisibility(View.GONE);                 //已完成，与交易成功订单状态的商品处于同一
                    iv_tui_huo_shenhe_zhong.setVisibility(View.GONE);
                    iv_qing_tuihuo.setVisibility(View.GONE);
                    iv_shouhou_wancheng.setVisibility(View.GONE);
                    iv_tuihuo__succece.setVisibility(View.GONE);

                }
                // Because the goods view was inflated without a parent, these params are what the
                // container uses to size it: full width, content height, weight 1.0.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

                view.setLayoutParams(params);
                // Goods are appended in goodList order.
                holder.my_linear_for_list.addView(view);
            }
        }
        holder.linear_all_item_order_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
            }
        });

        // The status color is reset to gray on every bind so a recycled row does not keep the
        // highlight color. Statuses "0", "1" and "2" switch it to the highlight color below.
        holder.tv_order_status_order.setTextColor(mContext.getResources().getColor(R.color.gray));
        // Order status "0" shows the pay button and, while endTiem is positive, a countdown.
        if(mList.get(position).status.equals("0")){
            holder.tv_order_status_order.setText("待付款");
            holder. confirmreceipt.setVisibility(View.VISIBLE);
            // The countdown is made visible here and hidden again below if endTiem is not
            // positive.
            holder. tv_downtime_order_detail.setVisibility(View.VISIBLE);
            AbStrUtil.secToTime(mList.get(position).endTiem);
            //毫秒转时分秒
            Strings.millisToText(mList.get(position).endTiem*1000);
            // endTiem is scaled by 1000 before formatting, so 90 reaches the formatter as 90000.
            // Zero or a negative value undoes the VISIBLE set above and hides the countdown.
            if(mList.get(position).endTiem>0){
                String showTimemTimeDownCount = Strings.millisToString(mList.get(position).endTiem*1000);
                holder.tv_downtime_order_detail.setText(showTimemTimeDownCount);

            }else {
                holder.tv_downtime_order_detail.setVisibility(View.GONE);
            }
            holder.tv_order_status_order.setTextColor(mContext.getResources().getColor(R.color.price_item_video_play));
            // The pay tap shows a toast and writes a log line, then opens
            // GoodsPayingWayStraightActivity. The bundle carries order_sn under "orderNum" and
            // endTiem as a decimal string under "endTiem".
            holder. confirmreceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //付款
                    AbToastUtil.showToast(  mContext,"clicked");
                    Bundle bundle=new Bundle();
                    bundle.putString("orderNum",mList.get(position).order_sn);
                    bundle.putString("endTiem",mList.get(position).endTiem+"");
                    AbLogUtil.e(mContext,mList.get(position).order_sn);
                    Ex.Activity(mContext).start(GoodsPayingWayStraightActivity.class,bundle);

                }
            });
        }else if(mList.get(position).status.equals("1")){
            // Statuses "1" and "2" both show the confirm-receipt button; its listener is attached
            // further down, after all status branches.
            holder.tv_order_status_order.setText("待发货");
            holder.tv_queren_shouhuo_confirmreceipt.setVisibility(View.VISIBLE);
            holder.tv_order_status_order.setTextColor(mContext.getResources().getColor(R.color.price_item_video_play));

        }else if(mList.get(position).status.equals("2")){
            //确认收货
            holder.tv_order_status_order.setText("待收货");
            holder.tv_queren_shouhuo_confirmreceipt.setVisibility(View.VISIBLE);

            holder.tv_order_status_order.setTextColor(mContext.getResources().getColor(R.color.price_item_video_play));

        }else if(mList.get(position).status.equals("6")){
            holder.tv_order_status_order.setText("交易成功");
            // Statuses "6" and "4" both show the delete button, and both attach its click listener
            // below.
            holder.tv_shanchudingdan_order_detail.setVisibility(View.VISIBLE);
            holder.tv_order_status_order.setTextColor(mContext.getResources().getColor(R.color.gray));
        }else if(mList.get(position).status.equals("4")){
            holder.tv_order_status_order.setText("已关闭");
            holder.tv_shanchudingdan_order_detail.setVisibility(View.VISIBLE);
            holder.tv_order_status_order.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        // The delete tap hands order_sn and the action code "2" to the listener.
        if(mList.get(position).status.equals("4")||mList.get(position).status.equals("6")){
            holder.tv_shanchudingdan_order_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shanchuDingDanListener.shanChuDingdanListener(""+mList.get(position).order_sn,"2");


                }
            });
        }
        if(mList.get(position).status.equals("1")||mList.get(position).status.equals("2")){
            // Confirm receipt sends order_sn with action code "1" through the same listener, so
            // the listener tells the two actions apart by that second argument.
            holder.tv_queren_shouhuo_confirmreceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确认收货
                    shanchuDingDanListener.shanChuDingdanListener(""+mList.get(position).order_sn,"1");
                }
            });
        }
        // Tapping the status area opens OrderStatusClickedDetailActivity with the order's orderId
        // under "OrderId". That key has a capital O, unlike the "orderId" key the goods icons use.
        holder.linear_all_item_order_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("OrderId",mList.get(position).orderId);

                Ex.Activity(mContext).start(OrderStatusClickedDetailActivity.class,bundle);
            }
        });

        // The same row view is returned whether it was just inflated or recycled, and the ListView
        // may hand it back later as convertView.
        return convertView;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Caches one row's child views, found once when the row is inflated and attached to it through
     * setTag.
     */
    class ViewHolder {
        public   TextView confirmreceipt;
        public   TextView tv_cancel_order_confirmreceipt;
        public   TextView tv_queren_shouhuo_confirmreceipt;
        public   TextView tv_shenqing_tuikuan_confirmreceipt;
        public   TextView tv_shanchudingdan_order_detail;
        public   TextView money_order_pay;
        /**
         * Container the goods views are cleared from and re-added to on every bind.
         */
        public   LinearLayout my_linear_for_list;
        /**
         * Countdown text, visible only for status "0" with a positive endTiem.
         */
        public   TextView tv_downtime_order_detail;
         public   TextView tv_order_num_item_order;
        public   TextView tv_order_status_order;
        /**
         * Clickable area of the row that opens the order detail screen.
         */
        public   LinearLayout linear_all_item_order_status;

    }

    /**
     * 要替换新数据时  一定要调用当前方法
     */
    public void setData(List<WaitPayDataBean> list) {
        // An empty list is ignored and the old data stays on screen, so this method cannot clear
        // the list; a null list throws on size().
        if (list.size() == 0) {
            return;
        } else {
            // The new list replaces the old reference rather than being copied into it.
            // notifyDataSetChanged then makes the ListView call getCount and getView again.
            mList = list;
            notifyDataSetChanged();
        }
    }


}
