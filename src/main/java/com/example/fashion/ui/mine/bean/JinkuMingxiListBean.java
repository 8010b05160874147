/*
 * Holds withdrawal records. With no @SerializedName, Gson maps the field by its own name,
 * mTiXianDetailList.
 */
package com.example.fashion.ui.mine.bean;

import java.util.List;

public class JinkuMingxiListBean {
    /**
     * detail : [{"ctime":"2017年8月23日","content":"提现金额：000"}]
     */


    public List<JinKuTiXianDetailBean> mTiXianDetailList;

}
