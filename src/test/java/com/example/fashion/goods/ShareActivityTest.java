/*
 * Builds the ShareContentBean that the goods detail would send and starts ShareActivity with it.
 * It taps each of the four platform entries, expecting the failure toast while the sheet stays
 * open, and then taps cancel.
 */
package com.example.fashion.goods;

import android.content.Intent;

import com.example.fashion.R;
import com.example.fashion.ui.mine.ShareActivity;
import com.example.fashion.ui.mine.bean.ShareContentBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The share sheet: each platform goes to the share SDK (whose stand-in finds no client here), and
 * cancel closes the sheet.
 */
public class ShareActivityTest extends GoodsTestBase {

    @Test
    public void eachPlatformGoesToTheShareSdkAndCancelCloses() {
        ShareContentBean content = new ShareContentBean();
        content.share_title = "碎花连衣裙";
        content.share_content = "碎花连衣裙，百搭好看";
        content.share_img = "goods/1.jpg";
        content.share_url = "http://203.0.113.10/home/share/good?goodid=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.BUNDLE_EXTRA_SHARE_CONTENT, content);
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        for (int platform : new int[]{R.id.layout_share_wx, R.id.layout_share_wx_circle, R.id.layout_share_qq,
                R.id.layout_share_sina}) {
            // Clears the recorded toasts, so each platform's check reads the toast from its own
            // tap and not one left by the previous platform.
            ShadowToast.reset();
            tap(sheet.findViewById(platform));
            assertEquals("分享失败：未安装客户端", ShadowToast.getTextOfLatestToast());
            // A failed share leaves the sheet open for another choice.
            assertFalse(sheet.isFinishing());
        }
        tap(sheet.findViewById(R.id.share_cancle));
        assertTrue(sheet.isFinishing());
    }
}
