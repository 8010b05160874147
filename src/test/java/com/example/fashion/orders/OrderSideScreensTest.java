/*
 * Builds order screens directly with Robolectric, without extras, and checks that each one
 * inflates its layout. It searches the Screen.describe text of the view tree, or counts the
 * children of the content view. The fragment is hosted in a bare FragmentActivity. PayingActivity
 * is checked by polling its private order list through reflection until the load from the server
 * has filled it.
 */
package com.example.fashion.orders;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.example.fashion.Screen;
import com.example.fashion.ui.login.LogisticsInformationActivity;
import com.example.fashion.ui.mine.ApplicationReturnedMoneyActivity;
import com.example.fashion.ui.mine.GoodsReturnedActivity;
import com.example.fashion.ui.mine.MyOrderTotalFragment;
import com.example.fashion.ui.mine.OrderCanceledActivity;
import com.example.fashion.ui.mine.PayingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The order screens nothing in the app opens: each opens with its layout, and PayingActivity's
 * order load comes back from the stub server.
 */
public class OrderSideScreensTest extends OrderScreensTestBase {

    /**
     * Flattens the screen's view tree into one text, which the tests search with contains.
     */
    private static String shown(Activity screen) {
        return Screen.describe(screen.getWindow().getDecorView());
    }

    @Test
    public void theStaticOrderScreensOpenWithTheirLayouts() {
        assertTrue(shown(Robolectric.buildActivity(OrderCanceledActivity.class).setup().get()).contains("订单已取消"));
        assertTrue(shown(Robolectric.buildActivity(GoodsReturnedActivity.class).setup().get()).contains("退货"));
        assertTrue(shown(Robolectric.buildActivity(ApplicationReturnedMoneyActivity.class).setup().get())
                .contains("申请退款"));
        Activity logistics = Robolectric.buildActivity(LogisticsInformationActivity.class).setup().get();
        // This screen is checked only for having exactly one view set as its content.
        assertEquals(1, ((ViewGroup) logistics.findViewById(android.R.id.content)).getChildCount());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyOrderTotalFragment fragment = new MyOrderTotalFragment();
        // commitNow attaches the fragment synchronously, so getView on the next line is non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(Screen.describe(fragment.getView()).contains("订单管理"));
    }

    @Test
    public void payingLoadsTheOrdersFromTheServer() throws Exception {
        PayingActivity paying = Robolectric.buildActivity(PayingActivity.class).setup().get();
        // The list field is private, so it is read by reflection and has to be made accessible
        // first.
        Field loaded = PayingActivity.class.getDeclaredField("waitPayDataBeanList");
        loaded.setAccessible(true);
        waitFor(() -> {
            try {
                return loaded.get(paying) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked exception, so it is wrapped in an unchecked
                // one.
                throw new IllegalStateException(e);
            }
        });
        assertNotNull(paying.findViewById(com.example.fashion.R.id.listview_wait_pay));
        // No toast at all was shown while the orders loaded.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
