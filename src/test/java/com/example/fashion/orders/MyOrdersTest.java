/*
 * Tests the order list screen against the stub server, using the six orders the all tab lists. A
 * test opens a tab by its type extra and waits for rows. It then reads order numbers, statuses,
 * per-good badges and buttons, or taps pay, delete, confirm receipt or a row. Finally it checks
 * the started intent or the changed order on the server.
 */
package com.example.fashion.orders;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.fashion.R;
import com.example.fashion.ui.order.GoodsReceivingActivity;
import com.example.fashion.ui.order.OrderStatusClickedDetailActivity;
import com.example.fashion.ui.shopping.GoodsPayingWayStraightActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My orders (GoodsReceivingActivity) against the stub server: the tabs, each row's goods, badges
 * and buttons, pay, delete and the way to an order's detail.
 */
public class MyOrdersTest extends OrderScreensTestBase {
    private static final String UNPAID = "2026112810000001", TO_SHIP = "2026112510000002",
            TO_RECEIVE = "2026111810000003", CLOSED = "2026111010000004", DONE = "2026100810000005",
            REFUSED = "2026102010000006";

    private GoodsReceivingActivity orders;
    private ListView list;

    private void openTab(String type) {
        orders = open(GoodsReceivingActivity.class, "type", type);
        list = orders.findViewById(R.id.listview_wait_pay);
        // Waits for at least one row, so a tab expected to be empty would time out.
        waitFor(() -> !orderNumbers(list).isEmpty());
    }

    private void switchTo(int tab, String... expected) {
        tap(orders.findViewById(tab));
        // The listed numbers must equal expected exactly, in that order.
        waitFor(() -> orderNumbers(list).equals(Arrays.asList(expected)));
    }

    @Test
    public void eachTabListsItsOrdersWithTheirGoodsAndButtons() {
        openTab("9");
        assertEquals(Arrays.asList(UNPAID, TO_SHIP, TO_RECEIVE, CLOSED, REFUSED, DONE), orderNumbers(list));

        View toShip = row(list, TO_SHIP);
        assertEquals("待发货", text(toShip, R.id.tv_order_status_order));
        // The to-ship order totals 577: good 0 offers a refund, and good 1, bought twice, is
        // already under refund review.
        assertEquals("577", text(toShip, R.id.money_order_pay));
        assertEquals("白色衬衫", text(good(toShip, 0), R.id.tv_goods_name_item_new_good));
        assertTrue(shown(good(toShip, 0), R.id.iv_shen_qing_tuikuan));
        assertEquals("复古双肩包", text(good(toShip, 1), R.id.tv_goods_name_item_new_good));
        assertEquals("2", text(good(toShip, 1), R.id.tv_item_wait_pay_num));
        assertTrue(shown(good(toShip, 1), R.id.iv__tuikuan_shenhe_ing));
        assertTrue(shown(toShip, R.id.tv_queren_shouhuo_confirmreceipt));

        View toReceive = row(list, TO_RECEIVE);
        assertTrue(shown(good(toReceive, 0), R.id.iv_shen_qing_tui_huo));
        assertTrue(shown(good(toReceive, 1), R.id.iv_qing_tuihuo));
        assertTrue(shown(row(list, REFUSED), R.id.tv_queren_shouhuo_confirmreceipt));
        assertTrue(shown(good(row(list, REFUSED), 0), R.id.iv_refuse));
        assertTrue(shown(row(list, CLOSED), R.id.tv_shanchudingdan_order_detail));
        assertTrue(shown(row(list, DONE), R.id.tv_shanchudingdan_order_detail));
        assertFalse(shown(row(list, DONE), R.id.confirmreceipt));

        // The refused order still counts as to-ship, and the after-sales tab collects the three
        // orders that have requests.
        switchTo(R.id.rela_wait_pay_order, UNPAID);
        assertTrue(shown(row(list, UNPAID), R.id.confirmreceipt));
        switchTo(R.id.rela_wait_fahuo_order, TO_SHIP, REFUSED);
        switchTo(R.id.rela_wait_shou_order, TO_RECEIVE);
        switchTo(R.id.rela_wait_tuihuo_order, TO_SHIP, TO_RECEIVE, REFUSED);
    }

    @Test
    public void payOpensPaymentWithTheOrderNumberAndTheTimeLeft() {
        // The order is due in 15 minutes, so depending on elapsed time the countdown reads 14 or
        // 15 minutes and the intent carries between 841 and 900 seconds.
        unpaidOrderDueIn15Minutes();
        openTab("0");
        View unpaid = row(list, UNPAID);
        assertTrue(text(unpaid, R.id.tv_downtime_order_detail).matches("1[45]:[0-5][0-9]"));

        tap(unpaid.findViewById(R.id.confirmreceipt));
        Intent pay = started(GoodsPayingWayStraightActivity.class);
        assertEquals(UNPAID, pay.getStringExtra("orderNum"));
        int secondsLeft = Integer.parseInt(pay.getStringExtra("endTiem"));
        assertTrue(secondsLeft > 14 * 60 && secondsLeft <= 15 * 60);
    }

    @Test
    public void deleteRemovesAClosedOrder() {
        openTab("9");
        // Deleting removes the closed order from both the list and the server, so order 4 is null.
        tap(row(list, CLOSED).findViewById(R.id.tv_shanchudingdan_order_detail));
        waitFor(() -> !orderNumbers(list).contains(CLOSED));
        assertNull(order(4));
        assertTrue(ShadowToast.showedToast("操作成功"));
    }

    @Test
    public void confirmReceiptCompletesAnOrder() {
        openTab("9");
        // Confirming receipt sets order 3 to status 6, and the row then hides the button.
        tap(row(list, TO_RECEIVE).findViewById(R.id.tv_queren_shouhuo_confirmreceipt));
        waitFor(() -> text(row(list, TO_RECEIVE), R.id.tv_order_status_order).equals("交易成功"));
        assertEquals(6, order(3).get("status").getAsInt());
        assertFalse(shown(row(list, TO_RECEIVE), R.id.tv_queren_shouhuo_confirmreceipt));
    }

    @Test
    public void aRecycledRowDeletesTheOrderItShowsNow() {
        openTab("9");
        View recycled = row(list, CLOSED);
        // The closed order's row is reused as convertView for the done order. Its delete button
        // must act on order 5, now bound, and leave the closed order listed.
        recycled = list.getAdapter().getView(position(list, DONE), recycled, list);

        tap(recycled.findViewById(R.id.tv_shanchudingdan_order_detail));
        waitFor(() -> !orderNumbers(list).contains(DONE));
        assertNull(order(5));
        assertTrue(orderNumbers(list).contains(CLOSED));
    }

    @Test
    public void aRowOpensItsOrdersDetail() {
        openTab("2");
        // Tapping the row body passes the order id "3" as a string and leaves the list unchanged.
        tap(row(list, TO_RECEIVE).findViewById(R.id.linear_all_item_order_status));
        assertEquals("3", started(OrderStatusClickedDetailActivity.class).getStringExtra("OrderId"));
        assertEquals(Collections.singletonList(TO_RECEIVE), orderNumbers(list));
    }
}
