/*
 * Serializable wrapper around a list of RecyclerGoodOrderBean that starts as an empty ArrayList
 * rather than null.
 */
package com.example.fashion.ui.first.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecyclerGoodOrderBeanListBean implements Serializable {
    @SerializedName("recyclerGoodOrderBeanList")
    public List<RecyclerGoodOrderBean> recyclerGoodOrderBeanList = new ArrayList<>();
}
