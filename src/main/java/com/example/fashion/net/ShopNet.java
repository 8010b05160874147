/*
 * Builds the request parameter map for each of its methods and sends nothing itself. Each method
 * starts from a fresh map from the inherited generateParam(context) and adds its own keys. Every
 * value is converted with + "", so ints become decimal text and a null argument becomes the text
 * "null".
 */
package com.example.fashion.net;

import android.content.Context;

import com.example.fashion.base.KLBaseNet;
import com.example.fashion.core.KLApplication;

import java.util.HashMap;

public class ShopNet extends KLBaseNet {
    /**
     * Returns the common base parameters with no extra keys.
     */
    public HashMap<String, String> defultParam(Context context) {
        HashMap<String, String> map = generateParam(context);
        return map;
    }

    public HashMap<String, String> getShopCarParam(Context context) {
        HashMap<String, String> map = generateParam(context);
        // The user id comes from the current admin user held by KLApplication at call time, not
        // from an argument.
        map.put("uid", KLApplication.getAdminUser().memberId + "");
        return map;
    }


    public HashMap<String, String> deletShopCarParam(Context context,String shopId, String goodId) {
        HashMap<String, String> map = generateParam(context);
        map.put("goodId", goodId + "");
        // The shopId argument is sent under the key "uid", and the same holds in the variant
        // below.
        map.put("uid", shopId+"");
        return map;
    }

    public HashMap<String, String> deletShopCarParamOnePiece(Context context,String goodsNum, String shopId, String goodId) {
        HashMap<String, String> map = generateParam(context);
        map.put("goodId", goodId + "");
        // Adds the quantity as "num"; the other keys match deletShopCarParam.
        map.put("num", goodsNum+"");
        map.put("uid", shopId+"");
        return map;
    }

    public HashMap<String, String> getHerShopData(Context context, int pagenum, String sellerId, int type,int uid) {
        HashMap<String, String> map = generateParam(context);
        // Example: uid 7, pagenum 2, sellerId "15" and type 1 add "7", "2", "15" and "1" under
        // those four keys.
        map.put("uid", uid + "");
        map.put("pagenum", pagenum + "");
        map.put("sellerId", sellerId + "");
        map.put("type", type + "");
        return map;
    }

    //orderNo
    public HashMap<String, String> doPayment(Context context, int payType, String orderNo) {
        HashMap<String, String> map = generateParam(context);
        map.put("payType", payType + "");
        map.put("orderNo", orderNo + "");
        return map;
    }

    public HashMap<String, String> getSearchDetail(Context context, String kw, String uid, int pagenum, int type) {
        HashMap<String, String> map = generateParam(context);
        map.put("kw", kw + "");
        map.put("uid", uid + "");
        map.put("pagenum", pagenum + "");
        map.put("type", type + "");
        return map;
    }

    public HashMap<String, String> getOrderDetail(Context context, String orderId) {
        HashMap<String, String> map = generateParam(context);
        map.put("orderId", orderId + "");
        return map;
    }

    public HashMap<String, String> doTuikuan(Context context, String jsonStr) {
        HashMap<String, String> map = generateParam(context);
        // jsonStr is passed on as one opaque string value, and its content is not checked here.
        map.put("jsonStr", jsonStr + "");
        return map;
    }

    public HashMap<String, String> doCancelOrder(Context context, String type, String orderSn) {
        HashMap<String, String> map = generateParam(context);
        map.put("type", type + "");
        map.put("orderSn", orderSn + "");
        return map;
    }

    public HashMap<String, String> getOrderBackDetail(Context context, String orderId) {
        HashMap<String, String> map = generateParam(context);
        map.put("orderId", orderId + "");
        return map;
    }

    public HashMap<String, String> doWriteWuiLiuMessage(Context context, String orderId, String shipName, String shipSn) {
        HashMap<String, String> map = generateParam(context);
        map.put("orderId", orderId + "");
        map.put("shipName", shipName + "");
        map.put("shipSn", shipSn + "");
        return map;
    }

    public HashMap<String, String> getAddShopCarMaxNum(Context context, String uid, String goodId) {
        HashMap<String, String> map = generateParam(context);
        map.put("uid", uid + "");
        map.put("goodId", goodId + "");
        return map;
    }
}
