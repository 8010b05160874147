package com.example.fashion.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ShopTestBase;
import com.example.fashion.ui.order.bean.WaitPayDataBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the order tests do as user 1 (the seed's orders: 1 unpaid, 2 to ship, 3 to receive, 4
 * closed, 5 done, 6 to ship with a refused refund): open a screen with the extras its callers put,
 * find an order's row, tap, and follow the screen the app starts.
 */
abstract class OrderScreensTestBase extends ShopTestBase {

    @Before
    public void logIn() {
        loginAs(1);
    }

    /** Opens the screen with string extras given as key, value, key, value... */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app asked for last: its intent, of the given class. */
    static Intent started(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T follow(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The order numbers the order list shows, top down. */
    static List<String> orderNumbers(ListView list) {
        List<String> numbers = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof WaitPayDataBean) {
                numbers.add(((WaitPayDataBean) adapter.getItem(i)).order_sn);
            }
        }
        return numbers;
    }

    /** The place of that order's row in the list's adapter. */
    static int position(ListView list, String orderNumber) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof WaitPayDataBean
                    && ((WaitPayDataBean) adapter.getItem(i)).order_sn.equals(orderNumber)) {
                return i;
            }
        }
        throw new AssertionError("no row of order " + orderNumber);
    }

    /** The order list's row of that order, as its adapter binds it. */
    static View row(ListView list, String orderNumber) {
        return list.getAdapter().getView(position(list, orderNumber), null, list);
    }

    /** The goods view at that place in an order row. */
    static View good(View row, int index) {
        return ((android.view.ViewGroup) row.findViewById(R.id.my_linear_for_list)).getChildAt(index);
    }

    static JsonObject order(int orderId) {
        synchronized (server.data) {
            return server.store.find("orders", "orderId", orderId);
        }
    }

    /** The after-sales request of a goods line (orderId * 100 + its place), or null. */
    static JsonObject back(int lineId) {
        synchronized (server.data) {
            return server.store.find("backs", "lineId", lineId);
        }
    }

    /** The seed's unpaid order 1 has a quarter of an hour left to pay. */
    static void unpaidOrderDueIn15Minutes() {
        synchronized (server.data) {
            order(1).addProperty("pay_deadline", System.currentTimeMillis() + 15 * 60 * 1000);
        }
    }
}
