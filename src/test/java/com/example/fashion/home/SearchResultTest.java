/*
 * Runs searches on the search result screen through its pull-to-refresh list, on both tabs. One
 * tab lists goods whose name holds the keyword and the other lists shops; each pages by pull-ups.
 * Cart and follow actions are checked first through their toasts, then on the test server's store,
 * which is read while holding server.data's monitor. The helpers pick goods or shop items out of
 * the list by type, so rows of the other kind never count. searchAgain types a new keyword and
 * taps the search button.
 */
package com.example.fashion.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.main.SearchResultActivity;
import com.example.fashion.ui.mine.bean.SearchGoodslistBean;
import com.example.fashion.ui.mine.bean.SearchShopSellerslistBean;
import com.google.gson.JsonElement;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search results: the goods and the shops whose name holds the keyword, paged; adding goods to
 * the cart and following a shop on the server.
 */
public class SearchResultTest extends HomeTestBase {

    @Test
    public void goodsAndShopsMatchingTheKeywordPage() {
        // The keyword arrives as the BUNDLE_TAG extra and appears in the search box.
        SearchResultActivity screen = open(SearchResultActivity.class, SearchResultActivity.BUNDLE_TAG, "裙");
        PullToRefreshListView results = screen.findViewById(R.id.xlistview_search_detail);
        waitAndSettle(() -> results.getRefreshableView().getAdapter() != null);
        assertEquals("裙", ((EditText) screen.findViewById(R.id.et_search2Bar)).getText().toString());
        // Two goods names hold the keyword.
        assertEquals(Arrays.asList("碎花连衣裙", "百褶半身裙"), goodNames(results));
        View row = results.getRefreshableView().getChildAt(0);
        assertEquals("79", ((TextView) row.findViewById(R.id.tv_newshpdaowei_goodsprice)).getText().toString());
        // Each goods row carries a cart button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rela_iv_shopcar_search_good_detail).getVisibility());

        // Every goods, a page per pull-up, each once.
        searchAgain(screen, "");
        waitAndSettle(() -> goodNames(results).size() == 6);
        // Each pull-up adds a page of six: 12, then 18. A third pull leaves 18, since nothing is
        // left.
        for (int size : new int[]{12, 18, 18}) {
            pullUp(results);
            assertEquals(size, goodNames(results).size());
        }
        // No goods came twice across the pages.
        assertEquals(18, new HashSet<>(goodNames(results)).size());

        // Every shop, with its fans and videos, a page per pull-up.
        tap(screen.findViewById(R.id.rb_search2_redshop_radiobutton));
        waitAndSettle(() -> shops(results).size() == 6);
        assertEquals("莉莉", shops(results).get(0).nickName);
        View shopRow = results.getRefreshableView().getChildAt(0);
        assertEquals("10关注", ((TextView) shopRow.findViewById(R.id.tv_fun_num_shop)).getText().toString());
        // The expected count comes from the store: the number of videos whose sellerId is 1.
        assertEquals(videosOf(1) + "视频", ((TextView) shopRow.findViewById(R.id.tv_video_count_shop)).getText().toString());
        // The second page of shops holds two, so there are 6 + 2 = 8, none repeated.
        pullUp(results);
        assertEquals(8, shops(results).size());
        assertEquals(8, new HashSet<>(shopNames(results)).size());

        // Searching again from the shops tab searches goods from their first page.
        searchAgain(screen, "包");
        waitAndSettle(() -> goodNames(results).equals(Arrays.asList("复古双肩包", "真皮手提包")));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_search2_good_radiobutton)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_search2_redshop_radiobutton)).isChecked());
        // Both bags fit on one page, so the pull adds nothing.
        pullUp(results);
        assertEquals(Arrays.asList("复古双肩包", "真皮手提包"), goodNames(results));
    }

    @Test
    public void addToCartPutsTheGoodsInTheUsersCart() {
        loginAs(1);
        SearchResultActivity screen = open(SearchResultActivity.class, SearchResultActivity.BUNDLE_TAG, "风衣");
        PullToRefreshListView results = screen.findViewById(R.id.xlistview_search_detail);
        // This keyword finds exactly one goods.
        waitAndSettle(() -> goodNames(results).size() == 1);

        tap(results.getRefreshableView().getChildAt(0).findViewById(R.id.rela_iv_shopcar_search_good_detail));
        waitAndSettle(() -> "加入购物车成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Both adds show the same toast, so the second is waited for by counting toasts.
        tap(results.getRefreshableView().getChildAt(0).findViewById(R.id.rela_iv_shopcar_search_good_detail));
        waitAndSettle(() -> ShadowToast.shownToastCount() == 2);
        synchronized (server.data) {
            // Two adds made a single cart line for user 1 and goods 3, with num 2.
            assertEquals(2, server.store.cartLine(1, 3).get("num").getAsInt());
        }
    }

    @Test
    public void addToCartAsksALoggedOutUserToLogIn() {
        // No loginAs, so no user is logged in.
        SearchResultActivity screen = open(SearchResultActivity.class, SearchResultActivity.BUNDLE_TAG, "风衣");
        PullToRefreshListView results = screen.findViewById(R.id.xlistview_search_detail);
        waitAndSettle(() -> goodNames(results).size() == 1);

        tap(results.getRefreshableView().getChildAt(0).findViewById(R.id.rela_iv_shopcar_search_good_detail));
        // The screen shows a login prompt toast instead of adding.
        waitAndSettle(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        synchronized (server.data) {
            // No cart line exists for user id 0 and goods 3.
            assertNull(server.store.cartLine(0, 3));
        }
    }

    @Test
    public void followAndUnfollowAShop() {
        loginAs(1);
        // The keyword matches one shop, seller 2.
        SearchResultActivity screen = open(SearchResultActivity.class, SearchResultActivity.BUNDLE_TAG, "小鹿");
        PullToRefreshListView results = screen.findViewById(R.id.xlistview_search_detail);
        tap(screen.findViewById(R.id.rb_search2_redshop_radiobutton));
        waitAndSettle(() -> shops(results).size() == 1);
        ImageView follow = results.getRefreshableView().getChildAt(0).findViewById(R.id.iv_follow_shop);
        // The follow icon starts as the not-followed resource.
        assertEquals(R.mipmap.hongren_guanzhu_dianjishi, shadowOf(follow.getDrawable()).getCreatedFromResId());

        tap(follow);
        waitAndSettle(() -> "关注成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Looked up again, since the row may be rebuilt after the reply.
        follow = results.getRefreshableView().getChildAt(0).findViewById(R.id.iv_follow_shop);
        assertEquals(R.mipmap.hongren_guanzhu_yiguanzhu, shadowOf(follow.getDrawable()).getCreatedFromResId());
        synchronized (server.data) {
            // User 1 now follows seller 2.
            assertTrue(server.store.follows(1, 2));
        }

        // The shop's fans count has the new follower.
        tap(screen.findViewById(R.id.rb_search2_redshop_radiobutton));
        // Tapping the shops tab again reloads the list; the wait ends once the row shows the
        // updated fans count.
        waitAndSettle(() -> "21关注".equals(((TextView) results.getRefreshableView().getChildAt(0)
                .findViewById(R.id.tv_fun_num_shop)).getText().toString()));

        // A second tap on the icon unfollows.
        tap(results.getRefreshableView().getChildAt(0).findViewById(R.id.iv_follow_shop));
        waitAndSettle(() -> "已取消!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        synchronized (server.data) {
            assertFalse(server.store.follows(1, 2));
        }
    }

    /**
     * Counts the store's videos whose sellerId matches, holding server.data's monitor while
     * reading. The expected label therefore follows the data set and not a fixed number.
     */
    private static int videosOf(int sellerId) {
        int videos = 0;
        synchronized (server.data) {
            for (JsonElement video : server.store.list("videos")) {
                videos += video.getAsJsonObject().get("sellerId").getAsInt() == sellerId ? 1 : 0;
            }
        }
        return videos;
    }

    /**
     * Replaces the search box text and taps the search button.
     */
    private static void searchAgain(SearchResultActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.et_search2Bar)).setText(keyword);
        tap(screen.findViewById(R.id.tv_search_detail_button));
    }

    /** Pulls the list up from its end and waits for the pull to close. */
    private static void pullUp(PullToRefreshListView results) {
        scrollToEnd(results.getRefreshableView());
        drag(results, -600);
        waitForRefreshEnd(results);
    }

    /**
     * Keeps only goods items, skipping shop rows and any other rows; the list is empty until the
     * adapter exists.
     */
    private static List<String> goodNames(PullToRefreshListView results) {
        List<String> names = new ArrayList<>();
        ListView list = results.getRefreshableView();
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof SearchGoodslistBean) {
                names.add(((SearchGoodslistBean) list.getItemAtPosition(i)).goodName);
            }
        }
        return names;
    }

    /**
     * The same filter as goodNames, for shop items.
     */
    private static List<SearchShopSellerslistBean> shops(PullToRefreshListView results) {
        List<SearchShopSellerslistBean> shops = new ArrayList<>();
        ListView list = results.getRefreshableView();
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof SearchShopSellerslistBean) {
                shops.add((SearchShopSellerslistBean) list.getItemAtPosition(i));
            }
        }
        return shops;
    }

    /**
     * Supplies the names for the check that no shop repeats across pages.
     */
    private static List<String> shopNames(PullToRefreshListView results) {
        List<String> names = new ArrayList<>();
        for (SearchShopSellerslistBean shop : shops(results)) {
            names.add(shop.nickName);
        }
        return names;
    }
}
