/*
 * Shows one product's detail page. It loads the product's detail entries, builds one pager page
 * and one tab button for each entry type, and handles collecting, sharing, opening the cart or
 * home page, and adding to the cart through a quantity popup. Each network step follows one
 * pattern: a click or exInitAfter calls startTask with a what code, onStart supplies that code's
 * parameters, and onSuccess parses the reply into a Result and acts on the same code. The detail
 * list loaded first is shared state that the share button, the collect toggle and the cart popup
 * all read. Pager pages and tab buttons stay matched through two lists filled in the same order.
 */
package com.example.fashion.ui.red;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.ShareActivity;
import com.example.fashion.ui.mine.bean.GoodDetailBean;
import com.example.fashion.ui.mine.bean.ShareContentBean;
import com.example.fashion.ui.red.callback.FragmentViewPlayCallBack;
import com.example.fashion.ui.shopping.ShoppingCarActivity;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodDetailActivity extends ExBaseActivity implements
        ExNetIble, ExReceiverIble, View.OnClickListener{

    // 六个bottom
    private RadioButton summaryRadioButton;
    private RadioButton openBoxRadioButton;
    private RadioButton methodsRadioButton;
    private RadioButton experienceRadioButton;
    private RadioButton productDescriptionRadioButton;
    private RadioButton recommendedBuyRadioButton;
    //返回
    @ViewInject(R.id.goback)
    private ImageView m_goBack;
    @ViewInject(R.id.shopcar)
    private ImageView shopcar;
    @ViewInject(R.id.redpeopleshare)
    private ImageView redpeopleshare;
    private ImageButton m_collectionImageView;
    private ViewPager m_detailsViewPager;
    private ImageView m_dimiss;
    private ImageView m_goShopCar;


    @ViewInject(R.id.collection)
    private ImageView collection;


    private LayoutInflater m_inflater;
    @ViewInject(R.id.linear_main)
    private View view;
    private PopupWindow m_goShopCars;

    /**
     * Pager pages in the order their entries appear in the detail reply; the adapter serves this
     * list by position, so it must be filled before the adapter is set.
     */
    private List<Fragment> m_sixFragments = new ArrayList<>();
    /**
     * Tab buttons in the same order as m_sixFragments, so a button's index here is the pager
     * position of its page.
     */
    private List<View> ButtonList = new ArrayList<View>();
    private int is_collect = 0;
    private int j = 0;
    /**
     * Quantity for the add-to-cart popup. It starts at 1 and is not reset after a successful add,
     * so the next popup opens with the last chosen amount, capped by the new maximum.
     */
    private int addShopCarNum = 1;
    //6个bean
    private GoodDetailBean goodDetailBean1 = null;
    private GoodDetailBean goodDetailBean2 = null;
    private GoodDetailBean goodDetailBean3 = null;
    private GoodDetailBean goodDetailBean4 = null;
    private GoodDetailBean goodDetailBean5 = null;
    private GoodDetailBean goodDetailBean6 = null;

    /**
     * Detail entries from the first reply. Index 0 supplies the price, the collect state and the
     * share content.
     */
    private List<GoodDetailBean> goodDetailBeanList;


    /**
     * Running count of pages built so far. After each add, m - 1 is the index of the page just
     * added, in both m_sixFragments and m_sixFragmentsNum.
     */
    private int m = 0;

    /**
     * What code for loading the detail entries; the same code selects the matching case in onStart
     * and onSuccess.
     */
    private static final int WHAT_POST_GET_ITEM_GOOD_LIST = 0X01;
    private int[] goodDetailBean;
    /**
     * Maps a pager position to the detail_type (0 to 5) of its page, so onPageSelected can check
     * the matching tab button.
     */
    private int[] m_sixFragmentsNum;
    /**
     * Product id read from the intent extras. It is sent with the detail, max-quantity and share
     * requests.
     */
    private String shangpinid;
    private static final int WAHT_ADD_SHOP_CAR = 0X02;
    /**
     * What code for the collect toggle; whether it adds or removes depends on
     * goodDetailBean1.is_collect.
     */
    private static final int WAHT_DO_COLLECT = 0X03;

    @ViewInject(R.id.rg_good_detail_head_daohang)
    private RadioGroup radiogroup;
    @ViewInject(R.id.money)
    private TextView money;
    // 底部购物车相关

    @ViewInject(R.id.iv_to_main)
    private ImageView mIvToMain;
    @ViewInject(R.id.goShopCar)
    private ImageView goShopCar;
    /**
     * The add-to-cart popup that is showing, or null. A new window is made for each max-quantity
     * reply and is dropped after a successful add.
     */
    private PopupWindow mPopAddShopCar;
    /**
     * What code for fetching the largest quantity that may be added. Its reply opens the quantity
     * popup.
     */
    private static final int WHAT_GET_ADD_SHOP_CAR_MAX_NUM = 0X04;
    /**
     * What code for sending the popup's quantity to the cart.
     */
    private static final int WAHT_ADD_SHOP_CAR_POPUP = 0X05;

    /**
     * Root layout, used as the anchor when the add-to-cart popup is shown.
     */
    @ViewInject(R.id.linear_main)
    private LinearLayout mAddShopCarLinearl;

    // 底部弹出 添加进购物车popup
    private View AddShopCarPopup;
    /**
     * Views inside the add-to-cart popup. They are found once in exInitView and filled again from
     * goodDetailBean1 each time the popup opens.
     */
    private ImageView iv_head_img_add_car_popup;
    private TextView tv_good_name_addshop_popup;
    private TextView tv_good_des_add_popup;
    private TextView tv_real_price_add_popup;
    private TextView tv_shop_price_add_popup;
    private TextView tv_guige_add_popup;
    private TextView tv_num_good;
    private TextView tv__jianhao;
    private TextView tv__jiahao;
    private TextView iv_add_to_shop_car;
    private LayoutInflater layoutInflater;
    @ViewInject(R.id.rela_good_detail_head_daohang)
    private RelativeLayout rela_good_detail_head_daohang;
    @ViewInject(R.id.bottomBar)
    private RelativeLayout bottomBar;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_commodity_details;
    }

    /**
     * Reads the product id before any request is made, because every request built in onStart
     * reads shangpinid.
     */
    @Override
    protected void exInitBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shangpinid = bundle.get("shangpinid").toString();
        }
        // Passes this activity, which implements both callback interfaces, as the handler for
        // network replies and for received intents.
        initIble(this, this);
    }

    @Override
    protected void exInitView() {

        // 加入购物车
        AddShopCarPopup = layoutInflater.from(mActivity).inflate(R.layout.popup_add_shop_car_layout, null);
        // The popup layout is inflated once and kept. Each later PopupWindow wraps this same view,
        // so its child views and listeners carry over between openings.
        iv_head_img_add_car_popup = (ImageView) AddShopCarPopup.findViewById(R.id.iv_head_img_add_car_popup);
        tv_good_name_addshop_popup = (TextView) AddShopCarPopup.findViewById(R.id.tv_good_name_addshop_popup);
        tv_good_des_add_popup = (TextView) AddShopCarPopup.findViewById(R.id.tv_good_des_add_popup);
        tv_real_price_add_popup = (TextView) AddShopCarPopup.findViewById(R.id.tv_real_price_add_popup);
        tv_shop_price_add_popup = (TextView) AddShopCarPopup.findViewById(R.id.tv_shop_price_add_popup);
        tv_guige_add_popup = (TextView) AddShopCarPopup.findViewById(R.id.tv_guige_add_popup);
        tv__jianhao = (TextView) AddShopCarPopup.findViewById(R.id.tv__jianhao);
        tv__jiahao = (TextView) AddShopCarPopup.findViewById(R.id.tv__jiahao);
        tv_num_good = (TextView) AddShopCarPopup.findViewById(R.id.tv_num_good);
        iv_add_to_shop_car = (TextView) AddShopCarPopup.findViewById(R.id.iv_add_to_shop_car);

        // 布局
        m_inflater = LayoutInflater.from(this);
        // Binds the six tab buttons and the pager. The tab listener and the page listener both
        // depend on these references.
        initView();
        //收藏
        collection.setOnClickListener(this);
        //返回
        m_goBack.setOnClickListener(this);
        redpeopleshare.setOnClickListener(this);
        redpeopleshare.setOnClickListener(this);
        shopcar.setOnClickListener(this);

    }

    @Override
    protected void exInitAfter() {
        goShopCar.setOnClickListener(this);

        // Starts loading the detail entries. This needs shangpinid, which exInitBundle has already
        // read.
        startTask("http://203.0.113.10/home/goodDetail", WHAT_POST_GET_ITEM_GOOD_LIST,
                103);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {
    }

    /**
     * Finds the pager and the six tab buttons and gives every button the shared tab listener. The
     * buttons stay hidden or shown according to the detail reply.
     */
    private void initView() {
        mIvToMain = (ImageView) findViewById(R.id.iv_to_main);
        mIvToMain.setOnClickListener(this);
        m_goBack = (ImageView) findViewById(R.id.goback);
        m_detailsViewPager = (ViewPager) findViewById(R.id.shopDetailsViewPager);

        summaryRadioButton = (RadioButton) findViewById(R.id.summary);
        openBoxRadioButton = (RadioButton) findViewById(R.id.openBox);
        methodsRadioButton = (RadioButton) findViewById(R.id.methods);
        experienceRadioButton = (RadioButton) findViewById(R.id.experience);
        productDescriptionRadioButton = (RadioButton) findViewById(R.id.productDescription);
        recommendedBuyRadioButton = (RadioButton) findViewById(R.id.recommendedBuy);

        summaryRadioButton.setOnClickListener(onClickListener);
        openBoxRadioButton.setOnClickListener(onClickListener);
        methodsRadioButton.setOnClickListener(onClickListener);
        experienceRadioButton.setOnClickListener(onClickListener);
        productDescriptionRadioButton.setOnClickListener(onClickListener);
        recommendedBuyRadioButton.setOnClickListener(onClickListener);

    }

    /**
     * Moves the pager to the page of the tapped tab. It finds the button's index in ButtonList,
     * which is that page's position. For example, with detail types 0, 3 and 5 in the reply,
     * ButtonList holds the summary, experience and recommended-buy buttons, so tapping experience
     * selects page 1. A button missing from ButtonList matches nothing, and the page does not
     * change.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            switch (view.getId()){
                case R.id.summary:
                    // The loop variable m shadows the page-count field m, so that field is not
                    // touched here.
                    for(int m=0;m<ButtonList.size();m++){
                        if(summaryRadioButton == ButtonList.get(m)){
                            m_detailsViewPager.setCurrentItem(m);
                        }
                    }
                    break;
                case R.id.openBox:
                    for(int m=0;m<ButtonList.size();m++){
                        if(openBoxRadioButton == ButtonList.get(m)){
                            m_detailsViewPager.setCurrentItem(m);
                        }
                    }
                    break;
                case R.id.methods:
                    for(int m=0;m<ButtonList.size();m++){
                        if(methodsRadioButton == ButtonList.get(m)){
                            m_detailsViewPager.setCurrentItem(m);
                        }
                    }
                    break;
                case R.id.experience:
                    for(int m=0;m<ButtonList.size();m++){
                        if(experienceRadioButton == ButtonList.get(m)){
                            m_detailsViewPager.setCurrentItem(m);
                        }
                    }
                    break;
                case R.id.productDescription:
                    for(int m=0;m<ButtonList.size();m++){
                        if(productDescriptionRadioButton == ButtonList.get(m)){
                            m_detailsViewPager.setCurrentItem(m);
                        }
                    }
                    break;
                case R.id.recommendedBuy:
                    for(int m=0;m<ButtonList.size();m++){
                        if(recommendedBuyRadioButton == ButtonList.get(m)){
                            m_detailsViewPager.setCurrentItem(m);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Handles the header and bottom-bar buttons. The cart, collect and add-to-cart actions first
     * check login; if the user is not logged in, they open the login screen and return without
     * doing anything else.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goback:
                finish();
                break;
            case R.id.shopcar:
                if(!KLApplication.isLogin()){
                    KLApplication.showLoginActivity(mActivity);
                    return;
                }
                else{
                    Intent intent = new Intent(mActivity,ShoppingCarActivity.class);
                    startActivity(intent);
                }

                break;
            //分享
            case R.id.redpeopleshare:

                // Sharing needs the loaded detail list, so a tap before the first reply, or after
                // an empty one, does nothing.
                if (goodDetailBeanList == null || goodDetailBeanList.isEmpty()) {
                    break;
                }
                // The share title, text and image come from the first detail entry, and the share
                // link carries the product id as goodid.
                ShareContentBean mShareContentBean = new ShareContentBean();
                mShareContentBean.share_title = goodDetailBeanList.get(0).goodName;
                mShareContentBean.share_content = goodDetailBeanList.get(0).desc;
                mShareContentBean.share_img = goodDetailBeanList.get(0).pic;
                mShareContentBean.share_url = "http://203.0.113.10/home/share/good?goodid="+shangpinid;

                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_extra_share_content", mShareContentBean);
                Intent intent1 = new Intent(mActivity, ShareActivity.class);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            //回首页
            case R.id.iv_to_main:

                Intent intent2 = new Intent(mActivity, MainActivity.class);
                startActivity(intent2);
                break;
            //收藏
            case R.id.collection:
                if(!KLApplication.isLogin()){
                    KLApplication.showLoginActivity(mActivity);
                    return;
                }
                else{
                    // Only starts the request. The collect icon and the flag change in onSuccess
                    // once the server reports success.
                    startTask("http://203.0.113.10/home/doCollect", WAHT_DO_COLLECT,
                            102);
                }

                break;
            //加入到购物车
            case R.id.goShopCar:
                if(!KLApplication.isLogin()){
                    KLApplication.showLoginActivity(mActivity);
                    return;
                }
                else{
                    // Adding to the cart starts by fetching the maximum quantity. The popup opens
                    // only when that reply comes back.
                    startTask("http://203.0.113.10/home/maxNum", WHAT_GET_ADD_SHOP_CAR_MAX_NUM,
                            103);
                }
                break;
        }
    }


    /**
     * Builds the request parameters for each what code through the network managers. Every case
     * except the detail load reads goodDetailBean1, the entry with detail_type 0, and every case
     * reads the logged-in member's id. An unknown code returns null.
     */
    @Override
    public Map<String, String> onStart(int what) {
        switch (what) {
            // 定制商品详情
            case WHAT_POST_GET_ITEM_GOOD_LIST:
                return MgrNet.getRedPeopleNet()
                        .getRedItemGoodDtail(mActivity, shangpinid,KLApplication.getAdminUser().memberId+"");
            //  添加进购物车
            case WAHT_ADD_SHOP_CAR:
                return MgrNet.getRedPeopleNet().doAddShopCar(mActivity, goodDetailBean1.goodId, 1,
                       KLApplication.getAdminUser().memberId);
            case WAHT_ADD_SHOP_CAR_POPUP:
                // Sends the quantity chosen in the popup, not a fixed 1.
                return MgrNet.getRedPeopleNet().doAddShopCar(mActivity, goodDetailBean1.goodId, addShopCarNum,
                        KLApplication.getAdminUser().memberId);
            // 收藏
            case WAHT_DO_COLLECT:
                // Sends 1 when goodDetailBean1 is not collected yet and 0 when it is, so each
                // request flips the current state.
                return goodDetailBean1.is_collect == 0 ? MgrNet.getActionNet().doCollect(mActivity, 1,
                        goodDetailBean1.goodId + "", KLApplication.getAdminUser().memberId, 1)
                        : MgrNet.getActionNet().doCollect(mActivity, 0,
                        goodDetailBean1.goodId + "", KLApplication.getAdminUser().memberId, 1);
            // 获取加入购物车的最大值
            case WHAT_GET_ADD_SHOP_CAR_MAX_NUM:

                return MgrNet.getShopNet().getAddShopCarMaxNum(mActivity,KLApplication.getAdminUser().memberId+"", shangpinid );
        }
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    /**
     * Handles every text reply. It parses the reply into Result, treats code 0 as success and then
     * branches on what. If the reply can't be parsed, it only logs. If the code is not 0, it logs
     * the code and message and shows the server message as a toast.
     */
    @Override
    public void onSuccess(int what, String result, boolean formCache) {
        AbLogUtil.e(TAG, " ====> " + "result:{" + result + "}/what:{" + what + "}");
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        // The Result's data field is untyped here. Each case below turns it into JSON again and
        // parses it into the type it needs.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_POST_GET_ITEM_GOOD_LIST:

                    // Re-serialising net.data with Gson lets the list utility parse it into typed
                    // GoodDetailBean objects.
                    goodDetailBeanList = Ex.T().getString2List(new Gson().toJson(net.data), GoodDetailBean.class);

                    money.setText(goodDetailBeanList.get(0).price);

                    // is_collect 0 picks the plain collect icon; any other value picks the
                    // collected icon.
                    if(goodDetailBeanList.get(0).is_collect == 0){
                        collection.setBackgroundResource(R.mipmap.hongren_shoucang1);
                    }
                    else{
                        collection.setBackgroundResource(R.mipmap.hongren_shoucangdianji);
                    }

                    // All six tabs are hidden first. Then only the types present in the reply are
                    // shown again, so a product with three entry types shows three tabs.
                    summaryRadioButton.setVisibility(View.GONE);
                    openBoxRadioButton.setVisibility(View.GONE);
                    methodsRadioButton.setVisibility(View.GONE);
                    experienceRadioButton.setVisibility(View.GONE);
                    productDescriptionRadioButton.setVisibility(View.GONE);
                    recommendedBuyRadioButton.setVisibility(View.GONE);
                    if(goodDetailBeanList!=null){
                        // Sized to the full list. Entries whose detail_type is not 0 to 5 add no
                        // page, so those trailing slots keep their default of 0.
                        m_sixFragmentsNum = new int[goodDetailBeanList.size()];
                        for(int i=0;i<goodDetailBeanList.size();i++){
                            GoodDetailBean bean = goodDetailBeanList.get(i);
                            bean.dealNull();
                            // Each type from 0 to 5 gets its own bean field, button and fragment
                            // class. The bean travels to the fragment as the serializable
                            // "gooddetail" argument. Pages follow list order, not type order: a
                            // reply with types 3 then 0 puts the experience page first.
                            if(bean.detail_type == 0){
                                goodDetailBean1 = goodDetailBeanList.get(i);
                                goodDetailBean1.dealNull();
                                summaryRadioButton.setVisibility(View.VISIBLE);
                                ButtonList.add(summaryRadioButton);
                                m_sixFragments.add(new SummaryFragment());
                                Bundle data = new Bundle();
                                data.putSerializable("gooddetail", goodDetailBean1);
                                // m is raised before it is used, so m - 1 points at the fragment
                                // just added. For the third page built, m becomes 3 and index 2 is
                                // set.
                                m++;
                                m_sixFragments.get(m - 1).setArguments(data);
                                m_sixFragmentsNum[m-1] = 0;
                            }
                            else if(bean.detail_type == 1){
                                goodDetailBean2 = goodDetailBeanList.get(i);
                                goodDetailBean2.dealNull();
                                openBoxRadioButton.setVisibility(View.VISIBLE);
                                ButtonList.add(openBoxRadioButton);
                                m_sixFragments.add(new OpenBoxFragment());
                                Bundle data = new Bundle();
                                data.putSerializable("gooddetail", goodDetailBean2);
                                m++;
                                m_sixFragments.get(m - 1).setArguments(data);
                                m_sixFragmentsNum[m-1] = 1;
                            }
                            else if(bean.detail_type == 2){
                                goodDetailBean3 = goodDetailBeanList.get(i);
                                goodDetailBean3.dealNull();
                                methodsRadioButton.setVisibility(View.VISIBLE);
                                ButtonList.add(methodsRadioButton);
                                m_sixFragments.add(new ShouFaFragment());
                                Bundle data = new Bundle();
                                data.putSerializable("gooddetail", goodDetailBean3);
                                m++;
                                m_sixFragments.get(m - 1).setArguments(data);
                                m_sixFragmentsNum[m-1] = 2;
                            }
                            else if(bean.detail_type == 3){
                                goodDetailBean4 = goodDetailBeanList.get(i);
                                goodDetailBean4.dealNull();
                                experienceRadioButton.setVisibility(View.VISIBLE);
                                ButtonList.add(experienceRadioButton);
                                m_sixFragments.add(new GoodExperienceFragment());
                                Bundle data = new Bundle();
                                data.putSerializable("gooddetail", goodDetailBean4);
                                m++;
                                m_sixFragments.get(m - 1).setArguments(data);
                                m_sixFragmentsNum[m-1] = 3;
                            }
                            else if(bean.detail_type == 4){
                                goodDetailBean5 = goodDetailBeanList.get(i);
                                goodDetailBean5.dealNull();
                                productDescriptionRadioButton.setVisibility(View.VISIBLE);
                                ButtonList.add(productDescriptionRadioButton);
                                m_sixFragments.add(new GoodDescriptionFragment());
                                Bundle data = new Bundle();
                                data.putSerializable("gooddetail", goodDetailBean5);
                                m++;
                                m_sixFragments.get(m - 1).setArguments(data);
                                m_sixFragmentsNum[m-1] =4;
                            }
                            else if(bean.detail_type == 5){
                                goodDetailBean6 = goodDetailBeanList.get(i);
                                goodDetailBean6.dealNull();
                                recommendedBuyRadioButton.setVisibility(View.VISIBLE);
                                ButtonList.add(recommendedBuyRadioButton);
                                m_sixFragments.add(new TuiJianBuyFragment());
                                Bundle data = new Bundle();
                                data.putSerializable("gooddetail", goodDetailBean6);
                                m++;
                                m_sixFragments.get(m - 1).setArguments(data);
                                m_sixFragmentsNum[m-1] = 5;
                            }
                        }
                    }

                    // The adapter is set only after all pages are built, because it reads
                    // m_sixFragments by position.
                    m_detailsViewPager.setAdapter(new GoodFragmentPagerAdapter(getSupportFragmentManager()));
                    m_detailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }
                        // Checks the tab button whose detail_type matches the new page. For
                        // example, with types 0, 3 and 5, swiping to position 2 reads 5 and checks
                        // the recommended-buy button.
                        public void onPageSelected(int position) {
                            if(m_sixFragmentsNum[position] == 0){
                                summaryRadioButton.setChecked(true);
                            }
                            else if(m_sixFragmentsNum[position] == 1){
                                openBoxRadioButton.setChecked(true);
                            }
                            else if(m_sixFragmentsNum[position] == 2){
                                methodsRadioButton.setChecked(true);
                            }
                            else if(m_sixFragmentsNum[position] == 3){
                                experienceRadioButton.setChecked(true);
                            }
                            else if(m_sixFragmentsNum[position] == 4){
                                productDescriptionRadioButton.setChecked(true);
                            }
                            else if(m_sixFragmentsNum[position] == 5){
                                recommendedBuyRadioButton.setChecked(true);
                            }

                        }
                        public void onPageScrollStateChanged(int state) {
                        }
                    });

                    break;

                case WAHT_DO_COLLECT:
                    // Flips the state on the first entry, swaps the icon and toasts the result.
                    // The next collect request reads this new state to choose between adding and
                    // removing.
                    if(goodDetailBeanList.get(0).is_collect == 0){
                        AbToastUtil.showToast(mActivity,"已收藏");
                        goodDetailBeanList.get(0).is_collect = 1;
                        collection.setBackgroundResource(R.mipmap.hongren_shoucangdianji);
                    }
                    else{
                        AbToastUtil.showToast(mActivity,"已取消收藏");
                        goodDetailBeanList.get(0).is_collect = 0;
                        collection.setBackgroundResource(R.mipmap.hongren_shoucang1);
                    }
                    break;
                case WHAT_GET_ADD_SHOP_CAR_MAX_NUM:

                    int z = 0;
                    // addMax is final so that the plus handler below, an anonymous class, can read
                    // it.
                    final int addMax = Ex.T().getString2Int(new Gson().toJson((net.data)),z);


                    AbLogUtil.e("String.valueOf(net.data)=============>",net.data+"");
                    AbLogUtil.e("Ex.T().getString2Int(new Gson().toJson(net.data),z)",addMax+"");
                    // A new window is created on each reply around the same inflated view. Outside
                    // touch together with focus lets a tap outside the window close it.
                    mPopAddShopCar = new PopupWindow(AddShopCarPopup,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopAddShopCar.setOutsideTouchable(true);
                    mPopAddShopCar.setFocusable(true);
                    mPopAddShopCar.showAtLocation(mAddShopCarLinearl, Gravity.CENTER_HORIZONTAL, 0,0);
                    // The image path from goodDetailBean1 is appended to the image host and loaded
                    // with Glide. The name, description, price and market price come from the same
                    // bean.
                    Glide.with(mActivity).load("http://images.example/" + goodDetailBean1.pic)
                            .into(iv_head_img_add_car_popup);
                    tv_good_name_addshop_popup.setText(goodDetailBean1.goodName);
                    tv_good_des_add_popup.setText(goodDetailBean1.desc);
                    tv_real_price_add_popup.setText(goodDetailBean1.price);
                    tv_shop_price_add_popup.setText(goodDetailBean1.market_price);
                    // A kept quantity above what may still go in comes down to addMax.
                    addShopCarNum = Math.min(addShopCarNum, addMax);
                    tv_num_good.setText(addShopCarNum + "");
                    // These listeners are attached again on every reply, replacing the earlier
                    // ones, so the bounds always use the latest addMax.
                    tv__jianhao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The quantity stays within 1 to addMax: minus stops at 1 and plus
                            // stops at addMax. Example with addMax 3: two plus taps give 2 and
                            // then 3, and a third tap shows the stock toast. With addMax 0 the
                            // popup shows 0, which the server refuses.
                            if (addShopCarNum > 1) {

                                addShopCarNum--;
                                tv_num_good.setText(addShopCarNum + "");
                            } else {
                                AbToastUtil.showToast(mActivity, "加入购物车数量不能小于1");
                            }
                        }
                    });
                    // Raises the quantity by one until it reaches addMax; at addMax the toast
                    // shows and the count stays.
                    tv__jiahao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (addShopCarNum >= addMax) {
                                AbToastUtil.showToast(mActivity, "添加数量不能大于库存");
                            } else {
                                addShopCarNum++;
                                tv_num_good.setText(addShopCarNum + "");
                            }
                        }
                    });
                    iv_add_to_shop_car.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Sends the current addShopCarNum. The popup stays open until the
                            // success reply dismisses it.
                            startTask("http://203.0.113.10/home/addToCart", WAHT_ADD_SHOP_CAR_POPUP, NET_METHOD_POST);
                        }
                    });
                    break;

                case WAHT_ADD_SHOP_CAR_POPUP:
                    if (net.code == 0) {
                        // Dismisses and clears the window, so a later max-quantity reply builds a
                        // new one.
                        if (mPopAddShopCar != null) {
                            mPopAddShopCar.dismiss();
                            mPopAddShopCar = null;
                        }
                        AbToastUtil.showToast(mActivity, "添加成功");
                    } else {
                        AbToastUtil.showToast(mActivity, "添加失败,稍后重试");
                    }
                    break;

            }
        } else if (net == null) {
            // An unparsable reply is only logged; no toast is shown.
            AbLogUtil.e(TAG, " ====> " + "操作失败：net == null");
        } else {
            // A non-zero code is logged with the server message, and that message is shown as a
            // toast.
            AbLogUtil.e(TAG, " ====> " + "操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> headers, boolean formCache) {

    }

    @Override
    public void onError(int what, int httpStatusCode, String error) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    private void initViewPage(GoodDetailBean goodDetailBea) {


        if(goodDetailBean1 != null){
            m_sixFragments.add(new SummaryFragment());
            Bundle data = new Bundle();
            data.putSerializable("gooddetail", goodDetailBean1);
            m++;
            m_sixFragments.get(m - 1).setArguments(data);
        }
        if(goodDetailBean2 != null){
            m_sixFragments.add(new OpenBoxFragment());
            Bundle data = new Bundle();
            data.putSerializable("gooddetail", goodDetailBean2);
            m++;
            m_sixFragments.get(m - 1).setArguments(data);
        }
        if(goodDetailBean3 != null){
            m_sixFragments.add(new ShouFaFragment());
            Bundle data = new Bundle();
            data.putSerializable("gooddetail", goodDetailBean3);
            m++;
            m_sixFragments.get(m - 1).setArguments(data);
        }
        if(goodDetailBean4 != null){
            m_sixFragments.add(new GoodExperienceFragment());
            Bundle data = new Bundle();
            data.putSerializable("gooddetail", goodDetailBean4);
            m++;
            m_sixFragments.get(m - 1).setArguments(data);
        }
        if(goodDetailBean5 != null){
            m_sixFragments.add(new GoodDescriptionFragment());
            Bundle data = new Bundle();
            data.putSerializable("gooddetail", goodDetailBean5);
            m++;
            m_sixFragments.get(m - 1).setArguments(data);
        }
        if(goodDetailBean6 != null){
            m_sixFragments.add(new TuiJianBuyFragment());
            Bundle data = new Bundle();
            data.putSerializable("gooddetail", goodDetailBean6);
            m++;
            m_sixFragments.get(m - 1).setArguments(data);
        }


        m_detailsViewPager.setAdapter(new GoodFragmentPagerAdapter(getSupportFragmentManager()));
        m_detailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        summaryRadioButton.setChecked(true);
                        break;
                    case 1:
                        openBoxRadioButton.setChecked(true);
                        break;
                    case 2:
                        methodsRadioButton.setChecked(true);
                        break;
                    case 3:
                        experienceRadioButton.setChecked(true);
                        break;
                    case 4:
                        productDescriptionRadioButton.setChecked(true);
                        break;
                    case 5:
                        recommendedBuyRadioButton.setChecked(true);
                        break;
                }

            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the pages built from the detail reply, in list order. Its count is read from
     * goodDetailBeanList, not from m_sixFragments.
     */
    class GoodFragmentPagerAdapter extends FragmentPagerAdapter {
        public GoodFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment at that position; it does not create a new one.
            return m_sixFragments.get(position);
        }

        @Override
        public int getCount() {
            return goodDetailBeanList.size();
        }

    }

    /**
     * Hides the header, the bottom bar and the tab group for full-screen playback, and shows all
     * three again when full-screen ends.
     */
    FragmentViewPlayCallBack fragmentViewPlayCallBack = new FragmentViewPlayCallBack() {
        @Override
        public void doFullScreenPlayCallBack() {
            rela_good_detail_head_daohang.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            radiogroup.setVisibility(View.GONE);

        }

        @Override
        public void doCancelFullPlayCallBack() {
            rela_good_detail_head_daohang.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            radiogroup.setVisibility(View.VISIBLE);

        }
    };
}
