/*
 * Shows the shopping cart as a list of shops, each holding goods, and lets the user select goods,
 * change counts, delete goods and check out. Every server call goes through startTask with a WHAT
 * code. onStart builds that call's parameters from fields such as deletGoodId and num, and
 * onSuccess or onError handles the answer by the same code. mList is the shared model behind
 * ShopCarAdapter: the selection flags of shops and goods live in its beans, and initPrice totals
 * the selected goods after each change. The pay button either builds the order beans and opens
 * ConfirmOrderActivity, or, in edit mode, deletes the selected goods and reloads the cart.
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
import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;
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

/**
 * 购物车
 */

public class ShoppingCarFragment extends ExBaseFragment implements ExReceiverIble, ExNetIble, View.OnClickListener {

    /**
     * Request codes. Each is passed to startTask and switched on in onStart to build parameters
     * and in onSuccess to handle the answer, so each value must stay distinct.
     */
    private final static int WHAT_GET_SHOPCAR_LIST = 1;//获取购物车列表
    private final static int WHAT_DELET_SHOP_CAR = 2;//删除购物车
    private final static int WAHT_DO_COLLECT = 3;//关注商品
    private final static int WHAT_ADD_SHOP_CAR = 4;//添加购物车
    private final static int WHAT_DELET_ONE_GOODSHOP_CAR = 5;//修改购物车商品数量


    private TextView tv_price;
    private ImageView btn_to_pay;
    private ListView shop_car_list;
    private ImageView img_select_all;
    private ShopCarAdapter mShopCarAdapter;
    /**
     * Whether the select-all box is checked. allCarSelect pushes it down to every shop and good.
     * changePayStatus forces it true when edit mode opens and false when it closes.
     */
    private boolean isAllCarSelect;
    /**
     * Holds this fragment so the dialog callback in showDelCollectDialog, where this means the
     * callback, can still hand the fragment to ShopCarAdapter as its click listener.
     */
    private View.OnClickListener onClickListener = this;
    /**
     * Shared by several flows: deletes, count changes and collect all read it in onStart. It holds
     * the good id of whichever request was set up last.
     */
    private int deletGoodId;//要删除的商品id
    /**
     * Set to the number of delete requests before they are sent, and decremented only on an answer
     * with code 0.
     */
    private int mDeletesLeft;// deletes not yet answered; the cart reloads after the last one
    /**
     * Kept in step with mPendingNums: the same index holds a row and the count asked for it.
     * onSuccess and onError remove index 0 of both, so answers are paired with requests in the
     * order the requests were sent.
     */
    private final List<ShopCarGoodListBean> mPendingRows = new ArrayList<>();// rows whose count change awaits an answer
    private final List<Integer> mPendingNums = new ArrayList<>();// counts asked for those rows
    private int addGoodId;//要添加的商品id
    /**
     * Sum of price times goodNumber over the selected goods. initPrice recomputes it, and checkout
     * passes it to the order screen.
     */
    private float allPrice;
    private KLTittleBar tittleBar;
    private SendGoodOrderListBean sendGoodOrderListBean;
    private RecyclerGoodOrderBean recyclerGoodOrderBean;
    private SendAllShopOrderBean sendAllShopOrderBean;

    /**
     * Model for the adapter, with one ShopCarResultBean per shop, each holding its goodList.
     * Several flows replace it with a new empty list and a new adapter before reloading.
     */
    private List<ShopCarResultBean> mList = new ArrayList<>();

    /**
     * Goods chosen for deletion in edit mode, rebuilt on each press of the pay button.
     */
    private List<ShopCarGoodListBean> deletGoodList = new ArrayList<>();

    private ShopCarGoodListBean shopCarGoodListBean = new ShopCarGoodListBean();

    private ShopCarGoodListBean deletShopCarGoodListBean = new ShopCarGoodListBean();

    //传递订单
    private RecyclerGoodOrderBeanListBean recyclerGoodOrderBeanListBean = new RecyclerGoodOrderBeanListBean();
    private List<RecyclerGoodOrderBean> recyclerGoodOrderBeanList = new ArrayList<>();

    private SendAllShopOrderBeanList sendAllShopOrderBeanListBean = new SendAllShopOrderBeanList();
    private List<SendAllShopOrderBean> sendAllShopOrderBeanList = new ArrayList<>();

    private List<SendGoodOrderListBean> sendGoodOrderListBeanList= new ArrayList<>();

    private SendOderConfirmBean sendOderConfirmBean;
    private String sendOrderJson;

    /**
     * Number of selected goods found while building an order. Zero stops checkout with a toast.
     */
    private int selectNum = 0;
    private TagBean tagBean;

    /**
     * True in normal mode, where the pay button checks out. False in edit mode, where the same
     * button deletes the selected goods.
     */
    private boolean mIsToPay = true;
    /**
     * Starts true and flips on each edit-button press. Its negation is the edit-mode flag passed
     * to changePayStatus.
     */
    private boolean mIsCancleDel = true;
    /**
     * Scratch values for the minus and plus buttons. onStart also reads num as the count to send,
     * and as the count for an add.
     */
    private int stock = 0;
    private int num = 0;
    private boolean hasGoToPay = false;
    /**
     * Reused for every checkout, so each launch of the order screen overwrites the same three
     * keys.
     */
    private Bundle bundle = new Bundle();


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    protected void exInitBundle() {
        // Passes this fragment as both the ExReceiverIble and the ExNetIble argument.
        this.initIble(this, this);

    }

    @Override
    protected void exInitView(View view) {

        btn_to_pay = (ImageView) view.findViewById(R.id.btn_to_pay);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        img_select_all = (ImageView) view.findViewById(R.id.img_select_all);
        shop_car_list = (ListView) view.findViewById(R.id.shop_car_list);
        tittleBar = (KLTittleBar) view.findViewById(R.id.tittleBar);
        tittleBar.setTitle("购物车");
        // Removes all four compound drawables from the back view, so no arrow shows beside it.
        tittleBar.getBack().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The extra title button starts as 编辑. changePayStatus later switches its text between 编辑
        // and 取消.
        tittleBar.setExt("编辑", this);

        img_select_all.setOnClickListener(this);
        btn_to_pay.setOnClickListener(this);

    }

    @Override
    protected void exInitAfter() {

        // onClick expects a view with id car_select to carry the shop index as its tag. Views with
        // ids good_select, btn_min and btn_add carry a TagBean, where position1 is the shop index
        // and position2 the good index.
        mShopCarAdapter = new ShopCarAdapter(mActivity, mList, this, longClickListener);
        shop_car_list.setAdapter(mShopCarAdapter);
        // First load of the cart. onStart returns no parameters and opens login when the user is
        // not logged in.
        startTask("http://203.0.113.10/home/cartList", WHAT_GET_SHOPCAR_LIST, NET_METHOD_POST);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_select_all:
                isAllCarSelect = !isAllCarSelect;
                allCarSelect();
                break;
            case R.id.btn_to_pay://结算

                // Normal mode rebuilds every order bean from scratch, so a previous checkout
                // leaves nothing behind.
                if (mIsToPay) {
                    recyclerGoodOrderBeanListBean = new RecyclerGoodOrderBeanListBean();
                    sendAllShopOrderBeanListBean = new SendAllShopOrderBeanList();
                    sendAllShopOrderBeanList = new ArrayList<>();
                    sendOderConfirmBean = new SendOderConfirmBean();
                    new SendGoodOrderListBeanListBean();
                    recyclerGoodOrderBeanList = new ArrayList<>();
                    selectNum = 0;

                    // Walks each shop. Each selected good adds a SendGoodOrderListBean to the
                    // order request and a RecyclerGoodOrderBean, holding id and picture, to the
                    // display list.
                    for (int i = 0; i < mList.size(); i++) {//供应商数量
                        ShopCarResultBean shopCarResultBean = mList.get(i);
                        sendGoodOrderListBeanList = new ArrayList<>();
                        sendAllShopOrderBean = new SendAllShopOrderBean();

                        for (int j = 0; j < shopCarResultBean.goodList.size(); j++) {//该供应商中商品数量
                            ShopCarGoodListBean shopCarGoodListBean = shopCarResultBean.goodList.get(j);
                            if (shopCarGoodListBean.isSelect) {
                                sendGoodOrderListBean = new SendGoodOrderListBean();
                                sendGoodOrderListBean.goodId = shopCarGoodListBean.goodId + "";
                                sendGoodOrderListBean.goodNum = shopCarGoodListBean.goodNumber;
                                sendGoodOrderListBean.shoppingCartId = shopCarGoodListBean.cartId + "";
                                sendGoodOrderListBean.dealNull();//处理传空值

                                selectNum++;

                                sendGoodOrderListBeanList.add(sendGoodOrderListBean);

                                //传递订单商品
                                recyclerGoodOrderBean = new RecyclerGoodOrderBean();
                                recyclerGoodOrderBean.goodId = shopCarGoodListBean.goodId;
                                recyclerGoodOrderBean.pic = shopCarGoodListBean.pic;

                                recyclerGoodOrderBeanList.add(recyclerGoodOrderBean);
                            }
                            recyclerGoodOrderBeanListBean.recyclerGoodOrderBeanList = recyclerGoodOrderBeanList;
                            sendAllShopOrderBean.goodOrderList = sendGoodOrderListBeanList;
                            sendAllShopOrderBean.selectMerchantCoupon = "";
                            sendAllShopOrderBean.dealNull();//处理传空值
                        }
                        // A shop joins the order only if at least one of its goods is selected.
                        // For example, shop A with 2 selected goods and shop B with none give a
                        // list holding only A.
                        if (!sendGoodOrderListBeanList.isEmpty()) {
                            sendAllShopOrderBeanList.add(sendAllShopOrderBean);
                        }
                        sendAllShopOrderBeanListBean.sendAllShopOrderBeanList = sendAllShopOrderBeanList;
                        // uid comes from the logged-in member. allShopOrder refers to the same
                        // list object as the one in sendAllShopOrderBeanListBean.
                        sendOderConfirmBean.uid = KLApplication.getAdminUser().memberId + "";
                        sendOderConfirmBean.allShopOrder = sendAllShopOrderBeanList;

                    }//供应商
                    // Checked after the loop, so nothing is serialised or opened when no good is
                    // selected, even if the cart holds shops.
                    if (selectNum == 0) {
                        AbToastUtil.showToast(mActivity, "未选择商品");
                        return;
                    }


                    sendOrderJson = new Gson().toJson(sendOderConfirmBean);
                    // The order screen receives the display list, the per-shop order list and the
                    // total as initPrice last computed it.
                    bundle.putSerializable("recyclerGoodOrderBeanListBean", recyclerGoodOrderBeanListBean);
                    bundle.putSerializable("sendAllShopOrderBeanListBean", sendAllShopOrderBeanListBean);
                    bundle.putFloat("allPrice", allPrice);
                    hasGoToPay = !hasGoToPay;

                    AbLogUtil.e(this.getActivity().getClass().getSimpleName() + "recyclerGoodOrderBeanListBean的size", recyclerGoodOrderBeanListBean.recyclerGoodOrderBeanList.size() + "");
                    AbLogUtil.e(this.getActivity().getClass().getSimpleName() + "sendAllShopOrderBeanListBean的size", sendAllShopOrderBeanListBean.sendAllShopOrderBeanList.size() + "");

                    Intent intent = new Intent(mActivity, ConfirmOrderActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {

                    // Edit mode: gather every selected good across all shops.
                    deletGoodList.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        for (int j = 0; j < mList.get(i).goodList.size(); j++) {
                            if (mList.get(i).goodList.get(j).isSelect) {
                                deletGoodList.add(mList.get(i).goodList.get(j));
                            }
                        }
                    }

                    // mDeletesLeft is set to the full count before the loop so each answer can
                    // count down. Each request is started right after deletGoodId is set to that
                    // good's id.
                    if (deletGoodList.size() != 0) {
                        mDeletesLeft = deletGoodList.size();
                        for (int i = 0; i < deletGoodList.size(); i++) {
                            deletGoodId = deletGoodList.get(i).goodId;
                            startTask("http://203.0.113.10/home/doCart", WHAT_DELET_SHOP_CAR, NET_METHOD_POST);

                        }
                    }
                    // The list and adapter are replaced at once and the cart is requested again.
                    // The screen empties and initPrice shows ¥ 0.0 until the reload answers.
                    mList = new ArrayList<>();
                    mShopCarAdapter = new ShopCarAdapter(mActivity, mList, this, longClickListener);
                    shop_car_list.setAdapter(mShopCarAdapter);
                    startTask("http://203.0.113.10/home/cartList", WHAT_GET_SHOPCAR_LIST, NET_METHOD_POST);
                    initPrice();
                    AbToastUtil.showToast(mActivity, "删除所有");
                }

                break;
            case R.id.car_select://店铺选择

                // The tag holds the shop index, and the new shop state is the opposite of its
                // current one.
                int idx = (int) v.getTag();
                carSelect(idx, !mList.get(idx).isSelect);
                break;

            case R.id.good_select://单选

                TagBean bean = (TagBean) v.getTag();
                goodSelect(bean);
                break;

            case R.id.btn_min://-
                tagBean = (TagBean) v.getTag();
                // For example, goodNumber 3 gives num 2 and a request for 2. goodNumber 1 gives 0,
                // which is refused with a toast and sends no request.
                num = mList.get(tagBean.position1).goodList.get(tagBean.position2).goodNumber;
                num--;
                if (num <= 0) {

                    AbToastUtil.showToast(mActivity, "数量不能小于0");

                } else {
                    deletGoodId = mList.get(tagBean.position1).goodList.get(tagBean.position2).goodId;
                    // The row and count are queued. The row's goodNumber changes only when the
                    // answer succeeds, so initPrice here still uses the old count.
                    mPendingRows.add(mList.get(tagBean.position1).goodList.get(tagBean.position2));
                    mPendingNums.add(num);
                    startTask("http://203.0.113.10/home/doCart", WHAT_DELET_ONE_GOODSHOP_CAR, NET_METHOD_POST);
                    isAllCarSeclet();
                    initPrice();
                }
                break;
            case R.id.btn_add://+
                tagBean = (TagBean) v.getTag();
                num = mList.get(tagBean.position1).goodList.get(tagBean.position2).goodNumber;
                deletGoodId = mList.get(tagBean.position1).goodList.get(tagBean.position2).goodId;
                // For example, goodNumber 5 with stock 5 gives num 6, which is refused. With stock
                // 6, a request for 6 is queued and sent.
                stock = mList.get(tagBean.position1).goodList.get(tagBean.position2).stock;

                num++;
                if (num > stock) {
                    AbToastUtil.showToast(mActivity, "数量不能大于库存");
                } else {
                    mPendingRows.add(mList.get(tagBean.position1).goodList.get(tagBean.position2));
                    mPendingNums.add(num);
                    startTask("http://203.0.113.10/home/doCart", WHAT_DELET_ONE_GOODSHOP_CAR, NET_METHOD_POST);
                    isAllCarSeclet();
                    initPrice();

                }
                break;
            case R.id.pub_tv_ext://编辑
                // Flip, then pass the negation. From the start value true, the first press calls
                // changePayStatus(true) and enters delete mode.
                mIsCancleDel = !mIsCancleDel;
                changePayStatus(!mIsCancleDel);
                break;
        }
    }

    //长按删除商品
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {//删除

            final TagBean bean = (TagBean) v.getTag();
            showDelCollectDialog(bean);

            // Returning false leaves the long press unconsumed.
            return false;
        }
    };

    @Override
    protected String[] exInitReceiver() {
        // Returns an empty array of actions, and onReceiver below does nothing.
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

        // Stays null for a list load when the user is not logged in, and for any code not listed
        // below.
        Map<String, String> stringStringMap = null;

        switch (what) {
            case WHAT_GET_SHOPCAR_LIST://获取购物车列表

                if (KLApplication.isLogin()) {

                    stringStringMap = MgrNet.getShopNet().getShopCarParam(mActivity);
                } else {
                    KLApplication.showLoginActivity(mActivity);
                }

                break;
            case WHAT_DELET_SHOP_CAR://删除购物车
                // Uses the member id and deletGoodId as they are when this runs, so deletGoodId
                // must already hold the id for this request.
                stringStringMap = MgrNet.getShopNet().deletShopCarParam(mActivity, KLApplication.getAdminUser().memberId + "", deletGoodId + "");
                break;

            case WAHT_DO_COLLECT://收藏商品

                stringStringMap = MgrNet.getActionNet().doCollect(mActivity, 1, deletGoodId + "", KLApplication.getAdminUser().memberId, 1);

                break;

            case WHAT_ADD_SHOP_CAR://添加购物车

                stringStringMap = MgrNet.getActionNet().doAddShopCar(mActivity, addGoodId, num, KLApplication.getAdminUser().memberId);

                break;

            case WHAT_DELET_ONE_GOODSHOP_CAR://修改购物车商品数量
                // Sends the new count num, not a difference. The minus or plus branch of onClick
                // sets num and deletGoodId before calling startTask.
                stringStringMap = MgrNet.getShopNet().deletShopCarParamOnePiece(mActivity, num + "", KLApplication.getAdminUser().memberId + "", deletGoodId + "");
                break;
        }

        return stringStringMap;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        // Returns null. Every request here uses the string map from onStart.
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean isCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // Parses the reply as a Result. Code 0 means success, any other code shows its msg, and a
        // null result shows the empty-request tip.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        ShopCarGoodListBean pendingRow = null;
        int pendingNum = 0;
        // The head of the pending queue is removed before the code check. A failed count change
        // therefore also drops its entry, and the next answer pairs with the next request.
        if (what == WHAT_DELET_ONE_GOODSHOP_CAR && !mPendingRows.isEmpty()) {
            pendingRow = mPendingRows.remove(0);
            pendingNum = mPendingNums.remove(0);
        }
        if (null != net && 0 == net.code) {
            switch (what) {
                case WHAT_GET_SHOPCAR_LIST:
                    // Clears first so a reload never duplicates rows. When data parses to null,
                    // the list stays empty.
                    mList.clear();
                    List<ShopCarResultBean> list = Ex.T().getStringT2List(net.data, ShopCarResultBean.class);
                    if (null != list) {
                        mList.addAll(list);
                        mShopCarAdapter = new ShopCarAdapter(mActivity, mList, this, longClickListener);
                        shop_car_list.setAdapter(mShopCarAdapter);
                        // Reapplies the current select-all flag to the fresh rows, which also sets
                        // the icon and the total.
                        allCarSelect();
                    }
                    break;
                case WHAT_ADD_SHOP_CAR:

                    // After an add, the list is reset and the cart reloaded from the server.
                    mList = new ArrayList<>();
                    mShopCarAdapter = new ShopCarAdapter(mActivity, mList, this, longClickListener);
                    shop_car_list.setAdapter(mShopCarAdapter);
                    startTask("http://203.0.113.10/home/cartList", WHAT_GET_SHOPCAR_LIST, NET_METHOD_POST);
                    allCarSelect();

                    break;

                case WHAT_DELET_SHOP_CAR:
                    // Counts down per successful delete and reloads the cart once, after the last
                    // one. For example, three deletes reload on the third success.
                    if (--mDeletesLeft == 0) {
                        startTask("http://203.0.113.10/home/cartList", WHAT_GET_SHOPCAR_LIST, NET_METHOD_POST);
                    }
                    break;

                case WHAT_DELET_ONE_GOODSHOP_CAR:

                    // Only now is the stored count changed to the one asked for, before the list
                    // and total refresh.
                    if (pendingRow != null) {
                        pendingRow.goodNumber = pendingNum;
                    }
                    mShopCarAdapter.notifyDataSetChanged();
                    initPrice();
                    AbToastUtil.showToast(mActivity, "成功");
                    break;
            }
        } else if (null == net) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：status:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream is, HashMap<String, String> headers, boolean isCache) {
    }

    @Override
    public void onError(int what, int e, String message) {
        // Drops the oldest pending count change, so the queues stay paired with later answers.
        if (what == WHAT_DELET_ONE_GOODSHOP_CAR && !mPendingRows.isEmpty()) {
            mPendingRows.remove(0);
            mPendingNums.remove(0);
        }
        try {
            // The error message may itself be a JSON Result. If parsing it or reading msg throws,
            // the raw message is shown instead.
            Result<?> net = Ex.T().getString2Cls(message, Result.class);
            AbToastUtil.showToast(mActivity, net.msg);
        } catch (Exception ex) {
            AbToastUtil.showToast(mActivity, message);
        }
    }


    private void showDelCollectDialog(final TagBean bean) {

        KLOperationAlertDialog.getInstance(mActivity).showDelectCollectView(new KLDialogCallback() {

                    @Override
                    public void onClick(int type) {
                        switch (type) {

                            // Only the left button acts; any other type does nothing.
                            case KLDialogCallback.DIALOG_LEFT://删除

                                AbToastUtil.showToast(mActivity, "删除");
                                // The good is read from mList before mList is replaced below,
                                // because the tag holds only positions.
                                deletGoodId = mList.get(bean.position1).goodList.get(bean.position2).goodId;
                                // A single delete: its successful answer brings the count to zero
                                // and starts a reload, in addition to the one started here.
                                mDeletesLeft = 1;

                                startTask("http://203.0.113.10/home/doCart", WHAT_DELET_SHOP_CAR, NET_METHOD_POST);
                                mList = new ArrayList<>();
                                mShopCarAdapter = new ShopCarAdapter(mActivity, mList, onClickListener, longClickListener);
                                shop_car_list.setAdapter(mShopCarAdapter);
                                startTask("http://203.0.113.10/home/cartList", WHAT_GET_SHOPCAR_LIST, NET_METHOD_POST);
                                initPrice();

                                break;
                        }
                    }
                }
        );
    }


    /**
     * 全选
     */
    private void allCarSelect() {
        if (isAllCarSelect) {
            img_select_all.setImageResource(R.mipmap.gouwuche_xuanzhong);
        } else {
            img_select_all.setImageResource(R.mipmap.gouwuche_weixuan);
        }
        // carSelect also sets each good's flag and recomputes the total. After the loop, the
        // adapter and price refresh once more.
        for (int i = 0; i < mList.size(); i++) {
            ShopCarResultBean resultBean = mList.get(i);
            resultBean.isSelect = isAllCarSelect;
            carSelect(i, isAllCarSelect);
        }
        mShopCarAdapter.notifyDataSetChanged();

        initPrice();


    }

    /**
     * 店铺选择
     */
    private void carSelect(int position, boolean selectAll) {
        mList.get(position).isSelect = selectAll;
        // Runs after the shop flag is set, so the select-all icon reflects the new state. It shows
        // checked only when every shop is selected.
        isAllCarSeclet();
        boolean select = mList.get(position).isSelect ? true : false;
        // Copies the shop flag onto every good in that shop.
        for (ShopCarGoodListBean goodsBean : mList.get(position).goodList) {
            goodsBean.isSelect = select;
        }
        mShopCarAdapter.notifyDataSetChanged();
        initPrice();
    }

    /**
     * 商品选择判断
     */
    private void goodSelect(TagBean bean) {
        ShopCarGoodListBean goodBean = mList.get(bean.position1).goodList.get(bean.position2);
        goodBean.isSelect = !goodBean.isSelect;
        // The shop counts as selected only if all its goods now are, and the select-all icon then
        // follows from the shops.
        isCarSeclet(bean.position1);
        isAllCarSeclet();
        mShopCarAdapter.notifyDataSetChanged();
        initPrice();
    }

    /**
     * 店铺选择判断
     */
    private void isCarSeclet(int carSelect) {
        // Starts true, so a shop with an empty goodList counts as selected.
        boolean goodSelect = true;

        for (ShopCarGoodListBean goodsBean : mList.get(carSelect).goodList) {
            if (goodsBean.isSelect == false) {
                goodSelect = false;
            }
        }
        mList.get(carSelect).isSelect = goodSelect;
    }

    /**
     * 全选判断
     */
    private void isAllCarSeclet() {
        // With an empty cart the loop never clears this, so the checked icon shows. Only the icon
        // changes here, not isAllCarSelect.
        boolean carSelect = true;
        for (ShopCarResultBean resultBean : mList) {
            if (resultBean.isSelect == false) {
                carSelect = false;
            }
        }
        if (carSelect) {
            img_select_all.setImageResource(R.mipmap.gouwuche_xuanzhong);
        } else {
            img_select_all.setImageResource(R.mipmap.gouwuche_weixuan);
        }
    }

    //刷新该页面
    @Subscribe
    public void onEventMainThread(OnRefreshEventShopCar onConfirmOrderEvent) {

        // An OnRefreshEventShopCar empties the screen and reloads the cart from the server.
        mList = new ArrayList<>();
        mShopCarAdapter = new ShopCarAdapter(mActivity, mList, this, longClickListener);
        shop_car_list.setAdapter(mShopCarAdapter);
        startTask("http://203.0.113.10/home/cartList", WHAT_GET_SHOPCAR_LIST, NET_METHOD_POST);
    }


    //计算价格
    private void initPrice() {
        // For example, goods at 12.5 × 2 and 3.0 × 1, both selected, give 28.0, shown as ¥ 28.0.
        // Unselected goods add nothing.
        allPrice = 0;
        for (ShopCarResultBean resultBean : mList) {
            for (ShopCarGoodListBean goodsBean : resultBean.goodList) {
                if (goodsBean.isSelect == true) {
                    allPrice += goodsBean.price * goodsBean.goodNumber;
                }
            }
        }

        tv_price.setText("¥ " + allPrice);


    }


    /**
     * 切换结算状态
     *
     * @param isDel 是否进入删除状态
     */
    private void changePayStatus(boolean isDel) {
        // Entering delete mode selects everything and turns the pay button into a delete button.
        // Leaving it clears every selection and restores checkout.
        if (isDel) {
            mIsToPay = false;
            isAllCarSelect = true;
            allCarSelect();
            this.btn_to_pay.setImageResource(R.mipmap.gouwuche_shanchu_idianji);
            tittleBar.setExt("取消", this);
        } else {
            mIsToPay = true;
            isAllCarSelect = false;
            allCarSelect();
            this.btn_to_pay.setImageResource(R.mipmap.gouwuche_qujiesuan_dianji);
            tittleBar.setExt("编辑", this);
        }
    }
}
