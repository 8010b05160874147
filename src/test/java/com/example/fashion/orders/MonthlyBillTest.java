/*
 * Tests the monthly bill screen against the stub server. Before each test, order 2 is redated to
 * now so this month's list is not empty. Tests then read order numbers from the list adapter, or
 * open the time popup, turn its year and month wheels, and confirm or cancel.
 */
package com.example.fashion.orders;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.fashion.R;
import com.example.fashion.ui.mine.DingDanDetailsActivity;
import com.example.fashion.ui.mine.bean.DingDanDetailBean;
import com.example.fashion.weight.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The monthly bill (DingDanDetailsActivity) against the stub server: this month's paid orders, and
 * another month chosen on the year and month wheels.
 */
public class MonthlyBillTest extends OrderScreensTestBase {
    private DingDanDetailsActivity bill;
    private ListView list;

    @Before
    public void openBill() {
        // The stub server's threads share this data, so the change is made under its lock.
        synchronized (server.data) {
            order(2).addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        bill = open(DingDanDetailsActivity.class);
        list = bill.findViewById(R.id.dingdan_detail_xlist_item_father);
        waitFor(() -> !orders().isEmpty());
    }

    /**
     * Items that are not order beans, such as header entries, are skipped, and an unset adapter
     * yields an empty list.
     */
    private List<String> orders() {
        List<String> numbers = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof DingDanDetailBean) {
                numbers.add(((DingDanDetailBean) adapter.getItem(i)).order_sn);
            }
        }
        return numbers;
    }

    private PopupWindow chooseTime() {
        tap(bill.findViewById(R.id.tv_right_include_wode_header_layout));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void showsThisMonthsOrders() {
        assertEquals("本月", text(bill.getWindow().getDecorView(), R.id.tv_myprofile_text_content));
        assertEquals("2026112510000002", orders().get(0));
        // Adapter positions include header views, so getHeaderViewsCount() is the first order row;
        // child 1 of its goods is the second good, bought twice.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("577", text(row, R.id.tv_pay_amount_dingdan_detail));
        View goods = row.findViewById(R.id.linear_goods_dingdan_detail);
        assertEquals("复古双肩包", text(((android.view.ViewGroup) goods).getChildAt(1), R.id.tv_goods_name_item_new_good));
        assertEquals("2", text(((android.view.ViewGroup) goods).getChildAt(1), R.id.tv_item_wait_pay_num));
    }

    @Test
    public void anotherMonthIsChosenOnTheWheels() {
        PopupWindow popup = chooseTime();
        ((WheelView) popup.getContentView().findViewById(R.id.wheel_year_jifen)).setCurrentItem(2026 - 2015);
        ((WheelView) popup.getContentView().findViewById(R.id.wheel_month_jifen)).setCurrentItem(10 - 1);
        tap(popup.getContentView().findViewById(R.id.tv_confirm_jifen_header_right));
        waitFor(() -> orders().equals(Arrays.asList("2026102010000006", "2026100810000005")));
        assertFalse(popup.isShowing());
        // Confirming closes the popup and restores the window alpha from 0.6 to 1.
        assertEquals(1.0f, bill.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void untouchedWheelsAskForTheirFirstMonth() {
        // Untouched wheels ask for the month at index 0 on both, which has no orders.
        PopupWindow popup = chooseTime();
        tap(popup.getContentView().findViewById(R.id.tv_confirm_jifen_header_right));
        waitFor(() -> ShadowToast.showedToast("对不起，没有订单"));
        assertTrue(orders().isEmpty());
    }

    @Test
    public void cancelClosesTheWheelsAndUndimsTheScreen() {
        PopupWindow popup = chooseTime();
        assertEquals(0.6f, bill.getWindow().getAttributes().alpha, 0.001);
        tap(popup.getContentView().findViewById(R.id.tv_cancel_jifen_header_left));
        assertFalse(popup.isShowing());
        assertEquals(1.0f, bill.getWindow().getAttributes().alpha, 0);
    }
}
