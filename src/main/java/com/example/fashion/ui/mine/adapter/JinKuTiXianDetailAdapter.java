/*
 * Fills the shared coffer row from a JinKuTiXianDetailBean, taking the row's time text from its
 * ctime field, while JinKuDetailAdapter handles recycling and dealNull.
 */
package com.example.fashion.ui.mine.adapter;

import android.content.Context;

import com.example.fashion.ui.mine.bean.JinKuTiXianDetailBean;

import java.util.List;

/**
 * Withdrawal rows: content and ctime.
 */
public class JinKuTiXianDetailAdapter extends JinKuDetailAdapter<JinKuTiXianDetailBean> {

    public JinKuTiXianDetailAdapter(Context context, List<JinKuTiXianDetailBean> list) {
        super(context, list);
    }

    @Override
    String content(JinKuTiXianDetailBean bean) {
        return bean.content;
    }

    @Override
    String time(JinKuTiXianDetailBean bean) {
        return bean.ctime;
    }
}
