/*
 * Exercises the cart on the main screen's cart tab and on the standalone cart screens, with user
 * 1's cart filled on the shop server before every test. Tests tap select boxes and the plus,
 * minus, delete and pay buttons. They then compare the shown total with sums of price times count,
 * read changed lines from server.store, or inspect the intent started for confirmation. The main
 * and cart fields are set only by openTheTab, so tab tests call it first.
 */
package com.example.fashion.orders;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.Screen;
import com.example.fashion.ui.first.entry.RecyclerGoodOrderBeanListBean;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.shopping.ConfirmOrderActivity;
import com.example.fashion.ui.shopping.ShoppingCarActivity;
import com.example.fashion.ui.shopping.ShoppingCarActivity1;
import com.example.fashion.ui.shopping.ShoppingCarFragment;
import com.example.fashion.ui.shopping.bean.SendAllShopOrderBean;
import com.example.fashion.ui.shopping.bean.SendAllShopOrderBeanList;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart tab and the cart screen against the shop server's cart: goods by shop, checks and the
 * total, counts, deletes and check-out.
 */
public class CartTest extends ShoppingTestBase {
    private MainActivity main;
    private View cart;

    /**
     * Three lines over two shops, with counts 1, 2 and 5; every expected total below is built from
     * them.
     */
    @Before
    public void fillTheCart() {
        loginAs(1);
        server.store.addToCart(1, 1, 1);  // 莉莉: 碎花连衣裙 79, stock 6
        server.store.addToCart(1, 2, 2);  // 小鹿: 白色衬衫 99, stock 7
        server.store.addToCart(1, 9, 5);  // 莉莉: 复古双肩包 239, stock 6
    }

    /**
     * Waits until the visible cart fragment has drawn the server's goods; cart then holds that
     * fragment's view.
     */
    private void openTheTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_shopcar).performClick();
        waitFor(() -> tab() != null && showing(tab(), "白色衬衫") != null);
        cart = tab();
    }

    /**
     * Returns null while no cart fragment is added and visible, which lets the wait above poll
     * without failing.
     */
    private View tab() {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShoppingCarFragment && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    private JsonObject line(int goodId) {
        return server.store.cartLine(1, goodId);
    }

    @Test
    public void theTabShowsTheCartByShopAndChecksRecomputeTheTotal() {
        openTheTab();
        String shown = Screen.describe(cart);
        // Each shop name must come before its own goods, which confirms grouping by shop; the
        // description string serves as the failure message.
        assertTrue(shown, shown.indexOf("莉莉") < shown.indexOf("碎花连衣裙"));
        assertTrue(shown, shown.indexOf("碎花连衣裙") < shown.indexOf("复古双肩包"));
        assertTrue(shown, shown.indexOf("复古双肩包") < shown.indexOf("小鹿"));
        assertTrue(shown, shown.indexOf("小鹿") < shown.indexOf("白色衬衫"));
        // Nothing is checked at first. Checking good 1 gives 79, and checking the second shop adds
        // 99 x 2 = 198 for 277. Select all adds 239 x 5 = 1195 for 1472, and a second tap clears
        // every check.
        assertEquals("¥ 0.0", text(cart, R.id.tv_price));

        near(cart, "碎花连衣裙", R.id.good_select).performClick();
        assertEquals("¥ 79.0", text(cart, R.id.tv_price));
        near(cart, "小鹿", R.id.car_select).performClick();
        assertEquals("¥ 277.0", text(cart, R.id.tv_price));
        cart.findViewById(R.id.img_select_all).performClick();
        assertEquals("¥ 1472.0", text(cart, R.id.tv_price));
        cart.findViewById(R.id.img_select_all).performClick();
        assertEquals("¥ 0.0", text(cart, R.id.tv_price));
    }

    @Test
    public void plusAndMinusSetTheCountOnTheServerPlusStoppingAtTheStock() {
        openTheTab();
        near(cart, "复古双肩包", R.id.good_select).performClick();
        assertEquals("¥ 1195.0", text(cart, R.id.tv_price));

        // Plus goes to the server first. After the success toast the line holds 6, the row shows 6
        // and the total is 239 x 6 = 1434.
        near(cart, "复古双肩包", R.id.btn_add).performClick();
        waitFor(() -> ShadowToast.showedToast("成功"));
        assertEquals(6, line(9).get("num").getAsInt());
        assertEquals("6", ((TextView) near(cart, "复古双肩包", R.id.tv_num)).getText().toString());
        assertEquals("¥ 1434.0", text(cart, R.id.tv_price));

        // Reset so the later success wait cannot match the earlier toast. At 6 the stock is
        // reached and plus is refused, and minus at count 1 is refused too.
        ShadowToast.reset();
        near(cart, "复古双肩包", R.id.btn_add).performClick();
        assertEquals("数量不能大于库存", ShadowToast.getTextOfLatestToast());
        near(cart, "碎花连衣裙", R.id.btn_min).performClick();
        assertEquals("数量不能小于0", ShadowToast.getTextOfLatestToast());

        near(cart, "复古双肩包", R.id.btn_min).performClick();
        waitFor(() -> ShadowToast.showedToast("成功"));
        assertEquals(5, line(9).get("num").getAsInt());
        assertEquals(1, line(1).get("num").getAsInt());
        assertEquals("¥ 1195.0", text(cart, R.id.tv_price));
    }

    @Test
    public void aLongPressDeleteAndTheEditModeDeleteRemoveOnTheServer() {
        // Long-pressing the row (the select box's parent) asks for confirmation, and here the
        // negative button deletes.
        openTheTab();
        ((View) near(cart, "碎花连衣裙", R.id.good_select).getParent()).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> showing(cart, "白色衬衫") != null && showing(cart, "碎花连衣裙") == null);
        assertNull(line(1));
        assertEquals(2, server.store.cart(1).size());

        // The header action toggles edit mode and relabels itself. In edit mode the pay button
        // deletes, and the test waits until the server cart and the screen are both empty.
        cart.findViewById(R.id.pub_tv_ext).performClick();
        assertEquals("取消", text(cart, R.id.pub_tv_ext));
        cart.findViewById(R.id.btn_to_pay).performClick();
        waitFor(() -> server.store.cart(1).size() == 0 && showing(cart, "白色衬衫") == null
                && showing(cart, "复古双肩包") == null);
    }

    @Test
    public void checkOutSaysWhenNothingIsChosenAndOrdersEachShopsChosenGoods() {
        openTheTab();
        // With nothing checked, pay shows a toast and starts no activity.
        cart.findViewById(R.id.btn_to_pay).performClick();
        assertEquals("未选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        near(cart, "碎花连衣裙", R.id.good_select).performClick();
        near(cart, "小鹿", R.id.car_select).performClick();
        // Good 1 plus the second shop give the total 277, two goods and one order entry per shop.
        cart.findViewById(R.id.btn_to_pay).performClick();
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(277f, confirm.getFloatExtra("allPrice", 0), 0);
        assertEquals(2, ((RecyclerGoodOrderBeanListBean) confirm.getSerializableExtra("recyclerGoodOrderBeanListBean"))
                .recyclerGoodOrderBeanList.size());
        assertEquals("[[1:1], [2:2]]", lines(confirm));
    }

    /** The goods each shop entry of the order asks for, as [goodId:count, ...] per shop. */
    private static String lines(Intent confirm) {
        List<SendAllShopOrderBean> shops = ((SendAllShopOrderBeanList) confirm
                .getSerializableExtra("sendAllShopOrderBeanListBean")).sendAllShopOrderBeanList;
        StringBuilder text = new StringBuilder("[");
        for (SendAllShopOrderBean shop : shops) {
            // A lone "[" means no shop has been written yet, and later shops get a comma first.
            // For shops holding good 1 x1, then good 2 x2, the result is "[[1:1], [2:2]]".
            text.append(text.length() > 1 ? ", [" : "[");
            for (int i = 0; i < shop.goodOrderList.size(); i++) {
                text.append(i > 0 ? ", " : "").append(shop.goodOrderList.get(i).goodId)
                        .append(':').append(shop.goodOrderList.get(i).goodNum);
            }
            text.append(']');
        }
        return text.append(']').toString();
    }

    @Test
    public void theCartScreenShowsTheCartDeletesAndOrdersPerShop() {
        // The second cart screen class is only checked to load the cart.
        View second = Robolectric.buildActivity(ShoppingCarActivity1.class).setup().get().getWindow().getDecorView();
        waitFor(() -> showing(second, "白色衬衫") != null);

        ShoppingCarActivity screen = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        View shown = screen.getWindow().getDecorView();
        waitFor(() -> showing(shown, "白色衬衫") != null);

        near(shown, "碎花连衣裙", R.id.btn_min).performClick();
        assertEquals("数量不能小于0", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) near(shown, "碎花连衣裙", R.id.tv_num)).getText().toString());
        screen.findViewById(R.id.img_select_all).performClick();
        assertEquals("¥ 1472.0", text(shown, R.id.tv_price));
        screen.findViewById(R.id.btn_to_pay).performClick();
        // With everything checked, the first shop's entry holds goods 1 and 9.
        assertEquals("[[1:1, 9:5], [2:2]]", lines(shadowOf(screen).getNextStartedActivity()));

        // Edit mode plus pay, with everything still checked, deletes the whole cart on the server.
        screen.findViewById(R.id.pub_tv_ext).performClick();
        screen.findViewById(R.id.btn_to_pay).performClick();
        waitFor(() -> server.store.cart(1).size() == 0 && showing(shown, "白色衬衫") == null);
    }
}
