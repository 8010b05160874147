/*
 * Shows a search screen whose list groups suggestion tags into sections: search history from the
 * local LitePal database, then product names and shop names from the server. At start, exInitAfter
 * attaches the adapter and posts the suggestion request. onStart supplies the request's default
 * parameters, and onSuccess parses the reply into mSearchListBean and rebuilds the list through
 * initData. onResume also rebuilds the list from the cached bean, so history saved by a search
 * appears after returning. Pressing search stores the typed text as history and opens
 * SearchResultActivity with it under the key bundle_tag.
 */
package com.example.fashion.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.main.adapter.TagListAdapter;
import com.example.fashion.ui.main.bean.GoodBean;
import com.example.fashion.ui.main.bean.MySearchBean;
import com.example.fashion.ui.main.bean.MyTagBean;
import com.example.fashion.ui.main.bean.SearchListBean;
import com.example.fashion.ui.main.bean.ShopBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class SearchActivity extends ExBaseActivity implements ExNetIble, ExReceiverIble, View.OnClickListener {

    /**
     * Request code shared by startTask, onStart and onSuccess to identify the suggestion request.
     */
    private static final int WHAT_GET_SEARCH_LIST = 1;

    @ViewInject(R.id.iv_searchback)
    private ImageView mSearchBack;
    @ViewInject(R.id.btn_search)
    private TextView btn_search;
    @ViewInject(R.id.tag_edit)
    private EditText tag_edit;
    @ViewInject(R.id.tag_list)
    private ListView tag_list;

    private String mSearchTag;
    /**
     * Last parsed suggestion data. While it is null, initData shows only the history section.
     */
    SearchListBean mSearchListBean;

    /**
     * Backing list of sections for the adapter. initData clears and refills it in place, so the
     * adapter keeps the same list instance.
     */
    private List<MySearchBean> mTuiJianList = new ArrayList<>();

    private TagListAdapter mTagListAdapter;
    @Override
    protected int exInitLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        mSearchBack.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {

        // The adapter must exist before initData runs, because initData, called from onSuccess and
        // onResume, notifies it.
        mTagListAdapter = new TagListAdapter(mActivity,mTuiJianList);
        tag_list.setAdapter(mTagListAdapter);

        startSearch();
    }

    private void startSearch(){

        startTask("http://203.0.113.117/home/search",WHAT_GET_SEARCH_LIST, NET_METHOD_POST);
    }
    @Override
    protected void onResume() {
        super.onResume();


        // Rebuilds from the cached bean each time the screen returns, so tags saved by saveTags
        // before the result screen opened now appear in history. Before the first reply this
        // yields history only.
        initData(mSearchListBean);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()){
            case R.id.iv_searchback:
                finish();
                break;
            case R.id.btn_search:
                // The text is taken exactly as typed, with no trimming or empty check, and saved
                // before the result screen opens.
                mSearchTag = tag_edit.getText().toString();
                saveTags(mSearchTag);
                bundle = new Bundle();
                bundle.putString("bundle_tag", mSearchTag);
                Ex.Activity(mContext).startNew(SearchResultActivity.class, bundle);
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
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        switch (what) {
            case WHAT_GET_SEARCH_LIST:

                // Only the suggestion request gets parameters, the default set from MgrNet. Other
                // request codes get null.
                return MgrNet.getRedPeopleNet().defultParam(mActivity);
        }
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean isEmpty) {
        Result<?> net = null;
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");

        // A reply passes three checks in turn: a non-empty body, a parsable Result, then code 0.
        // Each failure shows a toast and stops.
        if (Ex.String().isEmpty(result)) {
            // 显示请求失败
            AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
            return;
        }

        net = Ex.T().getString2Cls(result, Result.class);

        if (net == null || net.code != 0) {
            // 显示请求失败提示:net = null
            if (net == null) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
                AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
            } else { // 显示请求失败提示:status:{code}
                AbLogUtil.e(TAG, " ====> 操作失败：status:{" + net.code + "}/message:{" + net.msg + "}");
                // For a non-zero code the server's own msg is shown to the user.
                AbToastUtil.showToast(mActivity, net.msg);
            }
            return;
        }
        switch (what) {
            case WHAT_GET_SEARCH_LIST:
                // The envelope's data field is converted into SearchListBean and kept for later
                // rebuilds in onResume.
                mSearchListBean = Ex.T().getStringT2Cls(net.data,SearchListBean.class);
                initData(mSearchListBean);
                break;

        }
    }

    @Override
    public void onSuccess(int what, InputStream is, HashMap<String, String> headers, boolean isEmpty) {

    }

    @Override
    public void onError(int what, int statusCode, String content) {
        try {
            // The error body is first read as a Result to show its msg. Any exception in that step
            // falls back to showing the raw content in a toast.
            Result<?> net = Ex.T().getString2Cls(content, Result.class);
            AbToastUtil.showToast(mActivity, net.msg);
        }catch (Exception e){
            AbToastUtil.showToast(mActivity, content);
        }

    }


    private void initData(SearchListBean searchListBean){

        // The list is rebuilt from scratch on each call, so sections never pile up across calls.
        mTuiJianList.clear();

        MySearchBean mySearchBean = new MySearchBean();
        mySearchBean.dealNull();
        mySearchBean.tagType = "历史搜索";
        // History always comes first and is added even when the table is empty, which gives an
        // empty history section.
        List<MyTagBean> tagList = DataSupport.findAll(MyTagBean.class);
        mySearchBean.tagList.addAll(tagList);
        mTuiJianList.add(mySearchBean);


        // Example: two saved tags, three goods and one seller give three sections holding 2, 3 and
        // 1 tags.
        if (searchListBean != null){

            MySearchBean mySearchBeanTui = new MySearchBean();
            mySearchBeanTui.dealNull();
            mySearchBeanTui.tagType = "商品推荐";
            for (GoodBean goodBean : searchListBean.goodslist){
                goodBean.dealNull();
                MyTagBean myTagBean = new MyTagBean();
                // Only the product name becomes a tag. Other GoodBean fields are not carried into
                // the list.
                myTagBean.tag = goodBean.goodName;
                mySearchBeanTui.tagList.add(myTagBean);
            }
            mTuiJianList.add(mySearchBeanTui);


            MySearchBean mySearchBeanShop = new MySearchBean();
            mySearchBeanShop.dealNull();
            mySearchBeanShop.tagType = "红人店铺";
            for (ShopBean shopBean : searchListBean.sellerslist){
                shopBean.dealNull();
                MyTagBean myTagBean = new MyTagBean();
                myTagBean.tag = shopBean.nickName;
                mySearchBeanShop.tagList.add(myTagBean);
            }
            mTuiJianList.add(mySearchBeanShop);

        }




        // A single notify after all sections are built refreshes the ListView once.
        mTagListAdapter.notifyDataSetChanged();
    }
    private void saveTags(String tagName){

        // Looks up rows with the same tag text and saves a new row only when none exists, so
        // searching the same text twice stores it once.
        List<MyTagBean> myTagBeans = DataSupport.where("tag = ?", tagName).find(MyTagBean.class);

        if (myTagBeans.size() <= 0){
            MyTagBean tbTag = new MyTagBean();
            tbTag.tag = tagName;
            tbTag.save();
        }
    }


}
