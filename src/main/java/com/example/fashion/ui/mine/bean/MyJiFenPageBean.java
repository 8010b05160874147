/*
 * Points page model: the current score as an int and the list of records. dealNull does nothing
 * here, and each MyJiFenItemBean has its own dealNull.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyJiFenPageBean extends BaseNet {

    /**
     * "score":100,
     * "scoreList":
     * [
     * {
     * "content":"内容",
     * "ctime":"2017-08-20"
     */

    @SerializedName("score")
    public int score;
    @SerializedName("scoreList")
    public List<MyJiFenItemBean> scoreList;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {

    }



}
