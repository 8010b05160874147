/*
 * Builds the request parameter maps for the home tab's lists, kinds, goods details and funny
 * videos. Each method starts from a fresh generateParam map and puts its arguments as strings, so
 * pagenum 3 is sent as "3". Two methods reuse another builder and send the same keys.
 */
package com.example.fashion.core;

import android.content.Context;

import com.example.fashion.base.KLBaseNet;

import java.util.HashMap;

/**
 * Params of the home tab and the screens it opens.
 */
public class FirstFragentNet extends KLBaseNet {

    public HashMap<String, String> getFirstDate(Context context, int pagenum) {
        HashMap<String, String> map = generateParam(context);
        // The page number is passed through unchecked, so whatever base the caller counts from
        // reaches the server.
        map.put("pagenum", pagenum + "");
        return map;
    }

    public HashMap<String, String> getAllKindLeftRecycler(Context context, String goodType, String type, int pagenum) {
        HashMap<String, String> map = generateParam(context);
        map.put("goodType", goodType + "");
        map.put("type", type + "");
        map.put("pagenum", pagenum + "");
        return map;
    }

    public HashMap<String, String> getAllKindRightGoodList(Context context, int typeId, int pagenum) {
        HashMap<String, String> map = generateParam(context);
        map.put("typeId", typeId + "");
        map.put("pagenum", pagenum + "");
        return map;
    }

    public HashMap<String, String> getAllKindRightGoodListItem(Context context, String path, int pagenum) {
        HashMap<String, String> map = generateParam(context);
        // path is sent as given; a null path would be sent as the text "null".
        map.put("path", path + "");
        map.put("pagenum", pagenum + "");
        return map;
    }

    public HashMap<String, String> getCommmenGoodDetail(Context context, String path, int pagenum) {
        // Sends the same keys as the good list item request: path and pagenum.
        return getAllKindRightGoodListItem(context, path, pagenum);
    }

    public HashMap<String, String> getFunnyVideo(Context context, String type, String goodType, int pagenum) {
        HashMap<String, String> map = generateParam(context);
        map.put("type", type + "");
        map.put("goodType", goodType + "");
        map.put("pagenum", pagenum + "");
        return map;
    }

    public HashMap<String, String> getNewGoodDaowei(Context context, String goodType, String type, int pagenum) {
        // This method takes goodType before type, while getFunnyVideo takes type first; the call
        // swaps them so each value still lands under its own key.
        return getFunnyVideo(context, type, goodType, pagenum);
    }

    public HashMap<String, String> getGridFirstIconCommendetail(Context context, String goodType, int pagenum) {
        HashMap<String, String> map = generateParam(context);
        // Only goodType and pagenum are sent, with no type key, unlike the kind and video lists.
        map.put("goodType", goodType + "");
        map.put("pagenum", pagenum + "");
        return map;
    }

    public HashMap<String, String> getFunnyVideoDetail(Context context, String videoId, int uid) {
        HashMap<String, String> map = generateParam(context);
        map.put("videoId", videoId + "");
        map.put("uid", uid + "");
        return map;
    }
}
