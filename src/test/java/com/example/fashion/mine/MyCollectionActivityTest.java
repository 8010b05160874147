/*
 * User 1 collects goods 1 to 7 and videos 1 to 6, and user 2 collects good 8, which must not
 * appear. Both lists load five items per page, newest first, and each pull-up loads the next page.
 * Goods go 5, then 7, then no more. Videos go 5, then 6. Tapping the video tab again reloads its
 * first page.
 */
package com.example.fashion.mine;

import com.example.fashion.R;
import com.example.fashion.ShopTestBase;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.MyCollectionActivity;
import com.example.fashion.ui.mine.bean.MyGoodCollectionBean;
import com.example.fashion.ui.mine.bean.MyVideoCollectBean;
import com.torsano.lib.ext.widget.xlistview.XListView;
import com.torsano.lib.ext.widget.xlistview.XListViewFooter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * My collections (the mine tab's 我的收藏): the goods and the videos the user collected, newest
 * first, a page at a time as the list is pulled up.
 */
public class MyCollectionActivityTest extends ShopTestBase {

    @Test
    public void goodsAndVideosArePagedNewestFirst() {
        loginAs(1);
        for (int goodId = 1; goodId <= 7; goodId++) {
            // The second argument is 1 for goods and 2 for videos, as the bean types read below
            // show.
            server.store.setCollect(1, 1, goodId, true);
        }
        for (int videoId = 1; videoId <= 6; videoId++) {
            server.store.setCollect(1, 2, videoId, true);
        }
        server.store.setCollect(2, 1, 8, true);
        MainActivity main = MineTab.open();
        main.findViewById(R.id.rl_my_wode_shoucang).performClick();
        MyCollectionActivity collection = MineTab.follow(MyCollectionActivity.class);
        XListView list = collection.findViewById(R.id.listview_collection);

        waitFor(() -> MineTab.rows(list, MyGoodCollectionBean.class).size() == 5);
        MineTab.pullUp(list);
        // The second page adds the remaining 2 goods, giving 5 + 2 = 7.
        waitFor(() -> MineTab.rows(list, MyGoodCollectionBean.class).size() == 7);
        MineTab.pullUp(list);
        // A third pull finds nothing more, so the footer switches to its no-more state.
        waitFor(() -> list.getFootView().getState() == XListViewFooter.STATE_NOMORE);
        List<Integer> goods = new ArrayList<>();
        for (MyGoodCollectionBean good : MineTab.rows(list, MyGoodCollectionBean.class)) {
            goods.add(good.goodId);
        }
        // The last collected item comes first, so ids 1 to 7 read back as 7 down to 1.
        assertEquals(List.of(7, 6, 5, 4, 3, 2, 1), goods);
        assertEquals("纯棉T恤", MineTab.rows(list, MyGoodCollectionBean.class).get(0).goodName);

        collection.findViewById(R.id.radio_video).performClick();
        waitFor(() -> MineTab.rows(list, MyVideoCollectBean.class).size() == 5);
        MineTab.pullUp(list);
        waitFor(() -> MineTab.rows(list, MyVideoCollectBean.class).size() == 6);
        List<Integer> videos = new ArrayList<>();
        for (MyVideoCollectBean video : MineTab.rows(list, MyVideoCollectBean.class)) {
            videos.add(video.videoId);
        }
        assertEquals(List.of(6, 5, 4, 3, 2, 1), videos);
        assertEquals("今日穿搭 6", MineTab.rows(list, MyVideoCollectBean.class).get(0).title);
        // Tapping the video tab again starts over from page one, so only 5 of the 6 videos show.
        collection.findViewById(R.id.radio_video).performClick();
        waitFor(() -> MineTab.rows(list, MyVideoCollectBean.class).size() == 5);
    }
}
