/*
 * Two-index locator that ShopCarAdapter sets as a view tag: position1 is the shop's position in
 * the adapter and position2 the good's index in that shop's goodList.
 */
package com.example.fashion.ui.shopping.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class TagBean extends BaseNet {

    @SerializedName("position1")
    public int position1;

    @SerializedName("position2")
    public int position2;
    public TagBean(int pos1,int pos2){
        this.position1=pos1;
        this.position2=pos2;
    }

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {

    }
}
