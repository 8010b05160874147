/*
 * Signs a user in either by phone number with an SMS code or through QQ, WeChat or Weibo
 * authorization, then stores the returned profile and logs into the chat client. The phone path
 * goes login button, GYManager cloud SMS verify, code entry in a popup, GYReceiver callback, then
 * a login request. The social path goes OAuth, platform profile fetch, then a third-party login
 * request. onStart builds each request's parameters from fields such as mPhone, mInputCode,
 * loginType and jsonStr, so these must be set before startTask is called. Both paths end in
 * onSuccess, which copies the user into KLApplication's admin user, saves it, posts
 * UserRefreshEvent and finishes.
 */
package com.example.fashion.ui.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.BusHelper;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.entry.UserInfoBean;
import com.example.fashion.entry.UserRefreshEvent;
import com.example.fashion.receiver.GYReceiver;
import com.example.fashion.ui.login.bean.ThirdLoginBean;
import com.example.fashion.ui.mine.callback.ICloudCodeStatusCallBack;
import com.example.fashion.ui.web.MyXieYIWebViewActivity;
import com.example.fashion.util.KLExtUtil;
import com.example.fashion.weight.SecurityCodeView;
import com.getui.gysdk.GYManager;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends ExBaseActivity implements ExNetIble,ExReceiverIble, View.OnClickListener,
        SecurityCodeView.InputCompleteListener {
    /**
     * Passed as the third argument of startTask. 102 and 103 also equal WHAT_POST_DO_LOGIN and
     * WHAT_LOGIN_AUTH, but they sit in a different argument, so the code never compares the two
     * sets.
     */
    public static final int NET_METHOD_GET = 102;
    public static final int NET_METHOD_POST = 103;
    /**
     * Request ids passed to startTask and switched on in onStart and onSuccess.
     * WHAT_GET_LOGIN_XIEYI has only an empty case in onSuccess.
     */
    private static final int WHAT_GET_LOGIN_XIEYI = 1;
    private static final int WHAT_POST_PHONE_CODE = 101;
    private static final int WHAT_POST_DO_LOGIN = 102;
    private static final int WHAT_LOGIN_AUTH = 103;
    private TextView mTvTimeout, tv_pop_phone_num;
    private View mViewpop;
    private LayoutInflater mInflater;
    private PopupWindow mPopRegist;
    private int mType;
    /**
     * Starts true, so the agreement counts as accepted until the user toggles it off. The login
     * button refuses to go on while it is false.
     */
    private boolean isSelect = true;
    private SecurityCodeView mEtInputCode;
    /**
     * mInputCode is the trimmed code typed in the popup. onStart sends it with doLogin unless
     * loginType is 1.
     */
    private String mInputCode, mAuthNickName, mHeadPic, mFlag;
    @ViewInject(R.id.agree)
    private TextView agree;
    @ViewInject(R.id.layout_login_acyivity)
    private LinearLayout mParentLinearl;
    @ViewInject(R.id.qq)
    private ImageView qq;
    @ViewInject(R.id.wx)
    private ImageView wx;
    @ViewInject(R.id.bag)
    private ImageView bag;
    @ViewInject(R.id.ib_weixuan)
    private ImageView mCheckBox;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.tv_login_xieyi)
    private TextView tv_login_xieyi;
    @ViewInject(R.id.bt_loginbutton)
    private TextView mBtnLogin;
    /**
     * Refers to the same ib_weixuan view as mCheckBox: one is found with findViewById, the other
     * injected. Both get this activity as click listener.
     */
    private ImageButton mIbtton;
    /**
     * Set from the edit text when the login button is clicked. onStart reads it for the phone-code
     * and login requests, and the popup displays it.
     */
    private String mPhone = "";
    private GYReceiver gyReceiver;
    private boolean isCloudCodeSuuc = false;
    /**
     * True when the code flow starts from the login button. A resend from the timeout label sets
     * it false, so a successful WHAT_POST_PHONE_CODE reply then only restarts the countdown and
     * opens no second popup.
     */
    private boolean codeFromOnClick = true;
    /**
     * Code reported by GYReceiver through onGetCodeListener. It starts empty, and
     * onCodeStatusListener compares it with mInputCode when cloud verification fails.
     */
    private String mVerifyCode = "";
    @ViewInject(R.id.login_edit)
    private EditText mEtPhnum;
    private String mAuthToken;
    private String mAuthOpenId;
    private int mAuthType;
    /**
     * ThirdLoginBean serialized by one of the profile listeners. onStart hands it to doThirdLogin
     * for WHAT_LOGIN_AUTH.
     */
    private String jsonStr;
    private ThirdLoginBean thirdLoginBean;
    /**
     * Defaults to 0. It is set to 1 once cloud verification succeeds and is never reset in this
     * class, so every later doLogin call goes out with a null code.
     */
    private int loginType;
    /**
     * MD5 of mPhone, computed on the login click. inputComplete reuses it for smsCodeVerify, so a
     * code check only makes sense after a login click.
     */
    String md5num;

    /**
     * Platform chosen by the last social button. The three platforms share authListener, and it
     * reads this value to pick which profile request to make.
     */
    private int mLoginType;
    /**
     * First OAuth stage, used for all three platforms. On completion it keeps the access token and
     * openid, then requests the user profile with the listener for the platform in mLoginType.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            AbLogUtil.e(share_media.toString());
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
            // Stored before branching. QQ and WeChat fetch the profile only when openid is
            // non-empty, while the Sina case makes no such check.
            mAuthToken=map.get("access_token");
            mAuthOpenId=map.get("openid");
            switch (mLoginType){
                case LOGIN_QQ:
                    if(!TextUtils.isEmpty(map.get("openid"))){
                        // 获取QQ用户资料
                        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.QQ,authInfoListenerQQ);
                    }
                    break;
                case LOGIN_WEIXIN:
                    if(!TextUtils.isEmpty(map.get("openid"))){
                        // 获取微信用户资料
                        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN,authInfoListenerWX);
                    }
                    break;
                case LOGIN_SINA:
                    // 获取新浪微博用户资料
                    UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.SINA,authInfoListenerSINA);
                    //微博 不需要openid
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /***************新浪微博登陆(起)***********************/
    private static final int LOGIN_SINA = 3;
    /**
     * Builds the third-party login payload from the Weibo profile, taking unionid from the uid
     * key. A null map, or one containing platform_error, sends no request.
     */
    UMAuthListener authInfoListenerSINA = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            AbLogUtil.e(share_media.toString());
        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            Toast.makeText(mContext, "成功", Toast.LENGTH_LONG).show();
            AbLogUtil.e(TAG,"=info{"+map+"}");
            if(map!=null&&map.get("platform_error")==null){
                thirdLoginBean=new ThirdLoginBean();
                thirdLoginBean.name=map.get("screen_name").toString();
                thirdLoginBean.unionid=map.get("uid").toString();
                thirdLoginBean.iconurl=map.get("profile_image_url").toString();
                AbLogUtil.e("=============profile_image_url=============>",map.get("profile_image_url").toString());
                thirdLoginBean.gender=map.get("gender").toString();
                thirdLoginBean.cid="";
                jsonStr = new Gson().toJson(thirdLoginBean);//将gson字符串传后台
                // jsonStr is assigned on the line above before this call because onStart reads it
                // when building the WHAT_LOGIN_AUTH parameters.
                startTask("http://203.0.113.1/home/loginThr", WHAT_LOGIN_AUTH, NET_METHOD_POST);
                AbLogUtil.e("=============SINA=============>", jsonStr);
            }
        }
        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };
    /***************新浪微博登陆End********************************/
    /***************微信登陆(起)***********************/
    private static final int LOGIN_WEIXIN = 2;
    /**
     * Same payload building as the Sina listener, except that unionid comes from the unionid key
     * of the WeChat profile.
     */
    UMAuthListener authInfoListenerWX = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            AbLogUtil.e(share_media.toString());
        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            Toast.makeText(mContext, "成功", Toast.LENGTH_LONG).show();
            AbLogUtil.e(TAG,"=info{"+map+"}");
            if(map!=null&&map.get("platform_error")==null){
                thirdLoginBean=new ThirdLoginBean();
                thirdLoginBean.name=map.get("screen_name").toString();
                thirdLoginBean.unionid=map.get("unionid").toString();
                thirdLoginBean.iconurl=map.get("profile_image_url").toString();
                thirdLoginBean.gender=map.get("gender").toString();
                thirdLoginBean.cid="";
                jsonStr = new Gson().toJson(thirdLoginBean);//将gson字符串传后台
                startTask("http://203.0.113.1/home/loginThr", WHAT_LOGIN_AUTH, NET_METHOD_POST);
                String unionID=map.get("unionid").toString();
                AbLogUtil.e("=============微信unionid=============>", unionID);
            }
        }
        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };
    /***************微信登陆End********************************/
    /***************QQ登陆(起)***********************/
    private  static final int LOGIN_QQ=1;
    /**
     * Also keeps the nickname and avatar in mAuthNickName and mHeadPic. Gender is taken without
     * toString, so a missing key leaves null in the bean.
     */
    UMAuthListener authInfoListenerQQ = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            AbLogUtil.e(share_media.toString());
        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            Toast.makeText(mContext, "成功", Toast.LENGTH_LONG).show();
            AbLogUtil.e(TAG,"=info{"+map+"}");
            if(map!=null&&map.get("platform_error")==null){
                mAuthNickName =map.get("screen_name").toString();
                mHeadPic =map.get("profile_image_url").toString();
                String unionID=map.get("unionid").toString();
                thirdLoginBean=new ThirdLoginBean();
                thirdLoginBean.name=mAuthNickName;
                thirdLoginBean.unionid=unionID;
                thirdLoginBean.iconurl=mHeadPic;
                thirdLoginBean.gender=map.get("gender");
                thirdLoginBean.cid="";
                jsonStr = new Gson().toJson(thirdLoginBean);//将gson字符串传后台
                startTask("http://203.0.113.1/home/loginThr", WHAT_LOGIN_AUTH, NET_METHOD_POST);
                AbLogUtil.e("unionid=============>", unionID);
            }
        }
        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };
    /***************QQ登陆End********************************/
    private ICloudCodeStatusCallBack mIloudCodeStatusCallBack = new ICloudCodeStatusCallBack() {
        @Override
        public void onSendMessageStatusListener(boolean isSucc) {
            if (isSucc) {
                AbToastUtil.showToast(mActivity, "验证码发送成功");
            } else {
                AbToastUtil.showToast(mActivity, "验证码发送失败");
            }
        }

        @Override
        public void onCodeStatusListener(boolean succ) {
            // Records the latest cloud verification result before branching on it.
            isCloudCodeSuuc = succ;
            if (succ) {
                //说明验证成功
                mPopRegist.dismiss();

                AbToastUtil.showToast(mActivity, "验证成功");
                // With loginType set to 1, onStart sends doLogin with a null code instead of
                // mInputCode.
                loginType=1;
                startTask("http://203.0.113.1/home/login", WHAT_POST_DO_LOGIN, NET_METHOD_POST);
            } else {
                // 验证码错误
                if (mVerifyCode != null && mVerifyCode.equals(mInputCode)) {
                    // 输入与收到的验证码一致时仍然登录
                    startTask("http://203.0.113.1/home/login", WHAT_POST_DO_LOGIN, NET_METHOD_POST);
                } else {
                    // Reached when cloud verification fails and the typed code differs from
                    // mVerifyCode, including when no code was ever delivered and mVerifyCode is
                    // still empty.
                    AbToastUtil.showToast(mActivity, "验证码错误,重新输入");
                }
            }
        }

        @Override
        public void onCodeErrorListener(int code, String msg) {
            AbToastUtil.showToast(mActivity, msg);
        }

        @Override
        public void onGetCodeListener(String verifyCode) {
            // Kept for the comparison in onCodeStatusListener's failure branch.
            mVerifyCode = verifyCode;
        }
    };

    @Override
    protected int exInitLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void exInitBundle() {
        initIble(this,this);
    }

    @Override
    protected void exInitView() {
        mInflater = LayoutInflater.from(this);
        // The popup layout is inflated once here. Each PopupWindow built in doPopupWindowOn reuses
        // it, so the child views looked up below stay valid across popups.
        mViewpop = mInflater.inflate(R.layout.activity_regist__pop_copy, null);
        mTvTimeout = (TextView) mViewpop.findViewById(R.id.tv_pop_time_out);
        tv_pop_phone_num = (TextView) mViewpop.findViewById(R.id.tv_pop_phone_num);
        mIbtton = (ImageButton) findViewById(R.id.ib_weixuan);
        mIbtton.setOnClickListener(this);
        mEtInputCode = (SecurityCodeView) mViewpop.findViewById(R.id.myet_pop_input_code);
        mBtnLogin.setOnClickListener(this);
        agree.setOnClickListener(this);
        tv_login_xieyi.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        bag.setOnClickListener(this);
        wx.setOnClickListener(this);
        qq.setOnClickListener(this);
        // Filling the code field triggers inputComplete, which starts cloud verification.
        mEtInputCode.setInputCompleteListener(this);
        mCheckBox.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // The receiver delivers cloud SMS results to mIloudCodeStatusCallBack. It listens for the
        // com.getui.gy.action action and is unregistered in onDestroy.
        gyReceiver = new GYReceiver(mIloudCodeStatusCallBack);
        IntentFilter filter = new IntentFilter("com.getui.gy.action");
        registerReceiver(gyReceiver, filter);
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
        // Stays null for ids with no case here, such as WHAT_GET_LOGIN_XIEYI.
        Map<String, String> params = null;
        switch (what) {
            // 获取验证码
            case WHAT_POST_PHONE_CODE:
                params = MgrNet.getAccountNet().getPhoneCode(mContext, mPhone);
                break;
            case WHAT_POST_DO_LOGIN:
                // Example: after cloud success loginType is 1, so the request is doLogin(mContext,
                // mPhone, null). In the fallback branch, with loginType still 0, the typed
                // mInputCode is sent.
                params = loginType==1? MgrNet.getAccountNet().doLogin(mContext, mPhone, null):  MgrNet.getAccountNet().doLogin(mContext, mPhone, mInputCode);
                break;
            //第三方登陆
            case WHAT_LOGIN_AUTH:
                // jsonStr comes from whichever profile listener ran last.
                params = MgrNet.getAccountNet().doThirdLogin(mContext,jsonStr);
                break;
            default:
                break;
        }
        return params;

    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }


    @Override
    public void onSuccess(int requestCode, String result, boolean hashCache) {
        // Shows a toast for an empty result but does not return; execution goes on to the parse
        // below.
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result net = Ex.T().getString2Cls(result, Result.class);
        // A null Result or any non-zero code counts as failure, and only a failure with a Result
        // shows the server message. Code 0 is the only value that reaches the per-request
        // handling.
        if (net == null || net.code != 0) {
            if (net == null) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}"+"/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        }else {
            switch (requestCode) {
                case WHAT_GET_LOGIN_XIEYI:
                    break;
                case WHAT_POST_PHONE_CODE:
                    AbLogUtil.e(mContext, net.msg);
                    // Opens a popup only when the code request came from a click path; for a
                    // resend the countdown alone restarts.
                    if (codeFromOnClick){
                        doPopupWindowOn();
                    }
                    doTimeDown();
                    break;
                case WHAT_POST_DO_LOGIN:
                case WHAT_LOGIN_AUTH:
                    // net.data is serialized back to JSON with Gson and parsed into UserInfoBean,
                    // which converts whatever object the generic Result parse produced.
                    UserInfoBean user = Ex.T().getString2Cls(new Gson().toJson(net.data), UserInfoBean.class);
                    AbToastUtil.showToast(mActivity, net.msg);
                    if(user!=null){
                        // dealNull runs on the new bean before its fields are copied into the
                        // shared admin user and persisted by saveUserInfoToDB.
                        user.dealNull();
                        KLApplication.getAdminUser().memberId = user.memberId;
                        KLApplication.getAdminUser().seller_account = user.seller_account;
                        KLApplication.getAdminUser().mobile = user.mobile;
                        KLApplication.getAdminUser().nickName = user.nickName;
                        KLApplication.getAdminUser().sex = user.sex;
                        KLApplication.getAdminUser().brithday = user.brithday;
                        KLApplication.getAdminUser().headUrl = user.headUrl;
                        KLApplication.getAdminUser().userType = user.userType;
                        KLApplication.getAdminUser().hxUser = user.hxUser;
                        KLApplication.getAdminUser().hxPass = user.hxPass;
                        KLApplication.saveUserInfoToDB();

                    }
                    // The refresh event is posted and the activity finishes even when user is
                    // null; in that case login receives null credentials.
                    BusHelper.post(new UserRefreshEvent());
                    AbToastUtil.showToast(mContext, net.msg);
                    final String hxUser = user != null ? user.hxUser : null;//环信用户名
                    final String hxPass = user != null ? user.hxPass : null;//环信密码
                    // finish() follows right after the chat login starts. That login's callbacks
                    // only write to the log.
                    login(hxUser, hxPass);
                    finish();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onSuccess(int requestCode, InputStream resultStream, HashMap<String, String> responseHeaders, boolean hashCache) {
    }

    @Override
    public void onError(int what, int e, String message) {
        // First parses message as a Result to show its msg. If parsing throws, or net is null and
        // reading msg throws inside the try, the raw message is shown instead.
        try {
            Result net = Ex.T().getString2Cls(message, Result.class);
            AbToastUtil.showToast(mActivity,net.msg);
        }catch (Exception ex){
            AbToastUtil.showToast(mActivity, message);
        }
    }
    // 显示验证码的弹出框
    private void doPopupWindowOn() {
        // Each call builds a new PopupWindow around the same mViewpop and assigns it to
        // mPopRegist, replacing the previous reference.
        mPopRegist = new PopupWindow(mViewpop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopRegist.setOutsideTouchable(true);
        mPopRegist.setFocusable(true);
        // Placed over mParentLinearl with horizontal centering and a y offset of -150 pixels, then
        // the phone number is filled in.
        mPopRegist.showAtLocation(mParentLinearl, Gravity.CENTER_HORIZONTAL, 0, -150);
        tv_pop_phone_num.setText(mPhone);
    }

    // 发送验证码倒计时
    private void doTimeDown() {
        AbToastUtil.showToast(mActivity, R.string.content_tip_get_code_success);
        // The timeout label stays disabled until the countdown ends, so it cannot be tapped again
        // while counting down.
        mTvTimeout.setEnabled(false);
        mHandler.postDelayed(new Runnable() {
            // Trace: the first run after 1 s turns 60 into 59 and shows "59S". Runs continue every
            // second down to "0S", and the next run sees 0, shows the retry text and re-enables
            // the label, about 61 s in total.
            private int mTime = 60;

            @Override
            public void run() {
                // Reaching zero ends the loop because this branch does not post the runnable
                // again.
                if (mTime == 0) {
                    mTvTimeout.setText(R.string.content_tip_get_code_again);
                    mTvTimeout.setEnabled(true);
                } else {
                    mTime--;
                    mTvTimeout.setText(mTime + "S");
                    mHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.bag:
                mLoginType=LOGIN_SINA;
                // Starts OAuth for the chosen platform. Results arrive in authListener, which
                // relies on mLoginType set just above.
                UMShareAPI.get(mContext).doOauthVerify(mActivity,SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.wx:
                mLoginType=LOGIN_WEIXIN;
                UMShareAPI.get(mContext).doOauthVerify(mActivity,SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.qq:
                mLoginType=LOGIN_QQ;
                UMShareAPI.get(mContext).doOauthVerify(mActivity,SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.bt_loginbutton:
                //当没有选中同意协议时不执行后续操作
                mPhone = mEtPhnum.getText().toString();
                // The phone number is checked before the agreement flag, so an invalid number
                // shows its toast even when the agreement is off.
                if (!KLExtUtil.getInstance().isMobileNumber(mPhone)) {
                    AbToastUtil.showToast(mContext, R.string.content_tip_input_curret_phone);
                    return;
                }
                if (!isSelect) {
                    AbToastUtil.showToast(mContext, R.string.please_agree_the_words);
                    return;
                }
                md5num=Ex.MD5().getMD5(mPhone);//手机号的md5
                // Cloud SMS verification is keyed on the MD5 of the phone number, not the number
                // itself. Send status comes back through GYReceiver rather than through onSuccess.
                GYManager.getInstance().verify(md5num, GYManager.VerifyType.CLOUDSMS, "1");
                codeFromOnClick = true;
                doPopupWindowOn();
                break;
            case R.id.ib_weixuan:
            case R.id.agree:
                //判断是否同意了
                AbToastUtil.showToast(mActivity, "clicked");
                // Switches the checkbox background between two drawables and flips isSelect, which
                // the login button checks. Both the checkbox and the agree text run this toggle.
                if (isSelect) {
                    mIbtton.setBackgroundResource(R.mipmap.denglu_weixuan);
                } else {
                    mIbtton.setBackgroundResource(R.mipmap.denglu_xuanzhong);
                }
                isSelect = !isSelect;
                break;
            case R.id.tv_login_xieyi:
                //跳转到网页(服务协议和隐私政策)
                Ex.Activity(mActivity).start(MyXieYIWebViewActivity.class);
                break;
            case R.id.tv_pop_time_out:
                // Requests a new code through the phone_code endpoint. The false flag keeps
                // onSuccess from opening a second popup.
                codeFromOnClick = false;
                startTask("http://203.0.113.1/home/phone_code", WHAT_POST_PHONE_CODE, NET_METHOD_POST);
                break;
            //确认弹出框
            case R.id.aaa:
            case R.id.bbb:
                // Relies on mPopRegist having already been created by doPopupWindowOn.
                mPopRegist.dismiss();
                break;
        }
    }

    @Override
    public void inputComplete() {
        // Stores the code so onStart and the failure fallback can use it, then asks GYManager to
        // verify it against the md5num set on the login click.
        mInputCode = mEtInputCode.getEditContent().toString().trim();
        GYManager.getInstance().smsCodeVerify(md5num, mInputCode);
    }

    @Override
    public void deleteContent(boolean isDelete) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in exInitAfter.
        unregisterReceiver(gyReceiver);
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the returned result to UMShareAPI so the OAuth and profile listeners receive
        // the platform's reply.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI keep its own state alongside this activity's saved state.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * 环信登陆方法
     */
    private void login (String uname,String upwd){
        // Logs into the chat service with the hxUser and hxPass returned by the login response.
        // Success and failure are only logged, and progress is ignored.
        ChatClient.getInstance().login(uname, upwd, new Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "demo login success!");
            }

            @Override
            public void onError(int error, String msg) {
                Log.e(TAG, "login fail,code:" + error + ",error:" + msg);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
    /**
     * Its callback returns false, so messages fall through to Handler's own handleMessage.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });
}
