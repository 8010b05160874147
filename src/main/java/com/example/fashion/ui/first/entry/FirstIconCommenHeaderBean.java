/*
 * Gson-mapped header tab of a home icon section with a path, a cname label and an int isSelect
 * flag.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

/**
 * 首页图标 相关的标题Bean
 */
public class FirstIconCommenHeaderBean extends BaseNet {
    @SerializedName("path")
    public String path;
    @SerializedName("isSelect")
    public int isSelect;
    @SerializedName("cname")
    public String cname;

    @Override
    public void set(Object o) {

    }

    /**
     * path and cname go through dealNull; isSelect is a primitive and is not touched.
     */
    @Override
    public void dealNull() {
        this.path = dealNull(path);
        this.cname = dealNull(cname);
    }
}
