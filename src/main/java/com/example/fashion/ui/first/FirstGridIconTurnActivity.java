/*
 * Shows a fixed detail layout with a back icon. exInitView hooks the icon up to onClick, which
 * closes the screen. It sends no requests and listens for no broadcasts.
 */
package com.example.fashion.ui.first;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;

/**
 * description: 一级栏目中的纵向的列表中的点击跳转的详情页面
 */
public class FirstGridIconTurnActivity extends ExBaseActivity implements View.OnClickListener{
    @ViewInject(R.id.iv_zhubaoshoushi_back)
    ImageView iv_zhubaoshoushi_back;
    @Override
    protected int exInitLayout() {
        return R.layout.activity_first_zhu_bao_shou_shi;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView() {
        iv_zhubaoshoushi_back.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {

    }

    @Override
    protected String[] exInitReceiver() {
        // An empty array means no broadcast actions are listened for.
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_zhubaoshoushi_back:
                this.finish();
                break;
        }
    }
}
