/*
 * Plain holder for a list of TuiJianRedItemBean entries with a getter and setter. It carries no
 * Gson annotations and does not extend BaseNet.
 */
package com.example.fashion.ui.red.bean;

import java.util.List;

public class RedPeopleBean {


    private List<TuiJianRedItemBean> list;

    public List<TuiJianRedItemBean> getList() {
        return list;
    }

    public void setList(List<TuiJianRedItemBean> list) {
        this.list = list;
    }
}
