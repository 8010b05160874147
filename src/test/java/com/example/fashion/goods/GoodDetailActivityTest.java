/*
 * Opens GoodDetailActivity against the seeded stub server by passing a goods id as the shangpinid
 * string extra, then checks what the screen builds from the answer. Most tests go through
 * openGood, which waits for the view pager's adapter. The helpers show which of the six tab
 * buttons are visible, which fragment class fills each page, and which drawable resource backs an
 * icon. After each action the server's state is read back through server.store, and taps, popups
 * and started screens are driven with GoodsTestBase's helpers.
 */
package com.example.fashion.goods;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.Screen;
import com.example.fashion.ui.login.LoginActivity;
import com.example.fashion.ui.mine.ShareActivity;
import com.example.fashion.ui.mine.bean.ShareContentBean;
import com.example.fashion.ui.red.GoodDescriptionFragment;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.red.GoodExperienceFragment;
import com.example.fashion.ui.red.OpenBoxFragment;
import com.example.fashion.ui.red.ShouFaFragment;
import com.example.fashion.ui.red.SummaryFragment;
import com.example.fashion.ui.red.TuiJianBuyFragment;
import com.example.fashion.ui.shopping.ShoppingCarActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods detail: the tabs the server's entries give, collect, add to cart within the stock, share,
 * and the login the screen asks for.
 */
public class GoodDetailActivityTest extends GoodsTestBase {
    /**
     * All tab buttons in page order; shownTabs keeps this order, so comparing lists also checks
     * the order.
     */
    private static final int[] TABS = {R.id.summary, R.id.openBox, R.id.methods, R.id.experience,
            R.id.productDescription, R.id.recommendedBuy};

    private GoodDetailActivity openGood(int goodId) {
        GoodDetailActivity activity = open(GoodDetailActivity.class, "shangpinid", "" + goodId);
        // The test takes an adapter on the pager as the sign that the detail has loaded; the
        // unknown-goods test waits for its toast instead.
        waitFor(() -> pager(activity).getAdapter() != null);
        return activity;
    }

    private static ViewPager pager(GoodDetailActivity activity) {
        return (ViewPager) activity.findViewById(R.id.shopDetailsViewPager);
    }

    private static List<Integer> shownTabs(GoodDetailActivity activity) {
        List<Integer> shown = new ArrayList<>();
        for (int tab : TABS) {
            if (activity.findViewById(tab).getVisibility() == View.VISIBLE) {
                shown.add(tab);
            }
        }
        return shown;
    }

    private static List<Class<?>> pages(GoodDetailActivity activity) {
        PagerAdapter adapter = pager(activity).getAdapter();
        List<Class<?>> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getItem is the adapter's factory, so only the class of each item is compared, not
            // the fragment on screen.
            pages.add(((FragmentPagerAdapter) adapter).getItem(i).getClass());
        }
        return pages;
    }

    private static int backgroundOf(View view) {
        // Robolectric's drawable shadow reports the resource the drawable was loaded from, so
        // icons are compared by resource id, not by pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void tabsAndPagesFollowTheEntriesTheServerSends() {
        // Goods 1 carries every entry, so all six tabs and six pages show; goods 3 below gets only
        // three.
        GoodDetailActivity full = openGood(1);
        assertEquals(Arrays.asList(R.id.summary, R.id.openBox, R.id.methods, R.id.experience,
                R.id.productDescription, R.id.recommendedBuy), shownTabs(full));
        assertEquals(Arrays.asList(SummaryFragment.class, OpenBoxFragment.class, ShouFaFragment.class,
                GoodExperienceFragment.class, GoodDescriptionFragment.class, TuiJianBuyFragment.class), pages(full));
        assertEquals("79", text(full, R.id.money));
        assertEquals("碎花连衣裙新品上市", text(full, R.id.tv_desc_shopDescipt));

        GoodDetailActivity plain = openGood(3);
        assertEquals(Arrays.asList(R.id.summary, R.id.productDescription, R.id.recommendedBuy), shownTabs(plain));
        tap(plain.findViewById(R.id.productDescription));
        // Pages follow the shown tabs, so with three tabs the description is page 1, not the fifth
        // place it holds in TABS.
        assertEquals(1, pager(plain).getCurrentItem());
        WebView description = (WebView) plain.findViewById(R.id.web_good_describtion);
        assertEquals("http://203.0.113.10/home/goodContent?goodid=3", shadowOf(description).getLastLoadedUrl());

        pager(plain).setCurrentItem(2);
        // Runs 100 ms of posted main-looper work so the page change reaches the tab buttons before
        // the checked state is read.
        clock(100);
        assertTrue(((RadioButton) plain.findViewById(R.id.recommendedBuy)).isChecked());
        GridView recommended = (GridView) plain.findViewById(R.id.listview_tuijian_buy);
        String shown = Screen.describe(recommended);
        assertTrue(shown, shown.contains("珍珠项链") && !shown.contains("风衣外套"));
        // The first recommended row's image opens that goods' detail, with its id (11) as a string
        // under the same extra key that openGood uses.
        tap(recommended.getChildAt(0).findViewById(R.id.iv_tuijianbuygoods_img));
        Intent next = nextStarted(plain);
        assertEquals(GoodDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getExtras().get("shangpinid"));
    }

    @Test
    public void anUnknownGoodsShowsTheServersMessage() {
        GoodDetailActivity activity = open(GoodDetailActivity.class, "shangpinid", "999");
        waitForToast("商品不存在");
        // With no goods loaded, the share button must start no screen.
        tap(activity.findViewById(R.id.redpeopleshare));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void collectAndUncollectChangeTheServerAndTheIcon() {
        loginAs(1);
        GoodDetailActivity activity = openGood(1);
        View collect = activity.findViewById(R.id.collection);
        assertEquals(R.mipmap.hongren_shoucang1, backgroundOf(collect));

        tap(collect);
        waitForToast("已收藏");
        assertTrue(server.store.collects(1, 1, 1));
        assertEquals(R.mipmap.hongren_shoucangdianji, backgroundOf(collect));
        // A second screen for goods 1 shows the collected icon, so the state is read back from the
        // server when a screen opens; the taps below still go to the first screen's view.
        GoodDetailActivity again = openGood(1);
        assertEquals(R.mipmap.hongren_shoucangdianji, backgroundOf(again.findViewById(R.id.collection)));

        tap(collect);
        waitForToast("已取消收藏");
        assertFalse(server.store.collects(1, 1, 1));
        assertEquals(R.mipmap.hongren_shoucang1, backgroundOf(collect));
    }

    @Test
    public void addToCartKeepsTheCountWithinOneAndTheStock() {
        loginAs(1);
        GoodDetailActivity activity = openGood(1);
        tap(activity.findViewById(R.id.goShopCar));
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        View popup = latestPopup().getContentView();
        TextView count = (TextView) popup.findViewById(R.id.tv_num_good);
        assertEquals("碎花连衣裙", ((TextView) popup.findViewById(R.id.tv_good_name_addshop_popup)).getText());
        assertEquals("179", ((TextView) popup.findViewById(R.id.tv_shop_price_add_popup)).getText());

        // Goods 1 allows 6: from the starting 1, five taps reach 6 and the sixth is refused with
        // the stock toast.
        for (int i = 0; i < 6; i++) {
            tap(popup.findViewById(R.id.tv__jiahao));
        }
        assertEquals("6", count.getText());
        assertEquals("添加数量不能大于库存", ShadowToast.getTextOfLatestToast());
        // In the same way, five taps bring 6 back to 1 and the sixth is refused with the minimum
        // toast.
        for (int i = 0; i < 6; i++) {
            tap(popup.findViewById(R.id.tv__jianhao));
        }
        assertEquals("1", count.getText());
        assertEquals("加入购物车数量不能小于1", ShadowToast.getTextOfLatestToast());

        // 1 plus one tap is 2, which becomes the cart line's num; a successful add also closes the
        // popup.
        tap(popup.findViewById(R.id.tv__jiahao));
        tap(popup.findViewById(R.id.iv_add_to_shop_car));
        waitForToast("添加成功");
        assertEquals(2, server.store.cartLine(1, 1).get("num").getAsInt());
        assertFalse(latestPopup().isShowing());

        // The test keeps using the popup content captured above, so it relies on the screen
        // showing the same popup again.
        tap(activity.findViewById(R.id.goShopCar));
        waitFor(() -> latestPopup().isShowing());
        for (int i = 0; i < 6; i++) {
            tap(popup.findViewById(R.id.tv__jiahao));
        }
        assertEquals("a second add stops at the stock less the cart's 2", "4", count.getText());
        tap(popup.findViewById(R.id.iv_add_to_shop_car));
        waitFor(() -> !latestPopup().isShowing());
        assertEquals(6, server.store.cartLine(1, 1).get("num").getAsInt());

        tap(activity.findViewById(R.id.goShopCar));
        waitFor(() -> latestPopup().isShowing());
        assertEquals("the kept 4 comes down to the 0 left", "0", count.getText());
        tap(popup.findViewById(R.id.iv_add_to_shop_car));
        // Adding with a count of 0 is refused with an error toast, and the cart line stays at 6.
        waitForToast("数量错误");
        assertEquals(6, server.store.cartLine(1, 1).get("num").getAsInt());
    }

    @Test
    public void shareOpensTheSheetWithTheGoodsAndItsLink() {
        GoodDetailActivity activity = openGood(1);
        tap(activity.findViewById(R.id.redpeopleshare));

        Intent share = nextStarted(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The sheet gets a ShareContentBean built from goods 1 as a serializable extra.
        ShareContentBean content = (ShareContentBean) share.getSerializableExtra(ShareActivity.BUNDLE_EXTRA_SHARE_CONTENT);
        assertEquals("碎花连衣裙", content.share_title);
        assertEquals("碎花连衣裙，百搭好看", content.share_content);
        assertEquals("goods/1.jpg", content.share_img);
        assertEquals("http://203.0.113.10/home/share/good?goodid=1", content.share_url);
    }

    @Test
    public void theCartIconOpensTheCartAndLoggedOutUsersAreAskedToLogIn() {
        GoodDetailActivity activity = openGood(1);
        // nextStarted takes each started intent off the queue, so each loop turn sees the login
        // screen that its own tap started.
        for (int button : new int[]{R.id.shopcar, R.id.collection, R.id.goShopCar}) {
            tap(activity.findViewById(button));
            assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        }
        clock(100);
        // None of the logged-out taps opened the add-to-cart popup.
        assertNull(latestPopup());

        loginAs(1);
        // The screen is not reopened after logging in, so it checks the login at the moment of the
        // tap.
        tap(activity.findViewById(R.id.shopcar));
        assertEquals(ShoppingCarActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private static PopupWindow latestPopup() {
        // Robolectric's record of the last PopupWindow shown; null while none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
