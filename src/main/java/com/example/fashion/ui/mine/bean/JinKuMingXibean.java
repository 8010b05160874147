/*
 * Gson model for an account detail: an int balance under money and a list of detail entries, as in
 * the sample. dealNull is empty, so it normalises neither the list nor its entries.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JinKuMingXibean extends BaseNet {

    /**
     * {"money":44332,
     * "detail":[
     * {"content":"明细1","time":"2017-08-09"},
     * {"content":"明细2","time":"2017-08-01"}
     * ]
     * }
     */

    @SerializedName("money")
    public int money;
    @SerializedName("detail")
    public List<JinKuMingxiDetailBean> detail;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {


    }

}
