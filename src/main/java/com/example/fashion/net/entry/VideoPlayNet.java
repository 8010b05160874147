/*
 * Builds one parameter map from the inherited base map plus uid, pagenum and pagesize as decimal
 * text. These are the same keys RedPeopleNet.getRedPeopleBoard uses.
 */
package com.example.fashion.net.entry;

import android.content.Context;

import com.example.fashion.base.KLBaseNet;

import java.util.HashMap;

public class VideoPlayNet extends KLBaseNet {

    public HashMap<String, String> getRedPeopleBoard(Context context, int uid, int pagenum, int pagesize) {
        HashMap<String, String> map = generateParam(context);
        map.put("uid", "" + uid);
        map.put("pagenum", "" + pagenum);
        map.put("pagesize", "" + pagesize);
        return map;
    }
}
