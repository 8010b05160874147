/*
 * Element of FirstBean.indexAdList describing one home ad: an adPic image, an int appModel, and
 * title, time and name strings.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class IndexAdListBean extends BaseNet {
    @SerializedName("adPic")
    public String adPic;
    @SerializedName("appModel")
    public int appModel;
    @SerializedName("title")
    public String title;
    @SerializedName("time")
    public String time;
    @SerializedName("name")
    public String name;

    @Override
    public void set(Object o) {

    }

    /**
     * The four String fields run through the inherited dealNull and are written back; appModel is
     * left as Gson set it.
     */
    @Override
    public void dealNull() {
        this.adPic = dealNull(adPic);
        this.title = dealNull(title);
        this.time = dealNull(time);
        this.name = dealNull(name);
    }
}
