/*
 * Element of FirstBean.modelList: a home module with an image, a title, an int type and a list of
 * ContentBean entries parsed from the content key.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelListBean extends BaseNet {
    @SerializedName("image")
    public String image;
    @SerializedName("content")
    public List<ContentBean> content;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public int type;

    @Override
    public void set(Object o) {

    }

    /**
     * title and image are normalized; the content list and its ContentBean items are not visited
     * here.
     */
    @Override
    public void dealNull() {
        this.title = dealNull(title);
        this.image = dealNull(image);
    }
}
