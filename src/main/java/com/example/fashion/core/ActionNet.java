/*
 * Builds the request parameter maps for the user's actions. Each method takes a fresh map from
 * generateParam, puts its arguments under fixed keys as strings and returns the map for the caller
 * to send. Nothing is kept between calls.
 */
package com.example.fashion.core;

import android.content.Context;

import com.example.fashion.base.KLBaseNet;

import java.util.HashMap;

/**
 * Params of the user's actions: cart, follow, collect, order, messages and addresses.
 */
public class ActionNet extends KLBaseNet {

    /**
     * Unlike the other methods here, the keys come from the builder that MgrNet.getRedPeopleNet
     * returns, not from this class.
     */
    public HashMap<String, String> doAddShopCar(Context context, int goodId, int goodNum, int uid) {
        return MgrNet.getRedPeopleNet().doAddShopCar(context, goodId, goodNum, uid);
    }

    /**
     * type 1 follows the seller, 0 unfollows.
     */
    public HashMap<String, String> doAttition(Context context, int uid, String sellerId, int type) {
        HashMap<String, String> map = generateParam(context);
        // Adding "" turns each value into its text, so uid 42 is sent as "42"; a null String
        // argument would be sent as the text "null".
        map.put("uid", uid + "");
        map.put("sellerId", sellerId + "");
        map.put("type", type + "");
        return map;
    }

    /**
     * flag 1 collects, 0 uncollects; type 1 is goods, 2 a video.
     */
    public HashMap<String, String> doCollect(Context context, int flag, String id, int uid, int type) {
        HashMap<String, String> map = generateParam(context);
        map.put("flag", flag + "");
        map.put("id", id + "");
        map.put("uid", uid + "");
        map.put("type", type + "");
        return map;
    }

    public HashMap<String, String> doGetOrderNum(Context context, String jsonStr) {
        HashMap<String, String> map = generateParam(context);
        map.put("jsonStr", jsonStr + "");
        return map;
    }

    public HashMap<String, String> doGetPushMessage(Context context, int uid) {
        HashMap<String, String> map = generateParam(context);
        map.put("uid", uid + "");
        return map;
    }

    /**
     * A null addressId adds an address; an id changes that address.
     */
    public HashMap<String, String> doAddAddress(Context context, int uid, String phone, String uname,
                                                String addressId, String province, String city,
                                                String country, String street, int isDefault) {
        HashMap<String, String> map = generateParam(context);
        map.put("uid", uid + "");
        map.put("phone", phone + "");
        map.put("uname", uname + "");
        // Only a non-null id is put, so an add request has no addressId key at all rather than the
        // text "null".
        if (addressId != null) {
            map.put("addressId", addressId);
        }
        map.put("province", province + "");
        map.put("city", city + "");
        map.put("country", country + "");
        map.put("street", street + "");
        // isDefault goes out as its number text, so 1 becomes "1".
        map.put("isDefault", isDefault + "");
        return map;
    }
}
