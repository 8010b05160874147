/*
 * Fetches the navigation data for the goodType passed in the launching intent, then builds two
 * linked views from its child entries: a horizontal header strip, and a ViewPager with one
 * FirstIconListItemFragment per child. The request is started with code
 * WHAT_GET_FIRST_COMMEN_TYPE_DETAIL, and onStart supplies that code's parameters from goodType and
 * mPagenum. onSuccess reads the Result wrapper, parses its data as FirstGridIconDataBean and wires
 * both views from childList. The two views stay in step through the shared childList. Tapping a
 * header item moves the pager through iconRecyclerItemClickListener. A page change rewrites the
 * isSelect flags and hands the list back to the header adapter.
 */
package com.example.fashion.ui.first;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.example.fashion.ui.first.adapter.FirstIconCommenContentAdapter;
import com.example.fashion.ui.first.adapter.FirstIconCommenHeaderAdapter;
import com.example.fashion.ui.first.callback.IconRecyclerItemClickListener;
import com.example.fashion.ui.first.entry.FirstGridIconDataBean;
import com.example.fashion.ui.first.entry.FirstIconCommenContentBean;
import com.example.fashion.ui.first.entry.FirstIconCommenHeaderBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 一级栏目下的ViewPager展示的内容
 */
public class FirstGridIconCommenActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    /**
     * Header strip with one item per child entry; its layout manager and adapter are set only once
     * the response has arrived in onSuccess.
     */
    @ViewInject(R.id.item_gridview_first_commen_layout)
    private RecyclerView item_gridview_first_commen_layout;
    /**
     * Pager whose page count equals the number of child entries; it has no adapter until onSuccess
     * runs.
     */
    @ViewInject(R.id.item_viewpage_first_commen_layout)
    private ViewPager item_viewpage_first_commen_layout;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    private FirstIconCommenHeaderAdapter firstIconCommenHeaderAdapter;
    private FirstIconCommenContentAdapter firstIconCommenContentAdapter;
    private FirstGridIconDataBean firstGridIconDataBean;
    private FirstIconCommenContentBean firstIconCommenContentBean;
    /**
     * One fragment per child entry, in the same order as childList, so page j and header item j
     * always refer to the same entry; GoodsFragmentPagerAdapter reads straight from this array.
     */
    private Fragment[] m_fragments;
    /**
     * Shared by the header adapter and the page-change listener, which edits the isSelect flags of
     * these same objects in place.
     */
    private List<FirstIconCommenHeaderBean> childList;
    private List<FirstIconCommenContentBean> goodList;
    /**
     * Request code given to startTask and matched again in onStart and onSuccess to pick the
     * parameters and the parsing branch.
     */
    private static final int WHAT_GET_FIRST_COMMEN_TYPE_DETAIL = 1;
    private int i;
    /**
     * Page number sent with the request; it starts at 0 and nothing here changes it.
     */
    private int mPagenum = 0;
    private String goodType = "";

    @Override
    protected int exInitLayout() {
        return R.layout.activity_first_grid_icon_commen;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity, which implements both ExNetIble and ExReceiverIble, to initIble
        // before any request is started.
        initIble(this, this);
        // The launching intent must carry extras with a goodType entry; besides the page number it
        // is the only request input.
        goodType = getIntent().getExtras().getString("goodType");
    }

    @Override
    protected void exInitView() {
    }

    @Override
    protected void exInitAfter() {
        startTask("http://203.0.113.10/home/nav", WHAT_GET_FIRST_COMMEN_TYPE_DETAIL, NET_METHOD_POST);
        iv_myprofile_back.setOnClickListener(this);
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
        switch (what) {
            case WHAT_GET_FIRST_COMMEN_TYPE_DETAIL: {
                // Concatenating with an empty string means an absent extra is sent as the text
                // "null".
                return MgrNet.getFirstNet().getGridFirstIconCommendetail(mActivity, "" + goodType, mPagenum);
            }
        }
        // Any other request code gets no parameter map.
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // The body is first parsed into the generic Result wrapper, only to read code, msg and
        // data.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        // A code of 0 counts as success; any other code shows the server's msg in a toast.
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_FIRST_COMMEN_TYPE_DETAIL:
                    // data carries no target type, so it is written back to JSON and parsed again
                    // as FirstGridIconDataBean.
                    firstGridIconDataBean = Ex.T().getString2Cls(new Gson().toJson(net.data), FirstGridIconDataBean.class);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    item_gridview_first_commen_layout.setLayoutManager(linearLayoutManager);
                    tv_myprofile_text_content.setText(firstGridIconDataBean.fname);
                    childList = firstGridIconDataBean.childList;
                    goodList = firstGridIconDataBean.goodList;
                    // With no child entries no header adapter is created, and the loop below
                    // builds zero pages.
                    if (childList.size() != 0) {
                        firstIconCommenHeaderAdapter = new FirstIconCommenHeaderAdapter(mActivity, childList,iconRecyclerItemClickListener);
                        // The first child starts selected to match the pager, which opens on page
                        // 0.
                        childList.get(0).isSelect = 1;
                        item_gridview_first_commen_layout.setAdapter(firstIconCommenHeaderAdapter);
                    }
                    // Example: three child entries give i = 3 and three fragments, each holding
                    // its child's path under the key "path", which FirstIconListItemFragment reads
                    // in exInitBundle.
                    i = childList.size();
                    m_fragments = new Fragment[i];
                    for (int j = 0; j < i; j++) {
                        m_fragments[j] = new FirstIconListItemFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("path", childList.get(j).path);
                        m_fragments[j].setArguments(bundle);
                    }
                    item_viewpage_first_commen_layout.setAdapter(new GoodsFragmentPagerAdapter(getSupportFragmentManager()));
                    item_viewpage_first_commen_layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Exactly one entry ends up with isSelect 1: for position 2 of 4 the
                            // flags become 0, 0, 1, 0.
                            for (int i = 0; i < childList.size(); i++) {
                                if (i == position) {
                                    childList.get(i).isSelect = 1;
                                } else {
                                    childList.get(i).isSelect = 0;
                                }
                            }
                            firstIconCommenHeaderAdapter.setData(childList);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    if (goodList.size() != 0) {
                        firstIconCommenContentAdapter = new FirstIconCommenContentAdapter(mActivity, goodList);
                    }
                    break;
            }
        } else if (net == null) {
            // Neither failure branch changes the views, so they keep their empty state.
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, "请求结果为空");
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {
    }

    @Override
    public void onError(int what, int status, String ex) {
    }

    @Override
    public void onReceiver(Intent intent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_myprofile_back:
                this.finish();
                break;
        }
    }

    /**
     * Returns the prebuilt fragments from m_fragments instead of creating them in getItem, so the
     * array must be filled before this adapter is set.
     */
    class GoodsFragmentPagerAdapter extends FragmentPagerAdapter {
        public GoodsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return m_fragments[position];
        }

        @Override
        public int getCount() {
            return m_fragments.length;
        }
    }

    /**
     * Moving the pager here fires onPageSelected when the position changes, and that in turn
     * updates the header's selection flags.
     */
    private IconRecyclerItemClickListener iconRecyclerItemClickListener = new IconRecyclerItemClickListener() {
        @Override
        public void onIconRecyclerItemClickListener(int positin) {
            item_viewpage_first_commen_layout.setCurrentItem(positin);
        }
    };

}
