/*
 * Plain holder, neither Gson-annotated nor a BaseNet, for a package-private list of
 * SendAllShopOrderBean that starts empty.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.ui.shopping.bean.SendAllShopOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品购买 传进来的Bean 实体
 */
public class PassDataBean {
    List<SendAllShopOrderBean> sendAllShopOrderBeanList = new ArrayList<>();
}
