/*
 * Share payload of content, title, URL and image, read by Gson and Serializable. It has no
 * dealNull, so keys that are absent stay null.
 */
package com.example.fashion.ui.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareContentBean  implements Serializable{

    /**
     * share_content : 数据库自己设置
     * share_title : 数据库自己设置
     * share_url : 数据库自己设置
     * share_img : 数据库自己设置；
     */

    @SerializedName("share_content")
    public String share_content;
    @SerializedName("share_title")
    public String share_title;
    @SerializedName("share_url")
    public String share_url;
    @SerializedName("share_img")
    public String share_img;

}
