package com.example.fashion.ui.shopping.bean;

/**
 * A good shown in the confirm-order strip: its id and picture path, like RecyclerGoodOrderBean.
 */
public class RecyclerBeanOrderConfirm {

    private String goodId;
    private String pic;

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
