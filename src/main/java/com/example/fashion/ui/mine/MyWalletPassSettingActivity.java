/*
 * Collects a wallet password twice, checks it, and returns it to the calling screen through
 * setResult; nothing is sent over the network here. Of the network callbacks, only onError has a
 * body, which shows the message as a toast. mEtPass and mEtPassAgain hold the trimmed inputs from
 * the latest confirm tap.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MyWalletPassSettingActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {

    @ViewInject(R.id.iv_button_confirm_wallet_pass_set)
    private ImageView iv_button_confirm_wallet_pass_set;
    @ViewInject(R.id.et_input_wallet_pass)
    private EditText et_input_wallet_pass;
    @ViewInject(R.id.et_input_wallet_pass_again)
    private EditText et_input_wallet_pass_again;

    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;


    /**
     * Trimmed text of the two password fields, refreshed on each confirm tap and read only inside
     * onClick.
     */
    private String mEtPass;
    private String mEtPassAgain;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_wallet_pass_setting;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("设置钱包密码");
        iv_myprofile_back.setOnClickListener(this);
        iv_button_confirm_wallet_pass_set.setOnClickListener(this);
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
    public Map<String, String> onStart(int what) {
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {

    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // Shows the failure message passed in as a toast.
        AbToastUtil.showToast(mActivity, message);
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_myprofile_back:
                finish();
                break;
            case R.id.iv_button_confirm_wallet_pass_set:
                mEtPass = et_input_wallet_pass.getText().toString().trim();
                mEtPassAgain = et_input_wallet_pass_again.getText().toString().trim();
                // Each entry must be at least 6 characters after trimming. For example, "12345" is
                // rejected here and "123456" passes. Only then must the two entries match exactly.
                if (mEtPass.length() < 6 || mEtPassAgain.length() < 6) {
                    AbToastUtil.showToast(mActivity, "请输入要更改的密码");
                    return;
                }else if (!mEtPass.equals(mEtPassAgain)){
                    AbToastUtil.showToast(mActivity, "两次输入的密码不同，重新输入");
                        return;
                    }else {
                    AbToastUtil.showToast(mActivity, "修改密码");
                    // Changes the confirm button's image before the screen closes.
                    iv_button_confirm_wallet_pass_set.setImageResource(R.mipmap.shezhiqianbaomima_bukedianji);
                    // Result code 2 carries the password in the "password" extra, so the caller
                    // must check that code and key. finish right after returns control to the
                    // caller.
                    setResult(2,new Intent().putExtra("password",mEtPass));
                    finish();
                }
                break;
        }
    }
}
