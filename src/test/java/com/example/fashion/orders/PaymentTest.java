/*
 * Each test logs in as user 1 and adds unpaid order 99 to the server store, with an amount of 89
 * and a deadline 15 minutes ahead. The pay helper taps a channel row and waits for the server to
 * record a charge and for the screen to start PaymentActivity for a result. It then builds that
 * activity from the intent, hands its result back to the pay screen and returns the recorded
 * charge. The tests cover an order made from a cart line, the unpaid order's countdown, and a
 * result with RESULT_OK that leads through the success screen.
 */
package com.example.fashion.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.example.fashion.R;
import com.example.fashion.event.OnRefreshEventShopCar;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.DingDanDetailsActivity;
import com.example.fashion.ui.shopping.GoodsPayingSuccessActivity;
import com.example.fashion.ui.shopping.GoodsPayingWayActivity;
import com.example.fashion.ui.shopping.GoodsPayingWayStraightActivity;
import com.example.fashion.ui.shopping.bean.SendAllShopOrderBean;
import com.example.fashion.ui.shopping.bean.SendGoodOrderListBean;
import com.example.fashion.ui.shopping.bean.SendOderConfirmBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;
import com.squareup.otto.Subscribe;
import com.torsano.lib.core.utils.BusHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying a new order and an unpaid one through the Ping++ stand-in, which answers unpaid; a paid
 * answer (made here) leads to the pay-success screen.
 */
public class PaymentTest extends ShoppingTestBase {
    /**
     * The order number of order 99. It is passed to the pay screen as "orderNum" and expected back
     * as the charge's order_no.
     */
    private static final String SN = "2026112810000099";

    @Before
    public void anUnpaidOrder() {
        loginAs(1);
        // The deadline is now plus 900,000 ms, which is 15 minutes. The order is for one good
        // priced 79, with 89 to pay.
        server.store.list("orders").add(JsonParser.parseString("{\"orderId\": 99, \"order_sn\": \"" + SN + "\", "
                + "\"uid\": 1, \"status\": 0, \"pay_amount\": \"89\", \"pay_deadline\": "
                + (System.currentTimeMillis() + 900_000) + ", \"goods\": [{\"goodId\": 1, \"num\": 1, \"price\": \"79\"}]}"));
    }

    /**
     * The server appends one entry to the store's "charges" list for each charge it creates.
     */
    private static JsonArray charges() {
        return server.store.list("charges");
    }

    /** Taps the row; the charge the server made is handed to the stand-in, whose answer comes back. */
    private static JsonObject pay(Activity screen, int row) {
        // Counts the charges before the tap, so the charge this tap creates sits at index asked.
        int asked = charges().size();
        screen.findViewById(row).performClick();
        // The row disables itself as soon as it is clicked, before any answer comes, so a second
        // tap cannot ask for a second charge.
        assertFalse(screen.findViewById(R.id.rela_wx_paying).isEnabled());
        // Both conditions are needed: the charge is recorded on the server, and the payment screen
        // is started only after the charge comes back.
        waitFor(() -> charges().size() == asked + 1 && shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), forResult.intent.getComponent().getClassName());
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, forResult.intent).setup().get();
        // Hands PaymentActivity's own result code and intent back to the pay screen, the same
        // round trip a real payment makes.
        shadowOf(screen).receiveResult(forResult.intent, shadowOf(payment).getResultCode(),
                shadowOf(payment).getResultIntent());
        return charges().get(asked).getAsJsonObject();
    }

    private static void assertReportedUnpaid(Activity screen) {
        AlertDialog report = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(report.isShowing());
        // An unpaid answer is reported in a dialog whose message starts with "fail", and both
        // channel rows are enabled again so the user can retry.
        assertTrue(shadowOf(report).getMessage().toString().startsWith("fail"));
        assertTrue(screen.findViewById(R.id.rela_wx_paying).isEnabled());
        assertTrue(screen.findViewById(R.id.rela_alib_paying).isEnabled());
        report.dismiss();
    }

    /** Counts the cart reloads the pay screen asks for: on opening, and once the order is made. */
    public static class CartWatcher {
        /**
         * Counts the OnRefreshEventShopCar events delivered on the bus.
         */
        int reloads;

        @Subscribe
        public void onReload(OnRefreshEventShopCar event) {
            reloads++;
        }
    }

    @Test
    public void aNewOrderIsChargedByWeChatOrAlipayAndStaysUnpaidForAnotherTry() {
        // Puts good 2, quantity 1, in user 1's cart. The line's cartId is then read back from the
        // store, so the order request refers to a cart line that exists.
        server.store.addToCart(1, 2, 1);
        SendGoodOrderListBean line = new SendGoodOrderListBean();
        line.shoppingCartId = server.store.cartLine(1, 2).get("cartId").getAsString();
        line.goodId = "2";
        line.goodNum = 1;
        SendAllShopOrderBean shop = new SendAllShopOrderBean();
        shop.goodOrderList.add(line);
        SendOderConfirmBean order = new SendOderConfirmBean();
        order.uid = "1";
        order.addressId = "1";
        order.CourierType = "0";
        order.allShopOrder.add(shop);
        Bundle extras = new Bundle();
        extras.putSerializable("sendOderConfirmBean", order);
        CartWatcher watcher = new CartWatcher();
        // Registers before the screen is built so the reload on opening is counted. The finally
        // block unregisters the watcher so it does not outlive this test.
        BusHelper.register(watcher);
        GoodsPayingWayActivity screen;
        try {
            screen = Robolectric.buildActivity(GoodsPayingWayActivity.class, new Intent().putExtras(extras)).setup().get();
            // The second reload comes once the order has been made. Only after that does the store
            // hold the new order read below.
            waitFor(() -> watcher.reloads == 2);
        } finally {
            BusHelper.unregister(watcher);
        }
        JsonArray orders = server.store.list("orders");
        // The newest order in the store is the one this screen created.
        String sn = orders.get(orders.size() - 1).getAsJsonObject().get("order_sn").getAsString();

        JsonObject charge = pay(screen, R.id.rela_wx_paying);
        assertEquals(sn, charge.get("order_no").getAsString());
        assertEquals("wx", charge.get("channel").getAsString());
        // Charge amounts are in the smallest currency unit, so 10900 means 109.00.
        assertEquals(10900, charge.get("amount").getAsInt());
        assertReportedUnpaid(screen);

        assertEquals("alipay", pay(screen, R.id.rela_alib_paying).get("channel").getAsString());
        assertReportedUnpaid(screen);

        // This channel only shows a toast and asks for no charge, so the count stays at the two
        // charges made above.
        screen.findViewById(R.id.rela_yinlian_paying).performClick();
        assertEquals("银联还不能支付", ShadowToast.getTextOfLatestToast());
        assertEquals(2, charges().size());
        // Two unpaid answers leave the order at status 0 on the server.
        assertEquals(0, server.store.find("orders", "order_sn", sn).get("status").getAsInt());
        // Setting status 1 on the server makes the next tap end in that toast instead of a new
        // charge, and the row is enabled again.
        server.store.find("orders", "order_sn", sn).addProperty("status", 1);
        screen.findViewById(R.id.rela_wx_paying).performClick();
        waitFor(() -> ShadowToast.showedToast("订单不存在或已支付"));
        assertTrue(screen.findViewById(R.id.rela_wx_paying).isEnabled());
    }

    @Test
    public void anUnpaidOrderCountsDownItsPayTimeAndIsChargedUnpaid() {
        // "endTiem" is 900 seconds, which is 15 minutes.
        GoodsPayingWayStraightActivity screen = Robolectric.buildActivity(GoodsPayingWayStraightActivity.class,
                new Intent().putExtra("orderNum", SN).putExtra("endTiem", "900")).setup().get();
        // Right after setup the countdown shows one second below 900. Idling the main looper for 2
        // seconds moves it to 14:57.
        assertEquals("00:14:59", text(screen.getWindow().getDecorView(), R.id.tv_time_down_pay_chose));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:14:57", text(screen.getWindow().getDecorView(), R.id.tv_time_down_pay_chose));

        JsonObject charge = pay(screen, R.id.rela_alib_paying);
        assertEquals(SN, charge.get("order_no").getAsString());
        // 8900 is order 99's pay_amount of 89 times 100.
        assertEquals(8900, charge.get("amount").getAsInt());
        assertReportedUnpaid(screen);
        screen.findViewById(R.id.rela_yinlian_paying).performClick();
        assertEquals("银联还不能支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidAnswerOpensPaySuccessWhichOpensTheMainScreenAndTheMonthlyBill() {
        GoodsPayingWayStraightActivity screen = Robolectric.buildActivity(GoodsPayingWayStraightActivity.class,
                new Intent().putExtra("orderNum", SN).putExtra("endTiem", "900")).setup().get();
        screen.findViewById(R.id.rela_wx_paying).performClick();
        // Only the started intent is awaited here, because the result is made by hand below
        // instead of by building PaymentActivity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
        // A RESULT_OK result with pay_result "success" is what the screen takes as paid.
        shadowOf(screen).receiveResult(forResult.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));

        // A paid answer finishes the pay screen and starts the success screen.
        assertTrue(screen.isFinishing());
        Intent success = shadowOf(screen).getNextStartedActivity();
        GoodsPayingSuccessActivity home = Robolectric.buildActivity(GoodsPayingSuccessActivity.class, success).setup().get();
        home.findViewById(R.id.rela_back_tofirst_pay_success).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A second success screen is built from the same intent, so each button is tried on a
        // fresh screen. Both screens finish after starting their target.
        GoodsPayingSuccessActivity bill = Robolectric.buildActivity(GoodsPayingSuccessActivity.class, success).setup().get();
        bill.findViewById(R.id.rela_to_dingdan_detail_pay_success).performClick();
        assertEquals(DingDanDetailsActivity.class.getName(), shadowOf(bill).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing() && bill.isFinishing());
    }
}
