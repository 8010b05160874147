/*
 * Lets the user bind a phone number. onClick trims and checks the number, keeps it in mPhone and
 * starts a POST tagged WHAT_BOUND_PHONE. onStart builds the form from the cached user's profile
 * plus that phone. On code 0, onSuccess writes the number into the cached user, saves it, posts a
 * refresh event and closes the screen. A failed or unreadable answer only shows a toast and leaves
 * the saved user as it was.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.example.fashion.util.KLExtUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds a phone number to the logged-in account: the number is sent with the user's other profile
 * values to editUser and kept locally once the server accepts it.
 */
public class BoundPhoneNumberActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    /**
     * Tags the one request this screen sends; it is passed to startTask and comes back as what.
     */
    public static final int WHAT_BOUND_PHONE = 1;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.et_bound_phone_number)
    private EditText et_bound_phone_number;
    @ViewInject(R.id.bt_bound_phone_number)
    private Button bt_bound_phone_number;

    /**
     * The number taken from the input at the tap; onStart and onSuccess both read it, so it must
     * be set before startTask.
     */
    private String mPhone;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_bound_phone_number;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("绑定手机号");
        // The field starts with the number already on the account, if any.
        et_bound_phone_number.setText(KLApplication.getAdminUser().mobile);
        iv_myprofile_back.setOnClickListener(this);
        bt_bound_phone_number.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_myprofile_back:
                finish();
                break;
            case R.id.bt_bound_phone_number:
                mPhone = et_bound_phone_number.getText().toString().trim();
                // An invalid number stops here with a toast, and no request is made.
                if (!KLExtUtil.getInstance().isMobileNumber(mPhone)) {
                    AbToastUtil.showToast(mActivity, R.string.content_tip_input_curret_phone);
                    return;
                }
                startTask("http://203.0.113.1/home/editUser", WHAT_BOUND_PHONE, NET_METHOD_POST);
                break;
        }
    }

    @Override
    public Map<String, String> onStart(int what) {
        UserInfoBean user = KLApplication.getAdminUser();
        // The other profile values are copied from the cached user, so they go out as they stand.
        HashMap<String, String> params = MgrNet.getAccountNet().
                editUserInfo(mActivity, user.memberId, user.headUrl, user.nickName, user.sex, user.brithday);
        // phone is put after the builder runs, so it overrides any phone key the builder may have
        // set.
        params.put("phone", mPhone);
        return params;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        // Code 0 marks success; any other code, or a body that doesn't parse, leaves the local
        // user unchanged.
        if (net != null && net.code == 0) {
            // The cached user is changed before saveUserInfoToDB, which writes the whole cached
            // user as JSON.
            KLApplication.getAdminUser().mobile = mPhone;
            KLApplication.saveUserInfoToDB();
            AbToastUtil.showToast(mActivity, net.msg);
            // Posts a UserRefreshEvent on the bus so subscribers can reload the user.
            BusHelper.post(new UserRefreshEvent());
            finish();
        } else if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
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
        // A transport error shows its message; mPhone and the saved user stay as they were.
        AbToastUtil.showToast(mActivity, message);
    }

    @Override
    public void onReceiver(Intent intent) {
    }
}
