/*
 * Builds request parameter maps for account-related calls and sends nothing itself. Unlike the
 * other builders it does not extend KLBaseNet, but calls the static
 * KLBaseNet.generateParam(context) for the base map and then adds keys. String arguments are
 * stored as given, so a null stays null in the map, while int arguments are turned into decimal
 * text with + "". Two builders can leave a key out: doLogin without a code and getDingDanDetail
 * without a time.
 */
package com.example.fashion.net.entry;

import android.content.Context;
import android.text.TextUtils;

import com.example.fashion.base.KLBaseNet;
import com.example.fashion.core.KLApplication;

import java.util.HashMap;

public class AccountNet {

    public HashMap<String, String> getPhoneCode(Context context, String phone) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("phone", phone);
        return map;
    }

    public HashMap<String, String> doLogin(Context context, String phone, String code) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("phone", phone);
        // A null code leaves the "code" key out and gives a phone-only request. An empty string is
        // still added.
        if (code != null) {
            map.put("code", code);
        }
        return map;
    }

    public HashMap<String, String> doThirdLogin(Context context, String jsonStr) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("jsonStr", jsonStr);
        return map;
    }

    public HashMap<String, String> getPersonalPage(Context context, String uid) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid);
        return map;
    }

    public HashMap<String, String> getMyMeney(Context context, String uid) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid);
        return map;
    }

    /**
     * All three values are strings, so pagenum must already be text such as "1".
     */
    public HashMap<String, String> getCollectionList(Context context, String uid, String type, String pagenum) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid);
        map.put("type", type);
        map.put("pagenum", pagenum);
        return map;
    }

    public HashMap<String, String> getJinKuMingXi(Context context, String uid, String type) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid);
        map.put("type", type);
        return map;
    }

    public HashMap<String, String> getAttentionList(Context context, String uid) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid);
        return map;
    }

    public HashMap<String, String> getTixianPageData(Context context, String uid) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid);
        return map;
    }

    public HashMap<String, String> doTixian(Context context, String uid, String money) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid);
        map.put("money", money);
        return map;
    }

    public HashMap<String, String> getDingDanDetail(Context context, String uid, String time) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid);
        // TextUtils.isEmpty covers both null and "", so either one leaves "time" out of the map.
        if (!TextUtils.isEmpty(time))
            map.put("time", time);
        return map;
    }

    public HashMap<String, String> getYouhuiquan(Context context, int uid, int type) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        // Example: uid 12 and type 3 give "uid" = "12" and "type" = "3".
        map.put("uid", uid + "");
        map.put("type", type + "");
        return map;
    }

    public HashMap<String, String> getShouHuoDiZhi(Context context, int uid) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid + "");
        return map;
    }

    public HashMap<String, String> doDeletDiZhi(Context context, int uid, int addressid) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid + "");
        map.put("addressid", addressid + "");
        return map;
    }

    public HashMap<String, String> getOrderGoodStatus(Context context, int uid, String type, int pagenum) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid + "");
        map.put("type", type + "");
        map.put("pagenum", pagenum + "");
        return map;
    }

    /**
     * Two keys differ from the argument names: head_img_url is sent as "headImg" and nickname as
     * "nickName". The brithday key matches its argument name.
     */
    public HashMap<String, String> editUserInfo(Context context, int uid, String head_img_url, String nickname, int sex, String brithday) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        map.put("uid", uid + "");
        map.put("headImg", head_img_url);
        map.put("nickName", nickname);
        map.put("sex", sex + "");
        // The phone is not an argument. It is the mobile of the current admin user from
        // KLApplication, read at call time.
        map.put("phone", KLApplication.getAdminUser().mobile);
        map.put("brithday", brithday);
        return map;
    }

    public HashMap<String, String> uploadimg(Context context) {
        HashMap<String, String> map = KLBaseNet.generateParam(context);
        // As with editUserInfo's phone, the uid comes from the admin user's memberId, converted to
        // text.
        map.put("uid", KLApplication.getAdminUser().memberId + "");
        return map;
    }


}
