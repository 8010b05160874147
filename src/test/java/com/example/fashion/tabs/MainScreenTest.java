/*
 * Drives the main screen's four tab icons under Robolectric and checks, after each tap, which tab
 * fragment is visible and which icon shows its selected image. ICONS, SELECTED and UNSELECTED are
 * parallel arrays indexed by tab position, and assertShown walks them against the position it is
 * given. The cart test changes the server store under its data lock before opening the screen. It
 * also registers a CartWatcher on the bus to count the reload events each cart tap posts, and
 * unregisters it in finally.
 */
package com.example.fashion.tabs;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.example.fashion.R;
import com.example.fashion.event.OnRefreshEventShopCar;
import com.example.fashion.main.RedPeopleMainFragment;
import com.example.fashion.ui.first.FirstFragment2;
import com.example.fashion.ui.login.LoginActivity;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.MyFragment;
import com.example.fashion.ui.shopping.ShoppingCarFragment;
import com.squareup.otto.Subscribe;
import com.torsano.lib.core.utils.BusHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main screen: it opens on the home tab, each tab icon shows its tab and is the one
 * highlighted, and the cart tab is for logged-in users, reloaded each time it is opened.
 */
public class MainScreenTest extends TabsTestBase {
    /**
     * Indexed by tab position 0 to 3, the same order as SELECTED, UNSELECTED and the icon argument
     * of assertShown; reordering one array alone makes assertShown compare an icon with another
     * tab's image.
     */
    private static final int[] ICONS = {R.id.iv_first, R.id.iv_redprople, R.id.iv_shopcar, R.id.iv_my};
    private static final int[] SELECTED = {R.mipmap.tabbar_shouye, R.mipmap.tabbar_hongrendian,
            R.mipmap.tabbar_gouwuche, R.mipmap.tabbar_wode};
    private static final int[] UNSELECTED = {R.mipmap.tabbar_shouye_weixuan, R.mipmap.tabbar_hongrendian_weixuan,
            R.mipmap.tabbar_gouwuche_weixuan, R.mipmap.tabbar_wode_weixuan};

    /** Counts the cart reloads the main screen asks for. */
    public static class CartWatcher {
        /**
         * Starts at 0 for each new watcher and is raised only by onReload; the test reads it
         * directly.
         */
        int reloads;

        /**
         * Otto delivers posted OnRefreshEventShopCar events here only while the watcher is
         * registered through BusHelper.
         */
        @Subscribe
        public void onReload(OnRefreshEventShopCar event) {
            reloads++;
        }
    }

    private MainActivity main;

    @Test
    public void itOpensOnHomeAndEachTabIconSwitchesAndHighlights() {
        main = openMain();
        assertShown(FirstFragment2.class, 0);

        tap(main.findViewById(R.id.iv_redprople));
        assertShown(RedPeopleMainFragment.class, 1);
        tap(main.findViewById(R.id.iv_my));
        assertShown(MyFragment.class, 3);
        tap(main.findViewById(R.id.iv_first));
        assertShown(FirstFragment2.class, 0);
    }

    @Test
    public void theCartTabAsksALoggedOutUserToLogIn() {
        main = openMain();
        tap(main.findViewById(R.id.iv_shopcar));

        // A logged-out tap on the cart toasts and starts LoginActivity, and the home tab stays
        // shown instead of switching.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(LoginActivity.class);
        assertShown(FirstFragment2.class, 0);
    }

    @Test
    public void theCartTabReloadsTheCartEachTimeALoggedInUserOpensIt() {
        loginAs(1);
        // The cart line is added before the main screen opens, so the first cart load already
        // finds one item.
        synchronized (server.data) {
            server.store.addToCart(1, 3, 1);
        }
        main = openMain();
        CartWatcher watcher = new CartWatcher();
        // Registered after openMain, so any event posted while the screen opens is not counted;
        // the first tap must bring the count to exactly 1.
        BusHelper.register(watcher);
        try {
            tap(main.findViewById(R.id.iv_shopcar));
            assertShown(ShoppingCarFragment.class, 2);
            assertEquals(1, watcher.reloads);
            ListView cart = fragment(main.getSupportFragmentManager(), ShoppingCarFragment.class)
                    .getView().findViewById(R.id.shop_car_list);
            // The cart list fills asynchronously from the server, so waitFor polls until the
            // adapter holds the one line.
            waitFor(() -> cart.getAdapter().getCount() == 1);

            synchronized (server.data) {
                server.store.addToCart(1, 4, 1);
            }
            // Leaving for the mine tab and coming back counts as a fresh open: reloads goes to 2
            // and the list picks up the item added meanwhile.
            tap(main.findViewById(R.id.iv_my));
            tap(main.findViewById(R.id.iv_shopcar));
            assertEquals(2, watcher.reloads);
            waitFor(() -> cart.getAdapter().getCount() == 2);

            // Tapping the cart icon while the cart is already shown still posts a reload, taking
            // the count to 3.
            tap(main.findViewById(R.id.iv_shopcar));
            assertEquals(3, watcher.reloads);
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the watcher on the
            // shared bus.
            BusHelper.unregister(watcher);
        }
    }

    /** The tab of that class is the one shown, and its icon the one highlighted. */
    private void assertShown(Class<? extends Fragment> tab, int icon) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Each top-level fragment must be visible exactly when it is of the expected class;
            // the message names the fragment that breaks this.
            assertEquals(fragment.getClass().getSimpleName(), tab.isInstance(fragment), fragment.isVisible());
        }
        for (int i = 0; i < ICONS.length; i++) {
            // For icon 2, only ICONS[2] must show SELECTED[2], and every other icon its UNSELECTED
            // image.
            assertEquals(i == icon ? SELECTED[i] : UNSELECTED[i], imageRes(main.findViewById(ICONS[i])));
        }
        // The loop passes trivially when no fragment of that class exists; fragment asserts one is
        // there, searching child managers too.
        assertTrue(fragment(main.getSupportFragmentManager(), tab).isVisible());
    }
}
