/*
 * Opens the messages screen from the home tab's message icon and waits for the pull-to-refresh
 * list to hold the user's two messages in order. It then taps the first message row. The checks
 * are that the web screen loads the push-message address for that user and message, and that the
 * fetched page carries the message's title and body.
 */
package com.example.fashion.mine;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.fashion.R;
import com.example.fashion.ShopTestBase;
import com.example.fashion.ui.MyWebViewActivity;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.MyMessageActivity;
import com.example.fashion.ui.mine.bean.PushMessgaeBean;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My messages (the home tab's message icon): the user's messages; a message opens its page.
 */
public class MyMessageActivityTest extends ShopTestBase {

    @Test
    public void listsTheUsersMessagesAndAMessageOpensItsPage() throws Exception {
        loginAs(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_firstmessage).performClick();
        MyMessageActivity messages = MineTab.follow(MyMessageActivity.class);
        // The pull-to-refresh wrapper holds the real ListView. Rows, children and header count are
        // read from getRefreshableView so they all refer to that inner list.
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.gv_allcategories_gridview1)).getRefreshableView();

        waitFor(() -> MineTab.rows(list, PushMessgaeBean.class).size() == 2);
        List<PushMessgaeBean> shown = MineTab.rows(list, PushMessgaeBean.class);
        assertEquals("订单已发货", shown.get(0).title);
        assertEquals("积分到账", shown.get(1).title);
        // Idling the main looper lets the list lay out its row views before getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts header views as children, so offsetting by getHeaderViewsCount reaches
        // the first message row.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.rela_my_push_message).performClick();

        MyWebViewActivity page = MineTab.follow(MyWebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview_include_qianbao_jifen_rule)).getLastLoadedUrl();
        assertEquals("http://203.0.113.10/home/msgPush?uid=1&msgId=1", url);
        String html = MineTab.fetch(url);
        assertTrue(html, html.contains("订单已发货") && html.contains("您购买的碎花连衣裙已发货"));
    }
}
