/*
 * Opens RedPersonalShopActivity for a seller id passed as the sellerId string extra and drives its
 * three pull-to-refresh lists against the seeded stub server. Each list is reached through its
 * PullToRefreshBase wrapper's inner AbsListView, and openShop waits for the goods grid's first
 * page of 2 rows. Paging and refresh go through pullAndWait, rows are opened through openRow and
 * row, and the follow state is read both from the icon's drawable resource and from server.store.
 */
package com.example.fashion.goods;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.example.fashion.R;
import com.example.fashion.ui.first.FirstFunnyVideoPlayActivity;
import com.example.fashion.ui.login.LoginActivity;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.red.RedPersonalShopActivity;
import com.example.fashion.ui.videoplay.VideoPlayActivity;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An influencer's shop: its head and follow state, following on the server, and the goods, red
 * videos and funny videos tabs, each paging, refreshing and opening its rows.
 */
public class RedPersonalShopActivityTest extends GoodsTestBase {

    private RedPersonalShopActivity openShop() {
        RedPersonalShopActivity activity = open(RedPersonalShopActivity.class, "sellerId", "1");
        waitFor(() -> rows(activity, R.id.grid_shop_hershop) == 2);
        return activity;
    }

    private static AbsListView list(RedPersonalShopActivity activity, int id) {
        // The id names the pull-to-refresh wrapper; the adapter and the rows belong to its inner
        // view.
        return (AbsListView) ((PullToRefreshBase<?>) activity.findViewById(id)).getRefreshableView();
    }

    private static int rows(RedPersonalShopActivity activity, int id) {
        AbsListView list = list(activity, id);
        // -1 while no adapter is set, so a wait for a count cannot match before the list has been
        // filled.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /**
     * Scrolls the list to its end (up) or start, pulls it on for the next page or a reload, and
     * waits until it is done.
     */
    private static void pullAndWait(RedPersonalShopActivity activity, int id, boolean up, int rows) {
        ViewGroup pulled = (ViewGroup) activity.findViewById(id);
        AbsListView list = list(activity, id);
        // Ten scrolls of a full list height each reach the end (or the start) whatever the row
        // count, so the pull begins at the list's edge.
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(up ? list.getHeight() : -list.getHeight());
            clock(20);
        }
        pull(pulled, up);
        // Besides the count, the wrapper's children at 0 and 2 must be GONE again; the waits here
        // take that as the pull being over.
        waitFor(() -> rows(activity, id) == rows && pulled.getChildAt(0).getVisibility() == View.GONE
                && pulled.getChildAt(2).getVisibility() == View.GONE);
    }

    /** Taps a row as the list reports it and returns the screen it opened. */
    private static Intent openRow(RedPersonalShopActivity activity, int id, int position) {
        AbsListView list = list(activity, id);
        // An item click with the row's view, its position and id 0, as the list reports a tap.
        list.performItemClick(row(list, position), position, 0);
        return nextStarted(activity);
    }

    /** The row at the position, scrolled into sight as a user would. */
    private static View row(AbsListView list, int position) {
        // setSelection brings the row on screen. The list holds views only for visible rows, so
        // the child index is the position minus the first visible one: position 2 with row 1 first
        // is child 1.
        list.setSelection(position);
        clock(20);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static int followIcon(RedPersonalShopActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_follow_shop)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theHeadShowsTheShopAndFollowingChangesTheServer() {
        loginAs(1);
        RedPersonalShopActivity activity = openShop();
        assertEquals("莉莉", text(activity, R.id.tv_name_shop));
        assertEquals("莉莉的时尚小铺", text(activity, R.id.tv_desc_shop));
        assertEquals("10", text(activity, R.id.tv_fun_num_shop));
        assertEquals("6", text(activity, R.id.tv_video_count_shop));
        // The icon starts on the same drawable it returns to after unfollowing below.
        assertEquals(R.mipmap.hongren_guanzhu_dianjishi, followIcon(activity));

        tap(activity.findViewById(R.id.iv_follow_shop));
        waitForToast("关注成功");
        assertTrue(server.store.follows(1, 1));
        assertEquals(R.mipmap.hongren_guanzhu_yiguanzhu, followIcon(activity));
        // A fresh screen shows 11 fans, one more than the 10 above, so the count comes from the
        // server.
        assertEquals("11", text(openShop(), R.id.tv_fun_num_shop));

        tap(activity.findViewById(R.id.iv_follow_shop));
        waitForToast("取消关注");
        assertFalse(server.store.follows(1, 1));
        assertEquals(R.mipmap.hongren_guanzhu_dianjishi, followIcon(activity));

        // An unknown seller gets a toast, and tapping its follow button must not create a follow
        // on the server.
        RedPersonalShopActivity unknown = open(RedPersonalShopActivity.class, "sellerId", "999");
        waitForToast("店铺不存在");
        tap(unknown.findViewById(R.id.iv_follow_shop));
        assertFalse(server.store.follows(1, 999));
    }

    @Test
    public void aLoggedOutUserIsAskedToLogInToFollowOrAddToTheCart() {
        RedPersonalShopActivity activity = openShop();
        tap(activity.findViewById(R.id.iv_follow_shop));
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The cart icon inside a goods row also sends a logged-out user to log in, and it shows a
        // toast as well.
        tap(row(list(activity, R.id.grid_shop_hershop), 0).findViewById(R.id.iv_shopcar_shop));
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        waitForToast("请先登录");
    }

    @Test
    public void theGoodsTabPagesRefreshesAddsToTheCartAndOpensTheGoods() {
        loginAs(1);
        RedPersonalShopActivity activity = openShop();
        // The first pull loads page two, giving 3 rows; the second pull finds no more, so the
        // count stays at 3.
        pullAndWait(activity, R.id.grid_shop_hershop, true, 3);
        pullAndWait(activity, R.id.grid_shop_hershop, true, 3);

        Intent goods = openRow(activity, R.id.grid_shop_hershop, 2);
        assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("17", goods.getExtras().get("shangpinid"));
        // Adds goods 17 from its row's cart icon; the server's cart line for (1, 17) then has num
        // 1.
        tap(row(list(activity, R.id.grid_shop_hershop), 2).findViewById(R.id.iv_shopcar_shop));
        waitForToast("恭喜添加成功");
        assertEquals(1, server.store.cartLine(1, 17).get("num").getAsInt());

        // Pulling down from the top reloads the first page: back to 2 rows, starting with goods 1.
        pullAndWait(activity, R.id.grid_shop_hershop, false, 2);
        assertEquals("1", openRow(activity, R.id.grid_shop_hershop, 0).getExtras().get("shangpinid"));
    }

    @Test
    public void theRedVideosTabPagesRefreshesAndOpensTheVideo() {
        RedPersonalShopActivity activity = openShop();
        tap(activity.findViewById(R.id.rela_rediobt_tv_red_video));
        // Switching tabs loads the red videos list and hides the goods grid.
        waitFor(() -> rows(activity, R.id.xlistview_person_shop) == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.grid_shop_hershop).getVisibility());
        pullAndWait(activity, R.id.xlistview_person_shop, true, 3);

        Intent video = openRow(activity, R.id.xlistview_person_shop, 2);
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("14", video.getExtras().get("shipinid"));

        pullAndWait(activity, R.id.xlistview_person_shop, false, 2);
        assertEquals("1", openRow(activity, R.id.xlistview_person_shop, 0).getExtras().get("shipinid"));
    }

    @Test
    public void theFunnyVideosTabPagesRefreshesAndOpensTheVideo() {
        RedPersonalShopActivity activity = openShop();
        tap(activity.findViewById(R.id.rela_rediobt_tv_funny_video));
        waitFor(() -> rows(activity, R.id.grid_funny_video) == 2);
        pullAndWait(activity, R.id.grid_funny_video, true, 3);

        Intent video = openRow(activity, R.id.grid_funny_video, 2);
        assertEquals(FirstFunnyVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("16", video.getExtras().get("shipinid"));

        // The refresh brings back the first page, whose first video is 9.
        pullAndWait(activity, R.id.grid_funny_video, false, 2);
        assertEquals("9", openRow(activity, R.id.grid_funny_video, 0).getExtras().get("shipinid"));
    }
}
