/*
 * Shows the shopping cart as supplier groups, each holding goods items, and keeps a three-level
 * selection (item, supplier, whole cart) in step with a running total. The list is fetched by a
 * POST request once views are ready: onStart supplies its parameters, and onSuccess parses the
 * reply and appends the groups to mList, which the adapter renders. Row controls call back into
 * onClick, which changes mList in place, refreshes the adapter and recomputes the price through
 * initPrice. The title-bar button switches the bottom button between pay mode and delete mode,
 * selecting or clearing everything on each switch.
 */
package com.example.fashion.ui.shopping;

import android.content.Intent;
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
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.shopping.adapter.ShopCarAdapter;
import com.example.fashion.ui.shopping.bean.ShopCarGoodListBean;
import com.example.fashion.ui.shopping.bean.ShopCarResultBean;
import com.example.fashion.ui.shopping.bean.TagBean;
import com.example.fashion.weight.KLOperationAlertDialog;
import com.example.fashion.weight.KLTittleBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for its own buttons and for the adapter's row views, and as handler for
 * its network callbacks.
 */
public class ShoppingCarActivity1 extends ExBaseActivity implements ExReceiverIble, ExNetIble, View.OnClickListener{
    @ViewInject(R.id.tittleBar)
    private KLTittleBar tittleBar;
    @ViewInject(R.id.shop_car_list)
    private ListView shop_car_list;
    @ViewInject(R.id.img_select_all)
    private ImageView img_select_all;
    @ViewInject(R.id.btn_to_pay)
    private ImageView btn_to_pay;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    private ShopCarAdapter mShopCarAdapter;
    /**
     * Supplier groups in display order; a group's index here is the car_select tag and
     * TagBean.position1.
     */
    private List<ShopCarResultBean> mList = new ArrayList<>();
    private float allPrice;
    /**
     * True in pay mode, false in delete mode; it decides which toast the bottom button shows.
     */
    private boolean mIsToPay = true;
    /**
     * Changed only by the select-all button and changePayStatus; isAllCarSeclet updates the icon
     * but not this flag.
     */
    private boolean isAllCarSelect;
    // 取消或编辑
    private boolean mIsCancleDel = true;
    @Override
    protected int exInitLayout() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected void exInitBundle() {
        // The activity is passed for both of the callback roles it implements.
        initIble(this,this);
    }

    @Override
    protected void exInitView() {
        tittleBar.setTitle("购物车");
        tittleBar.setExt("编辑", this);
        img_select_all.setOnClickListener(this);
        btn_to_pay.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // Returning false leaves the long press unconsumed after the dialog is shown.
        View.OnLongClickListener longClickListener = (View.OnLongClickListener) v -> {
            TagBean bean = (TagBean) v.getTag();
            showDelCollectDialog(bean);
            return false;
        };
        // Passing this makes row clicks arrive in onClick as car_select, good_select, btn_min and
        // btn_add.
        mShopCarAdapter = new ShopCarAdapter(mActivity,mList,this,longClickListener);
        shop_car_list.setAdapter(mShopCarAdapter);
        // The request code routes onStart and onSuccess to the cart-list branch.
        startTask("http://203.0.113.1/home/cartList",WHAT_GET_SHOPCAR_LIST, NET_METHOD_POST);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_select_all:
                isAllCarSelect = !isAllCarSelect;
                allCarSelect();
                break;
            case R.id.btn_to_pay:
                if (mIsToPay) {
                    AbToastUtil.showToast(mActivity,"去支付");
                } else {
                    AbToastUtil.showToast(mActivity,"删除所有");
                }
                break;
            case R.id.car_select:
                // The tag is the supplier index, and the group is set to the opposite of its
                // current flag.
                int idx = (int) v.getTag();
                boolean isSelectAll = mList.get(idx).isSelect;
                carSelect(idx,!isSelectAll);
                break;
            case R.id.good_select:
                TagBean bean = (TagBean) v.getTag();
                goodSelect(bean);
                break;
            case R.id.btn_min:
                TagBean tagBean = (TagBean) v.getTag();
                // position1 picks the supplier group and position2 the item inside it.
                int num = mList.get(tagBean.position1).goodList.get(tagBean.position2).goodNumber;
                // Counts can reach zero: 1 becomes 0, and a further tap at 0 only shows the toast.
                if (num > 0) {
                    num--;
                    mList.get(tagBean.position1).goodList.get(tagBean.position2).goodNumber = num;
                    mShopCarAdapter.notifyDataSetChanged();
                    initPrice();
                } else {
                    AbToastUtil.showToast(mActivity,"数量不能小于0");
                }
                break;
            case R.id.btn_add:
                TagBean tagBean2 = (TagBean) v.getTag();
                int stock = mList.get(tagBean2.position1).goodList.get(tagBean2.position2).stock;
                int num2 = mList.get(tagBean2.position1).goodList.get(tagBean2.position2).goodNumber;
                // With stock 3 and a count of 3 the increase is refused, so counts stay at or
                // below stock.
                if (num2 < stock) {
                    num2++;
                    mList.get(tagBean2.position1).goodList.get(tagBean2.position2).goodNumber = num2;
                    mShopCarAdapter.notifyDataSetChanged();
                    initPrice();
                } else {
                    AbToastUtil.showToast(mActivity,"数量不能大于库存");
                }
                break;
            case R.id.pub_tv_ext:
                // Starting from true, the first tap gives false and calls changePayStatus(true),
                // entering delete mode.
                mIsCancleDel = !mIsCancleDel;
                changePayStatus(!mIsCancleDel);
                break;
            default:
                break;
        }
    }
    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    protected void exMessage(int what, Message message) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // Any other request code gets null parameters.
        Map<String, String> mNetMap = null;
        switch (what) {
            case WHAT_GET_SHOPCAR_LIST:
                mNetMap = MgrNet.getShopNet().getShopCarParam(mActivity);
                break;
        }
        return mNetMap;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {

        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG," ====> result:{"+result+"}/what:{"+what+"}");
        // A reply counts as successful only when it parses and its code is 0.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_SHOPCAR_LIST:
                    List<ShopCarResultBean> list = Ex.T().getStringT2List(net.data, ShopCarResultBean.class);
                    if (list != null) {
                        // New groups are added after any already in mList rather than replacing
                        // them.
                        mList.addAll(list);
                        mShopCarAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        } else {
            if (net == null) {
                AbLogUtil.e(TAG," ====> 操作失败：net == null");
                AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
            } else {
                AbLogUtil.e(TAG," ====> 操作失败：status:{"+net.code+"}/message:{"+net.msg+"}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        try {
            // If the message does not parse to an object, reading net.msg throws and the catch
            // shows the raw message.
            Result<?> net = Ex.T().getString2Cls(message, Result.class);
            AbToastUtil.showToast(mActivity, net.msg);
        } catch (Exception e1) {
            AbToastUtil.showToast(mActivity, message);
        }
    }
    // 删除或收藏dialog
    private void showDelCollectDialog(TagBean bean) {
        // The left button shows the delete toast and any other code shows the collect toast; the
        // tagged item itself is not changed here.
        KLOperationAlertDialog.getInstance(mActivity).showDelectCollectView(code -> {
            if (code == KLDialogCallback.DIALOG_LEFT) {
                AbToastUtil.showToast(mActivity,"删除");
            } else {
                AbToastUtil.showToast(mActivity,"收藏");
            }
        });
    }
    // 供应商是否选择
    private void carSelect(int position,boolean isSelectAll) {
        // The group flag is set first so the whole-cart icon check sees it, then it is copied to
        // each item in the group.
        mList.get(position).isSelect = isSelectAll;
        isAllCarSeclet();
        boolean select;
        select = mList.get(position).isSelect;
        for (ShopCarGoodListBean goodsBean:mList.get(position).goodList) {
            goodsBean.isSelect = select;
        }
        mShopCarAdapter.notifyDataSetChanged();
        initPrice();
    }
    // 商品是否选择
    private void goodSelect(TagBean bean) {
        // Toggling one item requires recomputing its group flag before the whole-cart icon,
        // because the icon check reads the group flags.
        ShopCarGoodListBean goodBean = mList.get(bean.position1).goodList.get(bean.position2);
        goodBean.isSelect = !goodBean.isSelect;
        isCarSeclet(bean.position1);
        isAllCarSeclet();
        mShopCarAdapter.notifyDataSetChanged();
        initPrice();
    }
    // 判断某个供货商中是否有商品全选
    private void isCarSeclet(int carPos) {
        // A group with no items counts as fully selected.
        boolean isAllSelect = true;
        for (ShopCarGoodListBean goodsBean:mList.get(carPos).goodList) {
            if (!goodsBean.isSelect)
                isAllSelect = false;
        }
        mList.get(carPos).isSelect = isAllSelect;
    }
    // 全选判断所有购物车是否选择
    private void isAllCarSeclet() {
        // An empty cart shows the selected icon, since no group is unselected.
        boolean allCarSelect = true;
        for (ShopCarResultBean resultBean:mList) {
            if (!resultBean.isSelect)
                allCarSelect = false;
        }
        if (allCarSelect) {
            img_select_all.setImageResource(R.mipmap.gouwuche_xuanzhong);
        } else{
            img_select_all.setImageResource(R.mipmap.gouwuche_weixuan);
        }
    }
    // 计算价格
    private void initPrice() {
        // Starting from zero avoids counting old values twice; an item at 12.5 with count 2 plus
        // one at 3 with count 1 gives "¥ 28.0".
        allPrice = 0;
        for (ShopCarResultBean carResultBean:mList) {
            for (ShopCarGoodListBean goodBean:carResultBean.goodList) {
                if (goodBean.isSelect)
                    allPrice += goodBean.price * goodBean.goodNumber;
            }
        }
        tv_price.setText("¥ " + allPrice);
    }
    // 全选
    private void allCarSelect() {
        if (isAllCarSelect) {
            img_select_all.setImageResource(R.mipmap.gouwuche_xuanzhong);
        } else{
            img_select_all.setImageResource(R.mipmap.gouwuche_weixuan);
        }
        // carSelect also pushes the flag to every item and refreshes the icon, adapter and price
        // for each group.
        for (int pos = 0; pos < mList.size(); pos++) {
            ShopCarResultBean resultBean = mList.get(pos);
            resultBean.isSelect = isAllCarSelect;
            carSelect(pos,isAllCarSelect);
        }
        mShopCarAdapter.notifyDataSetChanged();
        initPrice();
    }
    // 编辑或删除购物车
    private void changePayStatus(boolean isDel){
        // Entering delete mode selects every group and item; leaving it clears them all, so the
        // total then becomes 0.
        if (isDel) {
            mIsToPay = false;
            isAllCarSelect = true;
            allCarSelect();
            btn_to_pay.setImageResource(R.mipmap.shouye_mingzi);
            tittleBar.setExt("取消",this);
        } else {
            mIsToPay = true;
            isAllCarSelect = false;
            allCarSelect();
            btn_to_pay.setImageResource(R.mipmap.gouwuche_qujiesuan_dianji);
            tittleBar.setExt("编辑",this);
        }
    }
    /**
     * Request code shared by startTask, onStart and onSuccess for the cart list.
     */
    private static final int WHAT_GET_SHOPCAR_LIST = 1;
}
