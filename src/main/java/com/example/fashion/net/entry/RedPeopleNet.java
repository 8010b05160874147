/*
 * Builds request parameter maps, each from a fresh inherited generateParam(context) map plus its
 * own keys. Values prefixed with "" + become text, with null becoming "null". videoId and Goodid
 * are stored as given instead.
 */
package com.example.fashion.net.entry;

import android.content.Context;

import com.example.fashion.base.KLBaseNet;

import java.util.HashMap;

public class RedPeopleNet extends KLBaseNet {
    public HashMap<String, String> defultParam(Context context) {
        HashMap<String, String> map = generateParam(context);
        return map;
    }

    public HashMap<String, String> getRedPeopleBoard(Context context, int uid, int pagenum, int pagesize) {
        HashMap<String, String> map = generateParam(context);
        map.put("uid", "" + uid);
        map.put("pagenum", "" + pagenum);
        map.put("pagesize", "" + pagesize);
        return map;
    }

    public HashMap<String, String> getRedPeopleVideo(Context context, String videoId, String Uid) {
        HashMap<String, String> map = generateParam(context);
        // videoId goes in unconverted, so a null stays null, while the uid beside it becomes text.
        map.put("videoId", videoId);
        map.put("uid", "" + Uid);
        return map;
    }

    public HashMap<String, String> getRedItemGoodDtail(Context context, String Goodid, String Uid) {
        HashMap<String, String> map = generateParam(context);
        // The key here is lowercase "goodid", whereas doAddShopCar sends "goodId".
        map.put("goodid", Goodid);
        map.put("uid", "" + Uid);
        return map;
    }

    public HashMap<String, String> getRedGoodSoldNum(Context context, int type) {
        HashMap<String, String> map = generateParam(context);
        map.put("type", "" + type);
        return map;
    }

    public HashMap<String, String> doAddShopCar(Context context, int goodid, int goodnum, int uid) {
        HashMap<String, String> map = generateParam(context);
        // Example: goodid 5, goodnum 2 and uid 9 add goodId "5", goodnum "2" and uid "9".
        map.put("goodId", "" + goodid);
        map.put("goodnum", "" + goodnum);
        map.put("uid", "" + uid);
        return map;
    }
}
