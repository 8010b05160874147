/*
 * Each test opens the main screen, takes the FirstFragment2 view and waits until the modules
 * container has children, which means the server's answer has been bound. The tests compare the
 * banner, the icon strip and five modules with the seeded store. They page the goods grid by
 * pulling up until it stops growing. Finally they tap each part and check the class and extras of
 * the screen it starts.
 */
package com.example.fashion.tabs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;

import com.example.fashion.R;
import com.example.fashion.ui.first.AllCategoriesOnClickActivity;
import com.example.fashion.ui.first.FirstFragment2;
import com.example.fashion.ui.first.FirstFunnyVideoActivity;
import com.example.fashion.ui.first.FirstFunnyVideoPlayActivity;
import com.example.fashion.ui.first.FirstGridIconCommenActivity;
import com.example.fashion.ui.first.GetTicketCenterActivity;
import com.example.fashion.ui.first.NewShopDaoWeiActivity;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.main.SearchActivity;
import com.example.fashion.ui.mine.MyMessageActivity;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.red.RedPersonalShopActivity;
import com.example.fashion.ui.videoplay.VideoPlayActivity;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The home tab against the shop server: banner, icon strip and modules from home/index/start,
 * pages of goods from home/index/end, and the screens each part opens.
 */
public class HomeTabTest extends TabsTestBase {
    /**
     * Both views are set in openHome before every test and read by all the tests.
     */
    private View home;
    private ViewGroup modules;

    @Before
    public void openHome() {
        MainActivity main = openMain();
        home = fragment(main.getSupportFragmentManager(), FirstFragment2.class).getView();
        modules = home.findViewById(R.id.my_linear_for_list_practice);
        waitFor(() -> modules.getChildCount() > 0);
    }

    @Test
    public void fillsBannerIconsAndModulesFromTheServer() {
        ViewPager banner = home.findViewById(R.id.ibvv_vp_pager);
        assertEquals(3, banner.getAdapter().getCount());
        // instantiateItem builds and binds the page view for position 0, so it can be read without
        // the pager having laid it out.
        View first = (View) banner.getAdapter().instantiateItem(banner, 0);
        assertEquals("莉莉", text(first, R.id.tv_name_first_banner));
        assertEquals("今日穿搭 1", text(first, R.id.tv_desc_first_banner));
        assertEquals("1:11", text(first, R.id.tv_time_banner_first));

        RecyclerView icons = home.findViewById(R.id.first_icon_recycler);
        // The strip holds four fixed entries followed by one per category, so index 4 is the first
        // category.
        assertEquals(4 + server.store.list("categories").size(), icons.getAdapter().getItemCount());
        assertEquals("新品到位", text(icons.getChildAt(0), R.id.tv_item_first_icon_list));
        assertEquals("服饰", text(icons.getChildAt(4), R.id.tv_item_first_icon_list));

        int[] blocks = {R.id.linear_item_type1, R.id.linear_item_type2, R.id.linear_item_type3,
                R.id.linear_item_type4, R.id.rela_item_type5};
        String[] titles = {"红人推荐", "红人视频", "热卖单品", "小鹿的店", "精选"};
        int[] headers = {R.id.tv_header_txt_type1, R.id.tv_header_txt_type2, R.id.tv_header_txt_type3,
                R.id.tv_header_txt_type4, R.id.tv_header_txt_type5};
        // Each of the five modules shows only its own block and hides the other four. For example,
        // module 2 shows linear_item_type3 alone.
        assertEquals(5, modules.getChildCount());
        for (int i = 0; i < blocks.length; i++) {
            View module = modules.getChildAt(i);
            for (int block : blocks) {
                // Compares the expected visibility with the actual one for every block id, so an
                // extra visible block fails just as a missing one does.
                assertEquals(block == blocks[i], module.findViewById(block).getVisibility() == View.VISIBLE);
            }
            assertEquals(titles[i], text(module, headers[i]));
        }
        View type1 = modules.getChildAt(0);
        assertEquals("莉莉", text(type1, R.id.tv_first_person_name_top_name_type1));
        assertEquals("碎花连衣裙", text(type1, R.id.tv_good_name_left_bottom_first1_type1));
        assertEquals("79", text(type1, R.id.tv_price_after_left_bottom_first1_type1));
        assertEquals("今日穿搭 3", text(modules.getChildAt(1), R.id.tv_top_good_desc_type2));
        assertEquals("小鹿", text(modules.getChildAt(3), R.id.tv_good_person_name_top_type4));
        RecyclerView cards = modules.getChildAt(4).findViewById(R.id.first_type5_recyclerView);
        // The fifth module's list holds 4 cards, and the first one is bound to the name checked
        // next.
        assertEquals(4, cards.getAdapter().getItemCount());
        assertEquals("安娜", text(cards.getChildAt(0), R.id.tv_item_user_name_first_type5_layout));
    }

    @Test
    public void pullingUpAddsPagesOfGoodsUntilThereAreNoMore() {
        PullToRefreshScrollView pull = home.findViewById(R.id.first_fragment_pull_refresh_scroll);
        GridView grid = home.findViewById(R.id.myGridView1);
        int goods = server.store.list("goods").size();
        // The grid starts empty, so every good in it arrives through a pull.
        assertEquals(0, grid.getAdapter().getCount());

        int pulls = 0;
        int shown;
        // Keeps pulling until a pull adds nothing. The last pull is therefore empty, and pulls
        // equals pages + 1.
        do {
            shown = grid.getAdapter().getCount();
            pullUp(pull);
            // Each page loads asynchronously, so the test waits for the spinner to hide before
            // counting again.
            waitFor(() -> !refreshing(pull));
            pulls++;
        } while (grid.getAdapter().getCount() > shown);
        assertEquals(goods, shown);
        // With 10 goods per page, 23 goods would take (23 + 9) / 10 = 3 pages and 4 pulls.
        assertEquals((goods + 9) / 10 + 1, pulls);
        // After paging, the last child of the modules container carries the type-6 header.
        View last = modules.getChildAt(modules.getChildCount() - 1);
        assertEquals("猜你喜欢", text(last, R.id.tv_header_txt_type6));

        // Binds the last cell directly through the adapter, so no scrolling is needed to reach it.
        View cell = grid.getAdapter().getView(goods - 1, null, grid);
        tap(cell.findViewById(R.id.item_rela_footer_view));
        String id = started(GoodDetailActivity.class).getStringExtra("shangpinid");
        // The id the tap started with must belong to the good whose name the cell shows.
        assertEquals(server.store.good(Integer.parseInt(id)).get("goodName").getAsString(),
                text(cell, R.id.tv_good_name_left_bottom_first1_type1));
    }

    @Test
    public void theSearchBoxMessagesBannerAndEachKindOfIconOpenTheirScreens() {
        tap(home.findViewById(R.id.et_firstedittext));
        started(SearchActivity.class);
        tap(home.findViewById(R.id.iv_firstmessage));
        started(MyMessageActivity.class);

        ViewPager banner = home.findViewById(R.id.ibvv_vp_pager);
        tap(((View) banner.getAdapter().instantiateItem(banner, 0)).findViewById(R.id.iv_good_img_item_banner));
        assertEquals("1", started(VideoPlayActivity.class).getStringExtra("shipinid"));

        RecyclerView icons = home.findViewById(R.id.first_icon_recycler);
        Class<?>[] screens = {NewShopDaoWeiActivity.class, FirstFunnyVideoActivity.class,
                GetTicketCenterActivity.class, AllCategoriesOnClickActivity.class, FirstGridIconCommenActivity.class};
        // Each pair is the expected "type" and "goodType" extras: the four fixed icons pass type 1
        // to 4 with goodType 0, and the first category passes type 5 with goodType 1.
        String[][] extras = {{"1", "0"}, {"2", "0"}, {"3", "0"}, {"4", "0"}, {"5", "1"}};
        for (int i = 0; i < screens.length; i++) {
            // getChildAt reads the strip's laid-out children, so it relies on the first five icons
            // being on screen.
            tap(icons.getChildAt(i).findViewById(R.id.rela_item_grid_first_icon_list));
            Intent intent = started(screens[i]);
            assertEquals(extras[i][0], intent.getStringExtra("type"));
            assertEquals(extras[i][1], intent.getStringExtra("goodType"));
        }
    }

    @Test
    public void eachModuleTypeOpensTheScreenOfWhatItShows() {
        View type1 = modules.getChildAt(0);
        tap(type1.findViewById(R.id.iv_good_img_top_type1));
        // The expected ids are those of the seeded records each tapped view is bound to.
        assertEquals("1", started(RedPersonalShopActivity.class).getStringExtra("sellerId"));
        tap(type1.findViewById(R.id.iv_good_img_right_type1));
        assertEquals("17", started(GoodDetailActivity.class).getStringExtra("shangpinid"));

        tap(modules.getChildAt(1).findViewById(R.id.iv_good_top_img_right_top_type2));
        assertEquals("3", started(VideoPlayActivity.class).getStringExtra("shipinid"));

        tap(modules.getChildAt(2).findViewById(R.id.iv_right_bottom_good_img_type3));
        assertEquals("5", started(GoodDetailActivity.class).getStringExtra("shangpinid"));

        View type4 = modules.getChildAt(3);
        tap(type4.findViewById(R.id.iv_good_name_top_first_type4_layout));
        assertEquals("2", started(RedPersonalShopActivity.class).getStringExtra("sellerId"));
        tap(type4.findViewById(R.id.iv_good_name_left_first_type4_layout));
        assertEquals("9", started(FirstFunnyVideoPlayActivity.class).getStringExtra("shipinid"));
        tap(type4.findViewById(R.id.iv_good_name_right_first_type4_layout));
        assertEquals("6", started(GoodDetailActivity.class).getStringExtra("shangpinid"));

        RecyclerView cards = modules.getChildAt(4).findViewById(R.id.first_type5_recyclerView);
        tap(cards.getChildAt(1).findViewById(R.id.iv_item_good_img_first_type5_layout));
        assertEquals("5", started(VideoPlayActivity.class).getStringExtra("shipinid"));
    }

    /** Scrolls the home page to its end and pulls it up. */
    private static void pullUp(PullToRefreshScrollView pull) {
        ScrollView scroll = pull.getRefreshableView();
        // Scrolls to the height of the content so the view is at its end, then drags upward by
        // 1500 pixels to trigger the load.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        drag(pull, -1500);
    }

    /** The pull-up spinner shows until the page is in. */
    private static boolean refreshing(PullToRefreshScrollView pull) {
        // The spinner is the pull view's last child, and it stays visible only while a page is
        // loading.
        return pull.getChildAt(pull.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }
}
