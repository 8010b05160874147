/*
 * Shows the user's shopping cart as a list of shops, each holding goods, and keeps the shop
 * checks, good checks, select-all icon, quantities and total price in step. On start the cart list
 * is requested. onStart supplies the parameters for each request code, and onSuccess parses the
 * Result and refills mList, which the adapter displays. Row buttons send their clicks back through
 * onClick, carrying either a shop index or a TagBean with shop and good indexes. The bottom button
 * either builds order beans from the selected goods and opens ConfirmOrderActivity, or, in edit
 * mode, sends one delete request per selected good and reloads the cart.
 */
package com.example.fashion.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.callback.KLDialogCallback;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.event.OnRefreshEventShopCar;
import com.example.fashion.ui.first.entry.RecyclerGoodOrderBean;
import com.example.fashion.ui.first.entry.RecyclerGoodOrderBeanListBean;
import com.example.fashion.ui.shopping.adapter.ShopCarAdapter;
import com.example.fashion.ui.shopping.bean.SendAllShopOrderBean;
import com.example.fashion.ui.shopping.bean.SendAllShopOrderBeanList;
import com.example.fashion.ui.shopping.bean.SendGoodOrderListBean;
import com.example.fashion.ui.shopping.bean.SendGoodOrderListBeanListBean;
import com.example.fashion.ui.shopping.bean.SendOderConfirmBean;
import com.example.fashion.ui.shopping.bean.ShopCarGoodListBean;
import com.example.fashion.ui.shopping.bean.ShopCarResultBean;
import com.example.fashion.ui.shopping.bean.TagBean;
import com.example.fashion.weight.KLOperationAlertDialog;
import com.example.fashion.weight.KLTittleBar;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCarActivity extends ExBaseActivity implements ExReceiverIble, ExNetIble, View.OnClickListener {

    /**
     * Request codes passed to startTask and switched on in onStart and onSuccess, so the cart-list
     * request and the delete request can be told apart.
     */
    private static final int WHAT_GET_SHOPCAR_LIST = 1;
    private static final int WHAT_DELET_SHOP_CAR = 2;

    @ViewInject(R.id.tittleBar)
    private KLTittleBar tittleBar;
    @ViewInject(R.id.shop_car_list)
    private ListView shop_car_list;
    @ViewInject(R.id.img_select_all)
    private ImageView img_select_all;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.btn_to_pay)
    private ImageView btn_to_pay;

    private ShopCarAdapter mShopCarAdapter;
    /**
     * Each entry is a shop with its goodList and its own isSelect flag; every selection, quantity
     * and price step reads and writes these beans directly.
     */
    private List<ShopCarResultBean> mList = new ArrayList<ShopCarResultBean>();//初始list

    //待删除商品集合
    private List<ShopCarGoodListBean> deletGoodList = new ArrayList<>();
    /**
     * Set right before each delete startTask and read by onStart when it builds the delete
     * parameters.
     */
    private int deletGoodId;//删除商品id


    private ShopCarGoodListBean shopCarGoodListBean = new ShopCarGoodListBean();//商品
    private RecyclerGoodOrderBeanListBean recyclerGoodOrderBeanListBean = new RecyclerGoodOrderBeanListBean();
    private RecyclerGoodOrderBean recyclerGoodOrderBean;
    private List<RecyclerGoodOrderBean> recyclerGoodOrderBeanList = new ArrayList<>();


    private SendAllShopOrderBeanList sendAllShopOrderBeanListBean = new SendAllShopOrderBeanList();
    private SendAllShopOrderBean sendAllShopOrderBean;

    private List<SendAllShopOrderBean> sendAllShopOrderBeanList = new ArrayList<>();
    private SendGoodOrderListBean sendGoodOrderListBean;

    private List<SendGoodOrderListBean> sendGoodOrderListBeanList = new ArrayList<>();
    private SendOderConfirmBean sendOderConfirmBean;

    /**
     * Count of selected goods found by the last checkout click; zero means there is nothing to
     * order.
     */
    private int selectNum = 0;//选择的商品数量
    /**
     * Sum of price × quantity over the selected goods, recomputed by initPrice and passed on to
     * the order screen.
     */
    private float allPrice;

    private boolean isAllCarSelect;
    /**
     * True in checkout mode and false in delete mode; it decides what the bottom button does and
     * is set only in changePayStatus.
     */
    private boolean mIsToPay = true;

    private String str;

    /**
     * Starts true, and each tap on the title's extra text flips it. Its negation goes to
     * changePayStatus, so the first tap enters delete mode and the second returns to checkout.
     */
    private boolean mIsCancleDel = true;//是取消，还是删除

    @Override
    protected int exInitLayout() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        //tittle描述
        tittleBar.setTitle("购物车");
        tittleBar.setExt("编辑", this);

        //全选
        img_select_all.setOnClickListener(this);
        //去结算，删除购物车
        btn_to_pay.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // The activity is the adapter's click listener, so row controls (shop check, good check,
        // minus, plus) arrive in onClick; long clicks go to longClickListener.
        mShopCarAdapter = new ShopCarAdapter(mActivity, mList, this, longClickListener);
        shop_car_list.setAdapter(mShopCarAdapter);

        //请求网络购物车数据
        startTask("http://203.0.113.10/home/cartList", WHAT_GET_SHOPCAR_LIST, NET_METHOD_POST);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_select_all://全选
                // The flag is toggled first, then allCarSelect pushes it onto every shop and good.
                isAllCarSelect = !isAllCarSelect;
                allCarSelect();
                break;
            case R.id.btn_to_pay://去结算，删除购物车
                if (mIsToPay) {//去结算
                    //重新统计本次选择的商品
                    selectNum = 0;
                    sendGoodOrderListBeanList.clear();
                    recyclerGoodOrderBeanList.clear();
                    sendAllShopOrderBeanList.clear();

                    sendOderConfirmBean = new SendOderConfirmBean();
                    SendGoodOrderListBeanListBean sendGoodOrderListBeanListBean = new SendGoodOrderListBeanListBean();
                    for (int i = 0; i < mList.size(); i++) {
                        ShopCarResultBean shopCarResultBean = mList.get(i);
                        // A fresh goods list per shop, so each shop's order bean holds only that
                        // shop's selected goods.
                        sendGoodOrderListBeanList = new ArrayList<>();

                        for (int ii = 0; ii < shopCarResultBean.goodList.size(); ii++) {
                            ShopCarGoodListBean shopCarGoodListBean = shopCarResultBean.goodList.get(ii);
                            // A new shop order bean is made for each good and points at the shop's
                            // current list; the bean made for the shop's last good is the one
                            // added below.
                            sendAllShopOrderBean = new SendAllShopOrderBean();

                            if (shopCarGoodListBean.isSelect) {
                                sendGoodOrderListBean = new SendGoodOrderListBean();
                                // Numeric ids become strings through concatenation with "".
                                sendGoodOrderListBean.goodId = shopCarGoodListBean.goodId + "";
                                sendGoodOrderListBean.goodNum = shopCarGoodListBean.goodNumber;

                                sendGoodOrderListBean.shoppingCartId = shopCarGoodListBean.cartId + "";

                                sendGoodOrderListBean.dealNull();
                                selectNum++;
                                sendGoodOrderListBeanList.add(sendGoodOrderListBean);

                                //填充下个确认订单相关资料
                                recyclerGoodOrderBean = new RecyclerGoodOrderBean();
                                recyclerGoodOrderBean.goodId = shopCarGoodListBean.goodId;
                                recyclerGoodOrderBean.pic = shopCarGoodListBean.pic;
                                recyclerGoodOrderBeanList.add(recyclerGoodOrderBean);
                            }

                            recyclerGoodOrderBeanListBean.recyclerGoodOrderBeanList = recyclerGoodOrderBeanList;

                            sendAllShopOrderBean.goodOrderList = sendGoodOrderListBeanList;
                            sendAllShopOrderBean.selectMerchantCoupon = "";
                            sendAllShopOrderBean.dealNull();

                        }
                        //购物车中，选择了那些商品
                        if (!sendGoodOrderListBeanList.isEmpty()) {
                            sendAllShopOrderBeanList.add(sendAllShopOrderBean);
                        }
                        sendAllShopOrderBeanListBean.sendAllShopOrderBeanList = sendAllShopOrderBeanList;

                        // The uid is taken from the logged-in user held by KLApplication.
                        sendOderConfirmBean.uid = KLApplication.getAdminUser().memberId + "";


                        sendOderConfirmBean.allShopOrder = sendAllShopOrderBeanList;
                    }

                    // The JSON of the confirm bean is kept in str. The order screen receives the
                    // display list, the per-shop order list and allPrice as Bundle extras.
                    if (selectNum != 0) {
                        str = new Gson().toJson(sendOderConfirmBean);
                        AbToastUtil.showToast(mActivity, "去支付");

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("recyclerGoodOrderBeanListBean", recyclerGoodOrderBeanListBean);
                        //网络请求数据
                        bundle.putSerializable("sendAllShopOrderBeanListBean", sendAllShopOrderBeanListBean);
                        bundle.putFloat("allPrice", allPrice);

                        Intent intent = new Intent(mActivity, ConfirmOrderActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {
                        AbToastUtil.showToast(mActivity, "未选择商品");
                    }
                } else {//删除购物车
                    //mList 内部存货 ShopCarResultBean(shop)   ShopCarGoodListBean(good内部成员)
                    deletGoodList.clear();

                    //得到所有商店内 被选中的商品goodBean
                    for (int i = 0; i < mList.size(); i++) {
                        for (int ii = 0; ii < mList.get(i).goodList.size(); ii++) {
                            if (mList.get(i).goodList.get(ii).isSelect) {
                                //获得所有被选中的 商品对象
                                deletGoodList.add(mList.get(i).goodList.get(ii));
                            }
                        }
                    }

                    //2.根据被选中商品的 goodId 删除
                    if (deletGoodList.size() != 0) {
                        for (int i = 0; i < deletGoodList.size(); i++) {
                            // One delete request is sent per selected good. deletGoodId is set
                            // before each startTask so that onStart can put it into that request's
                            // parameters.
                            deletGoodId = deletGoodList.get(i).goodId;
                            startTask("http://203.0.113.10/home/doCart", WHAT_DELET_SHOP_CAR, NET_METHOD_POST);
                        }
                    }

                    //0.清空 datalist
                    mList = new ArrayList<ShopCarResultBean>();
                    //1.重置 adapter
                    mShopCarAdapter = new ShopCarAdapter(mActivity, mList, this, longClickListener);
                    shop_car_list.setAdapter(mShopCarAdapter);
                    //3.重新加载
                    startTask("http://203.0.113.10/home/cartList", WHAT_GET_SHOPCAR_LIST, NET_METHOD_POST);
                    //4.重置总价
                    initPrice();

                    AbToastUtil.showToast(mActivity, "删除所有");
                }
                break;

            case R.id.car_select://list  customView 点击事件

                // The shop check's tag holds the shop's index in mList; the shop's new state is
                // the opposite of its current one.
                int position = (int) v.getTag();//通过tag 传递过来  --> 商店的位置
                carSelect(position, !mList.get(position).isSelect);
                break;
            case R.id.good_select:
                // In a TagBean, position1 is the shop index in mList and position2 is the good's
                // index within that shop's goodList.
                TagBean tagBean = (TagBean) v.getTag();
                goodSelect(tagBean);
                break;

            case R.id.btn_min:
                TagBean cbean = (TagBean) v.getTag();
                int number = mList.get(cbean.position1).goodList.get(cbean.position2).goodNumber;
                // Quantity can't go below 1. At 1 the click only shows a toast; at 3 it becomes 2,
                // the list refreshes and the price is recomputed.
                if (number <= 1) {
                    AbToastUtil.showToast(mActivity, "数量不能小于0");
                    return;
                }
                number -= 1;
                mList.get(cbean.position1).goodList.get(cbean.position2).goodNumber = number;
                mShopCarAdapter.notifyDataSetChanged();
                initPrice();
                break;
            case R.id.btn_add:
                TagBean cccbean = (TagBean) v.getTag();
                int stock = mList.get(cccbean.position1).goodList.get(cccbean.position2).stock;
                int number3 = mList.get(cccbean.position1).goodList.get(cccbean.position2).goodNumber;
                // Quantity can't exceed the good's stock. With stock 5 and quantity 5 the click is
                // refused; at 4 it becomes 5.
                if (number3 >= stock) {
                    AbToastUtil.showToast(mActivity, "数量不能大于库存");
                    return;
                }
                number3 += 1;
                mList.get(cccbean.position1).goodList.get(cccbean.position2).goodNumber = number3;
                mShopCarAdapter.notifyDataSetChanged();
                initPrice();
                break;
            case R.id.pub_tv_ext://tittle 编辑 与 取消
                // Switching mode also resets the selection: entering delete mode selects
                // everything, and leaving it clears everything.
                mIsCancleDel = !mIsCancleDel;
                changePayStatus(!mIsCancleDel);

                break;
        }
    }

    @Override
    protected String[] exInitReceiver() {
        // An empty action array, so the receiver callback below has nothing to handle.
        return new String[0];
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // Returns the request parameters for the given code; an unknown code leaves the map null.
        Map startParamMap = null;
        switch (what) {
            case WHAT_GET_SHOPCAR_LIST://获取购物车数据
                startParamMap = MgrNet.getShopNet().getShopCarParam(mActivity);
                break;
            case WHAT_DELET_SHOP_CAR:
                // The delete request carries the member id and the current deletGoodId, both as
                // strings.
                startParamMap = MgrNet.getShopNet().deletShopCarParam(mActivity, KLApplication.getAdminUser().memberId + "", deletGoodId + "");
                break;
        }

        return startParamMap;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // The body is parsed into Result. Code 0 means success; any other code shows the server's
        // msg, and a body that parses to null shows a generic empty-response tip.
        Result net = Ex.T().getString2Cls(result, Result.class);

        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_SHOPCAR_LIST:
                    // mList is cleared and refilled in place. If the data parses to null, the list
                    // stays empty and the adapter is not notified.
                    mList.clear();
                    List<ShopCarResultBean> resultList = Ex.T().getStringT2List(net.data, ShopCarResultBean.class);
                    if (resultList != null) {
                        mList.addAll(resultList);
                        mShopCarAdapter.notifyDataSetChanged();
                    }
                    break;
                case WHAT_DELET_SHOP_CAR:
                    AbToastUtil.showToast(mActivity, "成功");
                    // Each successful delete requests the cart again, so deleting several goods
                    // causes several reloads.
                    startTask("http://203.0.113.10/home/cartList", WHAT_GET_SHOPCAR_LIST, NET_METHOD_POST);

                    break;
            }
        } else if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：status:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // The error message is first tried as Result JSON so that its msg can be shown. Any
        // exception while parsing it or reading msg falls back to the raw message.
        try {
            Result net = Ex.T().getString2Cls(message, Result.class);
            AbToastUtil.showToast(mActivity, net.msg);
        } catch (Exception mE) {
            AbToastUtil.showToast(mActivity, message);
        }
    }

    /*----------------------------------------- listener -----------------------------------*/


    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A long click on a row opens the delete/collect dialog. Returning false leaves the
            // long click unconsumed.
            TagBean bean = (TagBean) v.getTag();
            showDelCollectDialog(bean);
            return false;
        }
    };


    private void showDelCollectDialog(TagBean bean) {
        KLOperationAlertDialog.getInstance(mActivity).showDelectCollectView(new KLDialogCallback() {
            @Override
            public void onClick(int code) {
                // The left button is the delete choice and any other code is the collect choice;
                // both only show a toast.
                if (code == KLDialogCallback.DIALOG_LEFT) {
                    AbToastUtil.showToast(mActivity, "删除");
                } else {
                    AbToastUtil.showToast(mActivity, "收藏");
                }
            }
        });
    }

    /*----------------------------------------- 共同 -----------------------------------*/

    private void allCarSelect() {
        //全选按钮
        if (isAllCarSelect) {
            // The icon follows the flag that onClick or changePayStatus has just set.
            img_select_all.setImageResource(R.mipmap.gouwuche_xuanzhong);
        } else {
            img_select_all.setImageResource(R.mipmap.gouwuche_weixuan);
        }

        //商店list全选
        for (int i = 0; i < mList.size(); i++) {
            // Each shop is set here and then passed to carSelect, which also sets all its goods,
            // refreshes the select-all icon and recomputes the price for every shop in turn.
            ShopCarResultBean shopCarResultBean = mList.get(i);
            shopCarResultBean.isSelect = isAllCarSelect;

            carSelect(i, isAllCarSelect);//商店全选
        }
        mShopCarAdapter.notifyDataSetChanged();
        initPrice();
    }


    /*----------------------------------------- 商店选中 -----------------------------------*/

    private void carSelect(int position, boolean isSelectAll) {
        //商店全选 true || false || 角标.....
        mList.get(position).isSelect = isSelectAll;
        //判断是否全选
        isAllCarSeclet();

        //商店中的所有商品变色
        boolean select = mList.get(position).isSelect;
        // Every good in the shop takes the shop's state, so checking a shop checks all of its
        // goods and unchecking it clears them.
        for (ShopCarGoodListBean goodsBean : mList.get(position).goodList) {
            goodsBean.isSelect = select;
        }
        mShopCarAdapter.notifyDataSetChanged();
        initPrice();
    }

    /*----------------------------------------- 商品选中 -----------------------------------*/

    private void goodSelect(TagBean bean) {
        // The good's check flips; its shop then counts as selected only if all of the shop's goods
        // are, and the select-all icon is refreshed from the shop flags.
        ShopCarGoodListBean goodBean = mList.get(bean.position1).goodList.get(bean.position2);

        //点击一个商品，然后判断该商品的所在商店是否为：全选状态
        goodBean.isSelect = !goodBean.isSelect;

        isCarSeclet(bean.position1);

        //全选按钮
        isAllCarSeclet();

        mShopCarAdapter.notifyDataSetChanged();
        initPrice();
    }

    //判断该商店的全选
    private void isCarSeclet(int carPos) {
        // A shop is marked selected only when every good is selected. A shop with no goods stays
        // selected, because the loop finds nothing unselected.
        boolean isAllSelect = true;
        for (ShopCarGoodListBean goodsBean : mList.get(carPos).goodList) {
            if (!goodsBean.isSelect) {
                isAllSelect = false;
            }
        }
        mList.get(carPos).isSelect = isAllSelect;
    }

    private void isAllCarSeclet() {
        //商店list全选
        boolean allCarSelect = true;
        // Only the icon is updated here, not isAllCarSelect. An empty cart shows the selected
        // icon, because no shop is found unselected.
        for (ShopCarResultBean bean : mList) {
            if (!bean.isSelect) {
                allCarSelect = false;
            }
        }
        if (allCarSelect) {
            img_select_all.setImageResource(R.mipmap.gouwuche_xuanzhong);
        } else {
            img_select_all.setImageResource(R.mipmap.gouwuche_weixuan);
        }
    }

    /*----------------------------------------- 价格 -----------------------------------*/

    private void initPrice() {
        // Only selected goods count. For example, selected goods at 12.5 × 2 and 30 × 1 give 55.0,
        // shown as "¥ 55.0"; unselected goods add nothing.
        allPrice = 0.0f;
        for (ShopCarResultBean bean : mList) {
            for (ShopCarGoodListBean goodsBean : bean.goodList) {
                if (goodsBean.isSelect) {
                    allPrice += (goodsBean.price) * (goodsBean.goodNumber);
                }
            }
        }
        tv_price.setText("¥ " + allPrice);

    }

    /*----------------------------------------- 切换支付按钮 -----------------------------------*/

    private void changePayStatus(boolean isDel) {
        // Delete mode selects everything and switches the button image and title text to cancel;
        // checkout mode clears every selection and restores the edit text.
        if (isDel) {//删除
            mIsToPay = false;
            //对所有list进行全选操作
            isAllCarSelect = true;
            allCarSelect();
            btn_to_pay.setImageResource(R.mipmap.gouwuche_shanchu_idianji);

            tittleBar.setExt("取消", this);
        } else {//去支付
            mIsToPay = true;
            isAllCarSelect = false;
            allCarSelect();
            btn_to_pay.setImageResource(R.mipmap.gouwuche_qujiesuan_dianji);
            tittleBar.setExt("编辑", this);
        }

    }

    /**
     * Otto calls this when an OnRefreshEventShopCar is posted on a bus this activity is registered
     * with; it reloads the cart from scratch.
     */
    @Subscribe
    public void onEventMainThread(OnRefreshEventShopCar event) {

        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TagBean bean = (TagBean) v.getTag();
                showDelCollectDialog(bean);
                return false;
            }
        };


        // A new empty list and a new adapter show an empty cart until the list request's onSuccess
        // fills it. The icon and price are then reset against the empty list.
        mList = new ArrayList<ShopCarResultBean>();
        mShopCarAdapter = new ShopCarAdapter(mActivity, mList, this, longClickListener);
        shop_car_list.setAdapter(mShopCarAdapter);

        //请求网络购物车数据
        startTask("http://203.0.113.10/home/cartList", WHAT_GET_SHOPCAR_LIST, NET_METHOD_POST);

        isAllCarSeclet();
        initPrice();
    }

}
