/*
 * Tests order confirmation reached from the cart screen: the default address, goods count, freight
 * per courier and total shown, and the order stored on the shop server on confirming. checkOutAll
 * checks everything in the logged-in user's cart, pays, and returns the confirmation activity.
 * Each test first counts the stored orders, so the new order is found at that index whatever
 * orders already exist.
 */
package com.example.fashion.orders;

import android.view.View;

import com.example.fashion.R;
import com.example.fashion.ui.mine.MyShouHuoDiZhiActivity;
import com.example.fashion.ui.shopping.ConfirmOrderActivity;
import com.example.fashion.ui.shopping.GoodsPayingWayActivity;
import com.example.fashion.ui.shopping.ShoppingCarActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Order confirmation from the cart: the default address (or none), the goods, the freight by
 * courier and the total; submitting makes the order on the shop server.
 */
public class CheckoutTest extends ShoppingTestBase {

    /** Checks out every good of the user's cart from the cart screen. */
    private static ConfirmOrderActivity checkOutAll() {
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        // Waiting for a good name view means the cart has loaded before select all is tapped.
        waitFor(() -> cart.findViewById(R.id.good_name) != null);
        cart.findViewById(R.id.img_select_all).performClick();
        cart.findViewById(R.id.btn_to_pay).performClick();
        return openNext(cart, ConfirmOrderActivity.class);
    }

    private static JsonArray orders() {
        return server.store.list("orders");
    }

    /**
     * Formats each good as "goodId xnum price name", for example "1 x1 79 ..." for good 1 at 79.
     */
    private static String lines(JsonObject order) {
        StringBuilder text = new StringBuilder();
        for (JsonElement element : order.getAsJsonArray("goods")) {
            JsonObject line = element.getAsJsonObject();
            text.append(text.length() > 0 ? ", " : "").append(line.get("goodId").getAsInt()).append(" x")
                    .append(line.get("num").getAsInt()).append(' ').append(line.get("price").getAsString())
                    .append(' ').append(line.get("goodName").getAsString());
        }
        return "[" + text + "]";
    }

    @Test
    public void confirmationShowsAddressGoodsFreightAndTotalAndSubmitMakesTheOrder() {
        loginAs(1);
        server.store.addToCart(1, 1, 1);
        server.store.addToCart(1, 2, 1);
        int made = orders().size();
        ConfirmOrderActivity confirm = checkOutAll();
        View shown = confirm.getWindow().getDecorView();
        // The address arrives from the server, so waiting on the name means the screen has loaded.
        // Goods 79 + 99 = 178, and freight 10 makes 188; the other courier sets freight 20, making
        // 198.
        waitFor(() -> text(shown, R.id.tv_confirmordername).equals("小美"));
        assertEquals("13800000001", text(shown, R.id.tv_confirmorderpeoplephone));
        assertEquals("广东省 广州市 天河区 体育西路100号", text(shown, R.id.tv_confiemorderdetailsaddress));
        assertEquals("共2件", text(shown, R.id.tv_confirmordergoodscount));
        assertEquals("178.0", text(shown, R.id.tv_confirmorder_paymentshoptotal));
        assertEquals("10", text(shown, R.id.tv_paymentyunfei));
        assertEquals("188.0", text(shown, R.id.money));
        confirm.findViewById(R.id.rela_shunfeng_kuaidi).performClick();
        assertEquals("20", text(shown, R.id.tv_paymentyunfei));
        assertEquals("198.0", text(shown, R.id.money));

        // The order is saved asynchronously after the payment screen starts, so the test waits for
        // one more stored order.
        confirm.findViewById(R.id.confirmreceipt).performClick();
        openNext(confirm, GoodsPayingWayActivity.class);
        assertTrue(confirm.isFinishing());
        waitFor(() -> orders().size() == made + 1);
        JsonObject order = orders().get(made).getAsJsonObject();
        // The order must be unpaid (status 0), with courierType "1", amounts 178 + 20 = 198 as
        // strings, and a deadline 3,600,000 ms from now within a minute; the cart is emptied.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(1, order.get("uid").getAsInt());
        assertEquals("[1 x1 79 碎花连衣裙, 2 x1 99 白色衬衫]", lines(order));
        assertEquals("1", order.get("courierType").getAsString());
        assertEquals("178", order.get("good_amount").getAsString());
        assertEquals("20", order.get("shipping_money").getAsString());
        assertEquals("198", order.get("pay_amount").getAsString());
        assertEquals("体育西路100号", order.get("con_street").getAsString());
        assertEquals(System.currentTimeMillis() + 3600_000, order.get("pay_deadline").getAsLong(), 60_000);
        assertEquals(0, server.store.cart(1).size());
    }

    @Test
    public void goodsFromTheFreeShippingBoundShipFree() {
        loginAs(1);
        server.store.addToCart(1, 7, 1);
        int made = orders().size();
        ConfirmOrderActivity confirm = checkOutAll();
        View shown = confirm.getWindow().getDecorView();
        // Good 7 alone costs 199 and ships free, so freight is 0 and the pay amount equals the
        // goods amount.
        waitFor(() -> text(shown, R.id.money).equals("199.0"));
        assertEquals("0", text(shown, R.id.tv_paymentyunfei));

        confirm.findViewById(R.id.confirmreceipt).performClick();
        openNext(confirm, GoodsPayingWayActivity.class);
        waitFor(() -> orders().size() == made + 1);
        assertEquals("0", orders().get(made).getAsJsonObject().get("shipping_money").getAsString());
        assertEquals("199", orders().get(made).getAsJsonObject().get("pay_amount").getAsString());
    }

    @Test
    public void withoutADefaultAddressItSaysSoAndNoOrderIsMade() {
        loginAs(2);
        server.store.addToCart(2, 7, 1);
        int made = orders().size();
        ConfirmOrderActivity confirm = checkOutAll();
        View shown = confirm.getWindow().getDecorView();
        // User 2 has no default address, so the placeholder shows while the address block and the
        // standard courier row stay hidden.
        waitFor(() -> confirm.findViewById(R.id.tv_no_default_address_order_confirm).isShown());
        assertFalse(confirm.findViewById(R.id.rela_have_default_address).isShown());
        assertFalse(confirm.findViewById(R.id.rela_nomal_kuaidi).isShown());
        confirm.findViewById(R.id.rl_confirmorder_peoplexinxi).performClick();
        openNext(confirm, MyShouHuoDiZhiActivity.class);

        // The payment screen still starts, but a toast asks for an address, no order is stored and
        // the cart line remains.
        confirm.findViewById(R.id.confirmreceipt).performClick();
        openNext(confirm, GoodsPayingWayActivity.class);
        waitFor(() -> ShadowToast.showedToast("请选择收货地址"));
        assertEquals(made, orders().size());
        assertEquals(1, server.store.cart(2).size());
    }
}
