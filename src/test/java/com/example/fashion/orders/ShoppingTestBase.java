package com.example.fashion.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.fashion.ShopTestBase;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the cart, address, check-out and pay tests share: following the app from one screen to the
 * one it starts, and finding a row of a list by the text it shows. The screen is a phone's, so a
 * list shows a few rows.
 */
@Config(qualifiers = "w360dp-h760dp")
abstract class ShoppingTestBase extends ShopTestBase {

    /** Opens the screen the activity started last, with the intent it was started with. */
    static <T extends Activity> T openNext(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view with the id nearest to the text shown under root (in the same row, say). */
    static View near(View root, String shown, int id) {
        View view = showing(root, shown);
        assertNotNull("not shown: " + shown, view);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** The text view under root that shows exactly this text, or null. */
    static TextView showing(View root, String shown) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(shown)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = showing(group.getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
