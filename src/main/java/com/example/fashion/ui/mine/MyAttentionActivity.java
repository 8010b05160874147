/*
 * Loads the signed-in member's attention list once on open and shows it in an XListView; the back
 * arrow closes the screen. The request is a POST whose parameters come from onStart and are built
 * from the member id. onSuccess unwraps the Result envelope, then converts its data into
 * MyAttentionBean items for a new adapter.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.xlistview.XListView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.mine.adapter.MyAttentionAdapter;
import com.example.fashion.ui.mine.bean.MyAttentionBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAttentionActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble{
    /**
     * Request code for the only call this screen makes; onSuccess dispatches on it.
     */
    public static final int WHAT_GET_MY_ATTENTION_LIST=1;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.listview_my_attention)
    private XListView mListview;

    private List<MyAttentionBean> mList;
    private MyAttentionAdapter mMyAttentionAdapter;
    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_attention;
    }

    @Override
    protected void exInitBundle() {
        initIble(this,this);
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText(R.string.zilian_wode_guanzhu);
        iv_myprofile_back.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // Starts the single load after the views are injected, tagged with the request code.
        startTask("http://203.0.113.10/home/userAttend",WHAT_GET_MY_ATTENTION_LIST, NET_METHOD_POST);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // The code is ignored and the member id is always sent, since this screen makes only one
        // kind of request.
        return MgrNet.getAccountNet().getAttentionList(mContext,
                ""+ KLApplication.getAdminUser().memberId);
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // No early return: parsing still runs after the empty-result toast.
        if(TextUtils.isEmpty(result)){
            AbToastUtil.showToast(mActivity,"请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        // Code 0 means success; a non-zero code logs and toasts the server message, and a reply
        // that fails to parse is only logged.
        if(net!=null&&net.code==0){
            switch (what) {
                case WHAT_GET_MY_ATTENTION_LIST:
                    // The untyped data is turned back into JSON and parsed as a list of
                    // MyAttentionBean.
                    List<MyAttentionBean> list = Ex.T().getString2List(new Gson().toJson(net.data), MyAttentionBean.class);
                    // A new adapter replaces any previous one, so each response rebuilds the whole
                    // list.
                    mMyAttentionAdapter = new MyAttentionAdapter(mActivity, list);
                    mListview.setAdapter(mMyAttentionAdapter);
                    break;
                default:
                    break;
            }
        }else if (net==null) {
            AbLogUtil.e(TAG," ====> 操作失败：net == null");
        }else {
            //操作失败
            AbLogUtil.e(TAG," ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity,net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int error, String result) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has a click listener; the right header text gets none on this
        // screen.
        switch (v.getId()){
            case R.id.iv_myprofile_back:
                finish();
                break;
            default:
                break;
        }
    }
}
