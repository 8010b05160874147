/*
 * Stand-in for the share helper over the share SDK (it can't be had here). No client app is on
 * this device, so sharing only tells the user so; nothing is ever shared.
 */
package com.um.share;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMengShareUtil {
    private static final UMengShareUtil instance = new UMengShareUtil();

    public static UMengShareUtil getInstance() {
        return instance;
    }

    public void share(Activity activity, String title, String content, String imageUrl, String url,
                      SHARE_MEDIA media) {
        Toast.makeText(activity, "分享失败：未安装客户端", Toast.LENGTH_SHORT).show();
    }
}
