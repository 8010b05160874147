/*
 * Opens the coupons screen from the mine tab for user 1 and walks its three state tabs. The usable
 * tab loads first with two coupons in a set order, and their validity range is checked in the
 * rendered list text. The used and expired tabs each show one coupon. Going back to the usable tab
 * shows two again.
 */
package com.example.fashion.mine;

import android.widget.ListView;

import com.example.fashion.R;
import com.example.fashion.Screen;
import com.example.fashion.ShopTestBase;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.MyYouhuiquanActivity;
import com.example.fashion.ui.mine.bean.MyYouhuiquancouponListBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My coupons (the mine tab's 我的优惠券): the user's coupons by state, usable first.
 */
public class MyYouhuiquanActivityTest extends ShopTestBase {

    @Test
    public void showsTheUsersCouponsByState() {
        loginAs(1);
        MainActivity main = MineTab.open();
        main.findViewById(R.id.rl_my_wode_youhuiquan).performClick();
        MyYouhuiquanActivity coupons = MineTab.follow(MyYouhuiquanActivity.class);
        ListView list = coupons.findViewById(R.id.listview_youhuiquan);

        waitFor(() -> MineTab.rows(list, MyYouhuiquancouponListBean.class).size() == 2);
        List<MyYouhuiquancouponListBean> usable = MineTab.rows(list, MyYouhuiquancouponListBean.class);
        assertEquals("coupon/1.jpg", usable.get(0).pic);
        assertEquals("coupon/2.jpg", usable.get(1).pic);
        // Validity bounds are given in seconds and formatted by day, so the expected text follows
        // the runtime's default time zone rather than a fixed one.
        String days = day(1767225600) + " 至 " + day(2145830400);
        waitFor(() -> Screen.describe(list).contains(days));

        coupons.findViewById(R.id.rela_yiyong_youhuiquan_head_tab).performClick();
        // isOnly also fails while rows from the previous tab are still listed, so the wait ends
        // only once the used tab's single coupon replaces them.
        waitFor(() -> isOnly(list, "coupon/3.jpg"));

        coupons.findViewById(R.id.rela_guoqi_youhuiquan_head_tab).performClick();
        waitFor(() -> isOnly(list, "coupon/4.jpg"));
        waitFor(() -> Screen.describe(list).contains(day(1735689600) + " 至 " + day(1738368000)));

        coupons.findViewById(R.id.rela_keyong_youhuiquan_head_tab).performClick();
        waitFor(() -> MineTab.rows(list, MyYouhuiquancouponListBean.class).size() == 2);
    }

    /**
     * True only when exactly one row is listed and it carries the given picture.
     */
    private static boolean isOnly(ListView list, String pic) {
        List<MyYouhuiquancouponListBean> rows = MineTab.rows(list, MyYouhuiquancouponListBean.class);
        return rows.size() == 1 && pic.equals(rows.get(0).pic);
    }

    /** The day of a time in seconds, as the coupon rows show it. */
    private static String day(long seconds) {
        // Seconds times 1000 gives the milliseconds Date takes. SimpleDateFormat formats in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
