/*
 * Drives the score screen through the mine tab for user 1 and follows the started activity. It
 * waits until the list holds three entries, then reads the total and the first two rows. It then
 * taps the rules link and checks two things: the web screen loaded the rules address, and fetching
 * that address returns a page with the rules title.
 */
package com.example.fashion.mine;

import android.webkit.WebView;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ShopTestBase;
import com.example.fashion.ui.MyWebViewActivity;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.MyIntegralActivity;
import com.example.fashion.ui.mine.bean.MyJiFenItemBean;
import com.torsano.lib.ext.widget.xlistview.XListView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My score (the mine tab's 我的积分): the total of the user's score entries, the entries, and the
 * rules page.
 */
public class MyIntegralActivityTest extends ShopTestBase {

    @Test
    public void showsTheScoreItsEntriesAndTheRules() throws Exception {
        loginAs(1);
        MainActivity main = MineTab.open();
        main.findViewById(R.id.rl_my_wode_jifen).performClick();
        MyIntegralActivity score = MineTab.follow(MyIntegralActivity.class);
        XListView list = score.findViewById(R.id.listview_my_jifen);

        // Entries load asynchronously, so the test waits on the row count first. The total is read
        // only once after that, so it must already be filled when the rows are.
        waitFor(() -> MineTab.rows(list, MyJiFenItemBean.class).size() == 3);
        assertEquals("260", ((TextView) score.findViewById(R.id.tv_myintegralnumber)).getText().toString());
        List<MyJiFenItemBean> entries = MineTab.rows(list, MyJiFenItemBean.class);
        assertEquals("购物奖励", entries.get(0).content);
        assertEquals("-50", entries.get(1).scoreDesc);

        score.findViewById(R.id.tv_jifenguize).performClick();
        MyWebViewActivity rules = MineTab.follow(MyWebViewActivity.class);
        // The WebView shadow records the last requested address but renders nothing, so
        // MineTab.fetch retrieves the page content separately.
        String url = shadowOf((WebView) rules.findViewById(R.id.webview_include_qianbao_jifen_rule)).getLastLoadedUrl();
        assertEquals("http://203.0.113.10/home/scoreDesc", url);
        assertTrue(MineTab.fetch(url).contains("积分规则"));
    }
}
