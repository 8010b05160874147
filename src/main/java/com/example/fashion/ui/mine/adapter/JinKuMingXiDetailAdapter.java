/*
 * Fills the shared coffer row with a JinKuMingxiDetailBean's content and time fields, while
 * JinKuDetailAdapter handles inflation, row recycling and the dealNull call.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;

import com.example.fashion.ui.mine.bean.JinKuMingxiDetailBean;

import java.util.List;

/**
 * Coffer detail rows: content and time.
 */
public class JinKuMingXiDetailAdapter extends JinKuDetailAdapter<JinKuMingxiDetailBean> {

    public JinKuMingXiDetailAdapter(Context context, List<JinKuMingxiDetailBean> list) {
        super(context, list);
    }

    @Override
    String content(JinKuMingxiDetailBean bean) {
        return bean.content;
    }

    @Override
    String time(JinKuMingxiDetailBean bean) {
        return bean.time;
    }
}
