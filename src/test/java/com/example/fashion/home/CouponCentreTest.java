/*
 * Opens the coupon centre and checks that every coupon from the server appears once, in id order,
 * with an image path built from its id. It also checks that a row is drawn for each coupon.
 */
package com.example.fashion.home;

import android.widget.ListView;

import com.example.fashion.R;
import com.example.fashion.ui.first.GetTicketCenterActivity;
import com.example.fashion.ui.first.entry.TocketBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The coupons centre: a row per coupon the shop offers.
 */
public class CouponCentreTest extends HomeTestBase {

    @Test
    public void theCouponsFill() {
        GetTicketCenterActivity screen = open(GetTicketCenterActivity.class, "type", "3", "goodType", "0");
        ListView list = screen.findViewById(R.id.xlist_view_get_tocket);
        waitAndSettle(() -> list.getAdapter() != null);

        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Skips any row whose item is not a coupon.
            if (list.getItemAtPosition(i) instanceof TocketBean) {
                TocketBean coupon = (TocketBean) list.getItemAtPosition(i);
                ids.add(coupon.couponId);
                assertEquals("coupon/" + coupon.couponId + ".jpg", coupon.pic);
            }
        }
        assertEquals(Arrays.asList(1, 2, 3, 4), ids);
        int drawn = 0;
        // Counts the laid-out rows that hold a coupon image view; four means every coupon is on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            drawn += list.getChildAt(i).findViewById(R.id.iv_pic_get_tocket) != null ? 1 : 0;
        }
        assertEquals(4, drawn);
    }
}
