/*
 * Home section bean grouping a section name fname with two Gson-parsed lists: header beans from
 * childList and content beans from goodList.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页条目Bean
 */
public class FirstGridIconDataBean extends BaseNet {
    @SerializedName("childList")
    public List<FirstIconCommenHeaderBean> childList;
    @SerializedName("goodList")
    public List<FirstIconCommenContentBean> goodList;
    @SerializedName("fname")
    public String fname;

    @Override
    public void set(Object o) {

    }

    /**
     * Only fname is normalized; the two lists and their elements are left exactly as parsed.
     */
    @Override
    public void dealNull() {
        this.fname = dealNull(fname);
    }
}
