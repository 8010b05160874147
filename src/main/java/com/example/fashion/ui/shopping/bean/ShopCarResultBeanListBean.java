/*
 * Plain Serializable holder for a list of shops, reached through its getter and setter; the field
 * itself is package-private.
 */
package com.example.fashion.ui.shopping.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCarResultBeanListBean implements Serializable {
    List<ShopCarResultBean> list;

    public List<ShopCarResultBean> getList() {
        return list;
    }

    public void setList(List<ShopCarResultBean> list) {
        this.list = list;
    }
}
