/*
 * Builds the account tab. On setup it reads the login flag from KLApplication and shows either the
 * logged-in or the logged-out header; for a logged-in user it also posts a personal-page request.
 * The request code passed to startTask picks the parameter map in onStart and the branch in
 * onSuccess. That reply is parsed into mPersonalBean, which sets the header name, avatar, sex icon
 * and wallet-row visibility, and also supplies the password that the six-digit popup checks.
 * onClick routes each tap to order lists, account screens or customer-service chat, and a
 * UserRefreshEvent reruns the same refresh.
 */
package com.example.fashion.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.example.fashion.base.ExBaseFragment;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.easeui.MessageHelper;
import com.example.fashion.easeui.Preferences;
import com.example.fashion.easeui.ui.ChatActivity;
import com.example.fashion.entry.UserRefreshEvent;
import com.example.fashion.event.ReFreshLoginEvent;
import com.example.fashion.ui.login.LoginActivity;
import com.example.fashion.ui.mine.bean.PersonalBean;
import com.example.fashion.ui.order.GoodsReceivingActivity;
import com.example.fashion.weight.SecurityCodeViewSix;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the click, network and receiver interfaces itself, so one object serves as listener
 * for every row and as the callback for its own requests.
 */
public class MyFragment extends ExBaseFragment implements View.OnClickListener, ExNetIble, ExReceiverIble {

    @ViewInject(R.id.tv_no_login_regist)
    TextView tv_no_login_regist;

    /**
     * Request code for the personal-page call, matched in onStart and onSuccess; another request
     * started here would need a different value to reach its own branch.
     */
    public static final int WHAT__OPEN_PERSONAL_PAGE = 1;//打开个人主页

    public static final String TAG = MyFragment.class.getSimpleName();

    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.rl_my_no_login_head_img)
    private RelativeLayout rl_my_no_login_head_img;
    @ViewInject(R.id.rl_my_login_head_img)
    private RelativeLayout rl_my_login_head_img;

    @ViewInject(R.id.tv_no_login_name)
    private TextView tv_no_login_name;
    @ViewInject(R.id.iv_login_myheadimg)
    private RoundedImageView iv_login_myheadimg;
    @ViewInject(R.id.tv_login_name)
    private TextView tv_login_name;
    @ViewInject(R.id.tv_login_sex)
    private ImageView tv_login_sex;

    @ViewInject(R.id.iv_my_daifukuan)
    private ImageView penDingPayment;
    @ViewInject(R.id.iv_my_daishouhuo)
    private ImageView orderTailreceived;
    @ViewInject(R.id.iv_my_daituihuo)
    private ImageView returnedShop;
    @ViewInject(R.id.rl_my_daifukuan)
    private RelativeLayout rl_my_daifukuan;
    @ViewInject(R.id.rl_my_daifahuo)
    private RelativeLayout rl_my_daifahuo;
    @ViewInject(R.id.rl_my_daishouhuo)
    private RelativeLayout rl_my_daishouhuo;
    @ViewInject(R.id.rl_my_daituihuo)
    private RelativeLayout rl_my_daituihuo;
    @ViewInject(R.id.rl_my_quanbudingdan)
    private RelativeLayout rl_my_quanbudingdan;
    @ViewInject(R.id.iv_my_daifahuo)
    private ImageView waitGoods;
    @ViewInject(R.id.iv_my_quanbudingdan)
    private ImageView myQuanbuorder;
    @ViewInject(R.id.tv_myreceiveshopaddress)
    private ImageView myMessage;
    @ViewInject(R.id.rl_my_wode_shoucang)
    private RelativeLayout rl_my_wode_shoucang;
    @ViewInject(R.id.rl_my_wode_guanzhu)
    private RelativeLayout rl_my_wode_guanzhu;
    @ViewInject(R.id.rl_my_wode_qianbao)
    private RelativeLayout rl_my_wode_qianbao;
    @ViewInject(R.id.rl_my_wode_shouhuodizhi)
    private RelativeLayout rl_my_wode_shouhuodizhi;
    @ViewInject(R.id.tv_mycollection)
    private TextView myCollection;
    @ViewInject(R.id.tv_myattention)
    private TextView myAttention;
    @ViewInject(R.id.tv_mymoneybag)
    private TextView myMoneyBag;
    @ViewInject(R.id.tv_myintegral)
    private TextView myIntergral;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView iv_mymessage;
    @ViewInject(R.id.rl_my_wode_jifen)
    private RelativeLayout rl_my_wode_jifen;
    @ViewInject(R.id.rl_my_wode_youhuiquan)
    private RelativeLayout rl_my_wode_youhuiquan;
    @ViewInject(R.id.rl_my_wode_lianxikefu)
    private RelativeLayout rl_my_wode_lianxikefu;
    /**
     * The popup content view is inflated once in exInitView and reused; each wallet tap wraps it
     * in a fresh PopupWindow stored in mPopRegist, which is set back to null after a correct
     * password.
     */
    private View mViewpop;
    private SecurityCodeViewSix mEtInputCode;
    private PopupWindow mPopRegist;

    @ViewInject(R.id.my_page)
    private FrameLayout mParentLinearl;

    /**
     * Stays null until the first successful personal-page reply; the wallet branch of onClick and
     * the password listener both read it.
     */
    private PersonalBean mPersonalBean;
    /**
     * Written only in onClick just before it is sent on as a string extra, e.g. 10 becomes "10".
     */
    private int orderType;
    View v;

    @Override
    protected void exInitBundle() {
        // Hands this fragment to initIble in both roles it implements, which is what wires its
        // onStart/onSuccess/onError methods to startTask.
        initIble(this, this);
    }

    @Override
    protected void exInitAfter() {

    }

    @Override
    protected void exInitView(View rootView) {
        // Runs before the click listeners are attached, so the header visibility and the request
        // are settled as soon as the view exists.
        doRefreshUserInfo();
        // The wallet row starts hidden; only a successful reply's userType makes it visible.
        rl_my_wode_qianbao.setVisibility(View.GONE);
        tv_myprofile_text_content.setText("我的");
        iv_mymessage.setBackgroundResource(R.mipmap.wode_xiaoxi);
        iv_myprofile_back.setImageResource(R.mipmap.wode_shezhi);
        // Inflated with no parent because it becomes the content of a PopupWindow rather than part
        // of this layout.
        mViewpop = LayoutInflater.from(mActivity).inflate(R.layout.input_qianbao_password_layout_copy, null);
        mEtInputCode = (SecurityCodeViewSix) mViewpop.findViewById(R.id.myet_pop_input_qianbaomima);
        // Attached once here, so the password check runs each time the six-digit field fills,
        // whichever popup instance is showing.
        mEtInputCode.setInputCompleteListener(inputCompleteListenersix);
        rl_my_login_head_img.setOnClickListener(this);
        rl_my_no_login_head_img.setOnClickListener(this);
        iv_myprofile_back.setOnClickListener(this);
        rl_my_daifukuan.setOnClickListener(this);
        rl_my_daifahuo.setOnClickListener(this);
        rl_my_daishouhuo.setOnClickListener(this);
        rl_my_daituihuo.setOnClickListener(this);
        rl_my_quanbudingdan.setOnClickListener(this);
        rl_my_wode_shoucang.setOnClickListener(this);
        rl_my_wode_guanzhu.setOnClickListener(this);
        rl_my_wode_qianbao.setOnClickListener(this);
        rl_my_wode_jifen.setOnClickListener(this);
        rl_my_wode_youhuiquan.setOnClickListener(this);
        rl_my_wode_shoucang.setOnClickListener(this);
        rl_my_wode_lianxikefu.setOnClickListener(this);
        rl_my_wode_shouhuodizhi.setOnClickListener(this);

    }


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void exMessage(int what, Message message) {

    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    public void onClick(View v) {
        //判断是否登陆点击我的上的事件
        if (v.getId() != R.id.iv_myprofile_back && !KLApplication.isLogin()) {
            KLApplication.showNoLogin(getActivity());
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.rl_my_login_head_img://已登录情况下跳转到个人设置信息界面
                    intent = new Intent(this.getContext(), MyProfileActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_my_no_login_head_img://点击未登录情况下跳转到登录注册界面
                    intent = new Intent(this.getContext(), LoginActivity.class);
                    startActivity(intent);
                    break;
                // Each order row sets orderType and passes it to the same GoodsReceivingActivity
                // under "type" as a decimal string, so only that value tells the screens apart.
                case R.id.rl_my_daifukuan://点击orderType为0待付款
                    orderType = 0;
                    intent = new Intent(this.getContext(), GoodsReceivingActivity.class);
                    intent.putExtra("type", "" + orderType);
                    startActivity(intent);
                    break;
                case R.id.rl_my_daifahuo://点击orderType为1 代发货
                    orderType = 1;
                    intent = new Intent(this.getContext(), GoodsReceivingActivity.class);
                    intent.putExtra("type", "" + orderType);
                    startActivity(intent);
                    break;
                case R.id.rl_my_daishouhuo://点击orderType为2 代收货
                    orderType = 2;
                    intent = new Intent(this.getContext(), GoodsReceivingActivity.class);
                    intent.putExtra("type", "" + orderType);
                    startActivity(intent);
                    break;
                case R.id.rl_my_daituihuo://点击orderType为10待退款
                    orderType = 10;
                    intent = new Intent(this.getContext(), GoodsReceivingActivity.class);
                    intent.putExtra("type", "" + orderType);
                    startActivity(intent);
                    break;
                case R.id.rl_my_quanbudingdan://点击orderType为9全部订单
                    orderType = 9;
                    intent = new Intent(this.getContext(), GoodsReceivingActivity.class);
                    intent.putExtra("type", "" + orderType);
                    startActivity(intent);
                    break;
                case R.id.rl_my_wode_shoucang:
                    intent = new Intent(this.getContext(), MyCollectionActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_my_wode_guanzhu:
                    intent = new Intent(this.getContext(), MyAttentionActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_my_wode_qianbao:
                    // Opens the password popup only when isPass is 1; any other value makes the
                    // tap do nothing. This needs mPersonalBean to have been filled by a successful
                    // reply.
                    if (mPersonalBean.isPass == 1) {
                        doPopupWindowOn();
                    }
                    break;
                case R.id.rl_my_wode_jifen:
                    intent = new Intent(this.getContext(), MyIntegralActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_my_wode_youhuiquan:
                    intent = new Intent(this.getContext(), MyYouhuiquanActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_my_wode_shouhuodizhi:
                    intent = new Intent(this.getContext(), MyShouHuoDiZhiActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_my_wode_lianxikefu:
                    toChatActivity();
                    break;
                case R.id.iv_myprofile_back:
                    intent = new Intent(this.getContext(), MySetActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ReFreshLoginEvent event) {
        event.getMsg();
    }
    //判断是否登录根据登录情况显示不同头像页面

    private void doRefreshUserInfo() {
        if (KLApplication.isLogin()) {
            rl_my_no_login_head_img.setVisibility(View.GONE);
            rl_my_login_head_img.setVisibility(View.VISIBLE);
            // Posted under WHAT__OPEN_PERSONAL_PAGE, so its parameters come from onStart and its
            // reply from onSuccess.
            startTask("http://203.0.113.10/home/user",
                    WHAT__OPEN_PERSONAL_PAGE, NET_METHOD_POST);
        } else {
            rl_my_no_login_head_img.setVisibility(View.VISIBLE);
            rl_my_login_head_img.setVisibility(View.GONE);
        }
    }

    /**
     * Otto subscriber; another screen posting a UserRefreshEvent makes this tab redo the login
     * check and reload the profile.
     */
    @Subscribe
    public void onEventMainThread(UserRefreshEvent event) {
        /*更新用户信息页面*/
        doRefreshUserInfo();
    }

    /**
     * Returns the form parameters for a request code, or null for any code not listed.
     */
    @Override
    public Map<String, String> onStart(int what) {
        HashMap<String, String> paramMap = null;
        switch (what) {

            case WHAT__OPEN_PERSONAL_PAGE:
                // The member id is turned into a string by concatenation, e.g. 42 becomes "42",
                // before MgrNet builds the map.
                paramMap = MgrNet.getAccountNet().getPersonalPage(mActivity, "" + KLApplication.getAdminUser().memberId);
                break;
        }
        return paramMap;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // An empty body only raises a toast; parsing still goes on, and a null parse result falls
        // to the net == null branch below.
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        // A code of 0 counts as success; any other code is reported through the server's msg.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT__OPEN_PERSONAL_PAGE:
                    AbLogUtil.e("uid","" + KLApplication.getAdminUser().memberId);
                    // Result is parsed with no type argument, so data is serialised back to JSON
                    // with Gson and parsed again as PersonalBean.
                    mPersonalBean = Ex.T().getString2Cls(new Gson().toJson(net.data), PersonalBean.class);
                    // dealNull runs before any field is read.
                    mPersonalBean.dealNull();
                    // userType 1 hides the wallet row and any other value shows it; the userType
                    // == 2 check below sets the same visible state again.
                    if (mPersonalBean.userType == 1) {
                        rl_my_wode_qianbao.setVisibility(View.GONE);
                    } else {
                        rl_my_wode_qianbao.setVisibility(View.VISIBLE);
                    }
                    // The displayed name comes from the cached admin user, not from the reply.
                    tv_login_name.setText(KLApplication.getAdminUser().nickName);
                    // The avatar URL from the reply is written into the cached admin user and
                    // saved, so the stored headUrl matches what is loaded here.
                    KLApplication.getAdminUser().headUrl = mPersonalBean.headImg;
                    KLApplication.saveUserInfoToDB();
                    Glide.with(mActivity).load(mPersonalBean.headImg).into(iv_login_myheadimg);
                    // sex 1 and 2 pick their own icons; any other value, including 0, gets the
                    // third icon.
                    if (mPersonalBean.sex == 1) {
                        Glide.with(mActivity).load(R.mipmap.wode_xingbie_nan).into(tv_login_sex);
                    } else if (mPersonalBean.sex == 2) {
                        Glide.with(mActivity).load(R.mipmap.wode_xingbie_nv).into(tv_login_sex);
                    } else {
                        Glide.with(mActivity).load(R.mipmap.wode_xingbie_baomi).into(tv_login_sex);
                    }

                    if (mPersonalBean.userType == 2) {
                        rl_my_wode_qianbao.setVisibility(View.VISIBLE);
                    }
                // Falls through from the case above into default, which only breaks.
                default:
                    break;

            }
        } else if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // Shows the same fixed toast whatever the request code, error code or message.
        AbToastUtil.showToast(mContext, "," +
                "出事了,什么都没有");
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    /**
     * Called when all six digits are entered. It compares them with mPersonalBean.pass; on a match
     * it dismisses the popup, clears the digits and opens the wallet screen. On a mismatch it
     * toasts and leaves the popup and digits as they are.
     */
    SecurityCodeViewSix.InputCompleteListener inputCompleteListenersix = new SecurityCodeViewSix.InputCompleteListener() {
        @Override
        public void inputComplete() {
            if (mPersonalBean.pass.equals(mEtInputCode.getEditContent())) {
                mPopRegist.dismiss();
                mEtInputCode.clearEditText();
                // Dropping the reference makes the next wallet tap build a new window around the
                // same content view.
                mPopRegist = null;
                Intent intent = new Intent(mContext, MyMoneyBagActivity.class);
                // Passes memberId in its own type, unlike the personal-page request, which turns
                // it into a string.
                intent.putExtra("uid", KLApplication.getAdminUser().memberId);
                startActivity(intent);
            } else {
                AbToastUtil.showToast(mActivity, "输入密码有误，请重新输入");
            }

        }

        @Override
        public void deleteContent(boolean isDelete) {

        }
    };

    private void doPopupWindowOn() {
        // Each call makes a new window around the shared mViewpop, sized to its content and
        // centred over mParentLinearl.
        mPopRegist = new PopupWindow(mViewpop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopRegist.setOutsideTouchable(true);
        // Focusable so the code field can take key input; outside touches can close the window.
        mPopRegist.setFocusable(true);
        mPopRegist.showAtLocation(mParentLinearl, Gravity.CENTER, 0, 0);
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is InputMethodManager.SHOW_FORCED, asking the keyboard to open along with the
        // popup.
        inputManager.showSoftInput(mViewpop, 2);
    }

    /**
     * 跳转到ChatActivity
     */
    private void toChatActivity() {
        Bundle bundle = new Bundle();
        //设置默认显示商品0
        bundle.putInt("img_selected" , 0);
        // The conversation is looked up by the customer-service account from Preferences; the chat
        // title is its official account's name, or null when it has none.
        Conversation conversation = ChatClient.getInstance().chatManager()
                .getConversation(Preferences.getInstance().getCustomerAccount());
        String titleName = null;
        if (conversation.getOfficialAccount() != null) {
            titleName = conversation.getOfficialAccount().getName();
        }
        // The same account is used as the service IM number, so the chat opens on the conversation
        // whose title was just read.
        Intent intent = new IntentBuilder(getActivity())
                .setTargetClass(ChatActivity.class)
                .setVisitorInfo(MessageHelper.createVisitorInfo())
                .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                .setTitleName(titleName)
                .setShowUserNick(true)
                .setBundle(bundle)
                .build();
        startActivity(intent);
    }

}
