/*
 * Logged in as user 1, who follows shops 3 and 5, while user 2 follows shop 3 as well. The test
 * opens the follows screen from the mine tab and checks that only user 1's two shops are listed,
 * in order. It then checks the shown text for a shop name, a video count and fan counts.
 */
package com.example.fashion.mine;

import com.example.fashion.R;
import com.example.fashion.Screen;
import com.example.fashion.ShopTestBase;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.MyAttentionActivity;
import com.example.fashion.ui.mine.bean.MyAttentionBean;
import com.torsano.lib.ext.widget.xlistview.XListView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My follows (the mine tab's 我的关注): the shops the user follows, with their videos and fans.
 */
public class MyAttentionActivityTest extends ShopTestBase {

    @Test
    public void showsTheShopsTheUserFollows() {
        loginAs(1);
        server.store.setFollow(1, 3, true);
        server.store.setFollow(1, 5, true);
        // User 2's follow must add no row to user 1's list.
        server.store.setFollow(2, 3, true);
        MainActivity main = MineTab.open();
        main.findViewById(R.id.rl_my_wode_guanzhu).performClick();
        MyAttentionActivity follows = MineTab.follow(MyAttentionActivity.class);
        XListView list = follows.findViewById(R.id.listview_my_attention);

        waitFor(() -> MineTab.rows(list, MyAttentionBean.class).size() == 2);
        List<MyAttentionBean> shops = MineTab.rows(list, MyAttentionBean.class);
        assertEquals("安娜", shops.get(0).nickName);
        assertEquals("米雪", shops.get(1).nickName);
        // The fan counts are filled in after the rows appear, so the test waits for one of them
        // before reading the shown text.
        waitFor(() -> Screen.describe(list).contains("32粉丝"));
        String shown = Screen.describe(list);
        // The message prints the whole shown text, so a failed match is easy to read.
        assertTrue(shown, shown.contains("安娜的时尚小铺") && shown.contains("2视频") && shown.contains("51粉丝"));
    }
}
