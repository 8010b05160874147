package com.example.fashion.ui.main.bean;

import org.litepal.crud.DataSupport;

/**
 * 搜索标签: one search word, kept in the local search history.
 */
public class MyTagBean extends DataSupport {

    /**
     标签名称*/
    public String tag;
}
