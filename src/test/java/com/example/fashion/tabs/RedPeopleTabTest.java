/*
 * Tests the red-people tab against the shop server. openRedPeople keeps RedFragment1's XListView
 * in list, and rows unwraps its HeaderViewListAdapter, so row indexes skip the list's header and
 * footer. Adapter row 1 is the recommended strip rather than a person, so people occupy rows 0 and
 * 2 onward. Tests change the server store under its data lock, refresh by dragging the list and
 * wait for the asynchronous loads with waitFor. followIcon and the follow taps bind rows afresh
 * through getView, so they reflect the adapter's current data.
 */
package com.example.fashion.tabs;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.fashion.R;
import com.example.fashion.ui.login.LoginActivity;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.red.ChartFragment;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.red.RedFragment1;
import com.example.fashion.ui.red.RedPersonalShopActivity;
import com.example.fashion.ui.red.bean.RedPeopleListBean;
import com.example.fashion.ui.videoplay.VideoPlayActivity;
import com.google.gson.JsonObject;
import com.torsano.lib.ext.widget.xlistview.XListView;
import com.torsano.lib.ext.widget.xlistview.XListViewFooter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The red-people tab against the shop server: the influencers' list from home/sellerUser with its
 * pages, refresh and follows (home/doAttend), and the rankings of home/sellerAccount.
 */
public class RedPeopleTabTest extends TabsTestBase {
    private MainActivity main;
    /**
     * Set by openRedPeople; the helpers below read it.
     */
    private XListView list;

    private void openRedPeople() {
        main = openMain();
        tap(main.findViewById(R.id.iv_redprople));
        list = fragment(main.getSupportFragmentManager(), RedFragment1.class).getView().findViewById(R.id.listview);
        // Waits for both the adapter being set and the first page having arrived.
        waitFor(() -> list.getAdapter() != null && rows().getCount() > 0);
    }

    private ListAdapter rows() {
        // The cast holds because the XListView adds its own header and footer, which wrap the
        // app's adapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private RedPeopleListBean person(int row) {
        return (RedPeopleListBean) rows().getItem(row);
    }

    @Test
    public void theListPagesAndPullsToRefresh() {
        loginAs(1);
        openRedPeople();
        // The total number of sellers the server can page through.
        int people = server.store.list("sellers").size();
        assertEquals("five people and the recommended strip at row 1", 6, rows().getCount());
        assertEquals("莉莉", person(0).nick_name);
        assertEquals("小鹿", person(2).nick_name);

        // Pages hold five people, plus the strip row. For 12 people, (12 - 1) / 5 gives two pulls,
        // expecting 1 + min(12, 10) = 11 and then 1 + min(12, 15) = 13 rows. The - 1 stops an
        // exact multiple from making an empty pull: 10 people give one pull, to 11 rows.
        for (int page = 1; page <= (people - 1) / 5; page++) {
            int shown = 1 + Math.min(people, 5 * (page + 1));
            pullUp();
            waitFor(() -> rows().getCount() == shown);
        }
        // With the strip at row 1, the last person sits at row people and must carry seller id
        // people.
        assertEquals(people, person(people).seller_user_id);
        // One pull past the end sets the footer to no-more and adds no rows.
        pullUp();
        waitFor(() -> list.getFootView().getState() == XListViewFooter.STATE_NOMORE);
        assertEquals(people + 1, rows().getCount());

        synchronized (server.data) {
            // User 1 now follows seller 1 on the server, which the refresh below must pick up.
            server.store.setFollow(1, 1, true);
        }
        // Back to the top and idle so the selection is laid out, then a downward drag pulls to
        // refresh.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, 600);
        // The refresh replaces the list with the first page again, 6 rows, with seller 1 now
        // flagged as followed.
        waitFor(() -> rows().getCount() == 6 && person(0).isFlow == 1);
        assertEquals("小鹿", person(2).nick_name);
    }

    @Test
    public void followAndUnfollowChangeTheServerAndTheIcon() {
        loginAs(1);
        openRedPeople();
        assertEquals(R.mipmap.guanzhu, followIcon(2));

        // getView with a null convertView builds a fresh row for row 2, and its follow icon is
        // tapped.
        tap(rows().getView(2, null, list).findViewById(R.id.red_people_item_follow_img));
        // The follow request is asynchronous; the success toast marks its completion.
        waitFor(() -> ShadowToast.showedToast("关注成功!"));
        assertTrue(server.store.follows(1, 2));
        assertEquals("小鹿", person(2).nick_name);
        assertEquals(R.mipmap.hongren_guanzhu_yiguanzhu, followIcon(2));
        // Only row 2 changed: row 3 is still unfollowed and the row count shows no reload
        // happened.
        assertEquals(0, person(3).isFlow);
        assertEquals(6, rows().getCount());

        // A second tap on the same, now followed, row unfollows.
        tap(rows().getView(2, null, list).findViewById(R.id.red_people_item_follow_img));
        waitFor(() -> ShadowToast.showedToast("已取消!"));
        assertFalse(server.store.follows(1, 2));
        assertEquals(R.mipmap.guanzhu, followIcon(2));
    }

    @Test
    public void followAsksALoggedOutUserToLogIn() {
        openRedPeople();
        tap(rows().getView(0, null, list).findViewById(R.id.red_people_item_follow_img));

        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(LoginActivity.class);
        // follows(0, 1) stays false: nothing was sent to the server.
        assertFalse(server.store.follows(0, 1));
    }

    @Test
    public void aRowOpensItsVideoGoodsAndShopAndTheStripOpensAShop() {
        openRedPeople();
        View row = rows().getView(0, null, list);

        tap(row.findViewById(R.id.red_people_item_video_iv));
        // The video id travels as a string extra; looked up in the store, the video belongs to
        // seller 1, row 0's seller.
        JsonObject video = server.store.video(Integer.parseInt(started(VideoPlayActivity.class).getStringExtra("shipinid")));
        assertEquals(1, video.get("sellerId").getAsInt());

        // The first goods tile's image opens the good, which must also belong to seller 1.
        tap(((ViewGroup) row.findViewById(R.id.layout_goods)).getChildAt(0).findViewById(R.id.img));
        int good = started(GoodDetailActivity.class).getIntExtra("shangpinid", 0);
        assertEquals(1, server.store.good(good).get("sellerId").getAsInt());

        tap(row.findViewById(R.id.red_people_item_her_shop));
        assertEquals("1", started(RedPersonalShopActivity.class).getStringExtra("sellerId"));

        // On screen: the list's header, row 0, then the strip.
        RecyclerView strip = list.getChildAt(2).findViewById(R.id.red_people_item_recyclerview);
        // getChildAt(2) depends on the on-screen order in the comment above; the strip's first
        // item is tapped.
        tap(strip.getChildAt(0));
        assertEquals("the most followed shop", "8", started(RedPersonalShopActivity.class).getStringExtra("sellerId"));
    }

    @Test
    public void theChartRanksShopsByCountAndByAmountAndOpensThem() {
        openRedPeople();
        // radio1 switches to ChartFragment.
        tap(main.findViewById(R.id.radio1));
        View chart = fragment(main.getSupportFragmentManager(), ChartFragment.class).getView();
        ListView ranks = chart.findViewById(R.id.listview_chart);
        // The top-three views are polled for, since the rank data loads asynchronously.
        waitFor(() -> chart.findViewById(R.id.tv_num_first) != null);

        // Ranked by count, in top3's format: name and figure for first, second and third.
        assertEquals("shop01 132 shop02 92 shop04 70", top3(chart));
        // The fourth rank is the adapter row right after the ListView's header views.
        View fourth = ranks.getAdapter().getView(ranks.getHeaderViewsCount(), null, ranks);
        assertEquals("4", text(fourth, R.id.tv_paihang_num_four));
        assertEquals("shop03", text(fourth, R.id.tv_name_four));
        assertEquals("68", text(fourth, R.id.tv_num_four));

        // Switching to the amount ranking reloads; the wait ends when the first name changes.
        tap(chart.findViewById(R.id.rl_good_xiaoshou_jine_bangdan));
        waitFor(() -> text(chart, R.id.tv_name_first).equals("shop02"));
        assertTrue(text(chart, R.id.tv_rule_background_gray).contains("金额"));
        assertEquals("shop02", text(chart, R.id.tv_name_first));
        assertEquals("shop08", text(chart, R.id.tv_name_second));
        assertEquals("shop07", text(chart, R.id.tv_name_three));
        fourth = ranks.getAdapter().getView(ranks.getHeaderViewsCount(), null, ranks);
        assertEquals("shop04", text(fourth, R.id.tv_name_four));
        assertEquals("the figures are the amounts", "22548", text(chart, R.id.tv_num_first));
        int second = Integer.parseInt(text(chart, R.id.tv_num_second));
        int third = Integer.parseInt(text(chart, R.id.tv_num_three));
        // The figures fall from first to fourth, checked pairwise.
        assertTrue(22548 >= second && second >= third && third >= Integer.parseInt(text(fourth, R.id.tv_num_four)));

        // The first-place view and the fourth row open their shops with the seller id as a string.
        tap(chart.findViewById(R.id.rela_first));
        assertEquals("2", started(RedPersonalShopActivity.class).getStringExtra("sellerId"));
        tap(fourth.findViewById(R.id.item_chart_four));
        assertEquals("4", started(RedPersonalShopActivity.class).getStringExtra("sellerId"));
    }

    /** The follow icon a fresh bind of the row shows. */
    private Object followIcon(int row) {
        // Binds the row afresh so the icon reflects the adapter's current data.
        return glideImage(rows().getView(row, null, list).findViewById(R.id.red_people_item_follow_img));
    }

    private static String top3(View chart) {
        // Joins the top three's names and figures with single spaces, e.g. "shop01 132 shop02 92
        // shop04 70".
        return text(chart, R.id.tv_name_first) + " " + text(chart, R.id.tv_num_first) + " "
                + text(chart, R.id.tv_name_second) + " " + text(chart, R.id.tv_num_second) + " "
                + text(chart, R.id.tv_name_three) + " " + text(chart, R.id.tv_num_three);
    }

    /** Scrolls the list to its end and pulls it up. */
    private void pullUp() {
        // Selects the last row so the list sits at its end, idles so that layout applies, then
        // drags upward to trigger loading more.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, -600);
    }
}
