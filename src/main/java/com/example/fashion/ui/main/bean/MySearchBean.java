/*
 * Gson-mapped search group with a tagType label and its tagList; dealNull normalizes the label and
 * replaces an empty or null list with a new empty ArrayList for the adapter.
 */
package com.example.fashion.ui.main.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MySearchBean extends BaseNet {

    /**
     标签类型*/
    @SerializedName("tagType")
    public String tagType;

    /**
     标签列表*/
    @SerializedName("tagList")
    public List<MyTagBean> tagList;


    @Override
    public void dealNull() {
        tagType = dealNull(tagType);
        if (isEmpty(tagList)) {
            tagList = new ArrayList<>();
        }
    }

    @Override
    public void set(Object object) {

    }
}
