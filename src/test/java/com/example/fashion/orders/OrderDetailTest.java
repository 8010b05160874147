/*
 * Opens the order detail screen for the seeded orders of user 1 and checks the fields it binds and
 * which action buttons it shows. It then taps pay, cancel, confirm receipt and delete, and checks
 * the screen, the order record in the server store and, for cancel, the order list that is still
 * open. Every test goes through openDetail, which waits for the server's answer before anything is
 * asserted. Server records are read through order(id), which locks the server data while it reads.
 */
package com.example.fashion.orders;

import android.content.Intent;
import android.widget.ListView;

import com.example.fashion.R;
import com.example.fashion.ui.order.GoodsReceivingActivity;
import com.example.fashion.ui.order.OrderStatusClickedDetailActivity;
import com.example.fashion.ui.shopping.GoodsPayingWayStraightActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * An order's detail (OrderStatusClickedDetailActivity) against the stub server: what it shows, and
 * cancel, confirm receipt and delete changing the order on the server, with the order list following.
 */
public class OrderDetailTest extends OrderScreensTestBase {

    /**
     * Passes the order id under the extra "OrderId" and then polls until the order-number field is
     * non-empty. That field stays empty until the detail load from the server has been bound, so
     * asserting earlier would read blank fields.
     */
    private OrderStatusClickedDetailActivity openDetail(String orderId) {
        OrderStatusClickedDetailActivity detail = open(OrderStatusClickedDetailActivity.class, "OrderId", orderId);
        waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.tv_order_num_order_detail).isEmpty());
        return detail;
    }

    /**
     * Reads from the activity's decor view, so tests can pass the screen itself instead of a root
     * view.
     */
    private static String text(OrderStatusClickedDetailActivity detail, int id) {
        return text(detail.getWindow().getDecorView(), id);
    }

    @Test
    public void showsTheOrder() {
        OrderStatusClickedDetailActivity detail = openDetail("3");
        // Order 3 is the seed's order waiting for receipt, so every field here comes from that
        // record.
        assertEquals("2026111810000003", text(detail, R.id.tv_order_num_order_detail));
        assertEquals("待收货", text(detail, R.id.tv_dingdan_status));
        assertEquals("小美", text(detail, R.id.tv_mytuihuo_name));
        assertEquals("13800000001", text(detail, R.id.tv_mytuihuo_phone));
        assertEquals("广东省广州市天河区体育西路100号", text(detail, R.id.tv_dizhi_order_detail));
        assertEquals("共2件", text(detail, R.id.tv_num));
        assertEquals("378", text(detail, R.id.tv_payment_shoptotal));
        assertEquals("0", text(detail, R.id.tv_payment_yunfei));
        assertEquals("SF1234567890", text(detail, R.id.tv_orderdata_wuliu_xinxi));
        // The paid amount equals goods total plus freight in this case: 378 + 0 = 378.
        assertEquals("378", text(detail, R.id.tv_money_shifukuan));
        assertEquals("2026-11-18 16:42:10", text(detail, R.id.tv_orderdata_xaidan_shijian));
        // For an order waiting for receipt, confirm receipt shows and cancel does not. isShown
        // also checks the visibility of every parent.
        assertTrue(detail.findViewById(R.id.tv_queren_shouhuo_order_confirm_detail).isShown());
        assertFalse(detail.findViewById(R.id.tv_quxiao_dingdan_order_confirm_detail).isShown());
    }

    @Test
    public void payOpensPaymentWithTheTimeLeftInSeconds() {
        // Moves order 1's pay_deadline to 15 minutes from now before opening it, so the time left
        // that the pay screen receives is known.
        unpaidOrderDueIn15Minutes();
        OrderStatusClickedDetailActivity detail = openDetail("1");
        assertEquals("10", text(detail, R.id.tv_payment_yunfei));
        tap(detail.findViewById(R.id.tv_qufukuan_order_confirm_detail));
        Intent pay = started(GoodsPayingWayStraightActivity.class);
        assertEquals("2026112810000001", pay.getStringExtra("orderNum"));
        // The pay screen gets the time left as a string of seconds under the key "endTiem",
        // spelled as that screen reads it.
        int secondsLeft = Integer.parseInt(pay.getStringExtra("endTiem"));
        // A little time passes between setting the deadline and the tap, so the value falls just
        // under 900. Any value in (840, 900] passes, for example 899.
        assertTrue(secondsLeft > 14 * 60 && secondsLeft <= 15 * 60);
    }

    @Test
    public void cancelClosesAnUnpaidOrderAndTheListFollows() {
        // Opens the unpaid-order list first and waits for order 1's row, so the list is live while
        // the order is cancelled elsewhere.
        GoodsReceivingActivity orders = open(GoodsReceivingActivity.class, "type", "0");
        ListView list = orders.findViewById(R.id.listview_wait_pay);
        waitFor(() -> orderNumbers(list).contains("2026112810000001"));

        OrderStatusClickedDetailActivity detail = openDetail("1");
        tap(detail.findViewById(R.id.tv_quxiao_dingdan_order_confirm_detail));
        waitFor(() -> text(detail, R.id.tv_dingdan_status).equals("已关闭"));
        // The server now stores status 4 for order 1, the same status as the seed's closed order
        // 4.
        assertEquals(4, order(1).get("status").getAsInt());
        // Once the order is closed, the delete button takes the place of cancel.
        assertTrue(detail.findViewById(R.id.tv_shanchudingdan_order_detail).isShown());
        assertFalse(detail.findViewById(R.id.tv_quxiao_dingdan_order_confirm_detail).isShown());
        // The open list must drop the row by itself. Waiting for an empty list shows that order 1
        // was its only row.
        waitFor(() -> orderNumbers(list).isEmpty());
    }

    @Test
    public void confirmReceiptCompletesTheOrder() {
        OrderStatusClickedDetailActivity detail = openDetail("3");
        tap(detail.findViewById(R.id.tv_queren_shouhuo_order_confirm_detail));
        waitFor(() -> text(detail, R.id.tv_dingdan_status).equals("已完成"));
        assertEquals(6, order(3).get("status").getAsInt());
        assertFalse(detail.findViewById(R.id.tv_queren_shouhuo_order_confirm_detail).isShown());
    }

    @Test
    public void deleteRemovesAClosedOrderAndLeavesItsDetail() throws InterruptedException {
        OrderStatusClickedDetailActivity detail = openDetail("4");
        assertEquals("已关闭", text(detail, R.id.tv_dingdan_status));
        tap(detail.findViewById(R.id.tv_shanchudingdan_order_detail));
        // Deleting finishes the detail screen, so the test polls isFinishing instead of checking
        // it once.
        waitFor(detail::isFinishing);
        assertNull(order(4));
        // Lets pending requests complete, so any reload of the deleted order would already have
        // shown its toast before the check below.
        letRequestsFinish();
        assertFalse("no second request for the deleted order", ShadowToast.showedToast("订单不存在"));
    }
}
