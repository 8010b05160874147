/*
 * Starts the screens and fragments directly, with no intent extras, and checks only that each one
 * builds its view. It then checks that typing in the package password field switches the button's
 * background.
 */
package com.example.fashion.goods;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.example.fashion.R;
import com.example.fashion.ui.red.FunnyVideoFragment;
import com.example.fashion.ui.red.HerShopFragment;
import com.example.fashion.ui.red.RedChartFragment;
import com.example.fashion.ui.red.RedShopVideoFragment;
import com.example.fashion.ui.red.RegistCodePopActivity;
import com.example.fashion.ui.red.SetPacagePassActivity;
import com.example.fashion.ui.shopping.JoinShopCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The small screens nothing opens still open with their layouts.
 */
public class SmallScreensTest extends GoodsTestBase {

    @Test
    public void theFragmentsAndScreensOpenWithTheirLayouts() {
        // A bare FragmentActivity hosts the fragments. Each is added to the window's content
        // container with commitNow, so its view exists as soon as the call returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Fragment fragment : new Fragment[]{new HerShopFragment(), new RedShopVideoFragment(),
                new FunnyVideoFragment(), new RedChartFragment()}) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // The fragment's class name is the failure message, so a null view names the fragment
            // that failed.
            assertNotNull(fragment.getClass().getSimpleName(), fragment.getView());
        }
        for (Class<? extends Activity> screen : new Class[]{RegistCodePopActivity.class,
                JoinShopCarActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Any activity that has been set up has the window's content container, so passing
            // mostly shows that setup() completed without throwing.
            assertNotNull(screen.getSimpleName(), activity.findViewById(android.R.id.content));
        }
    }

    @Test
    public void thePackagePasswordButtonShowsWhetherAnythingIsTyped() {
        SetPacagePassActivity activity = Robolectric.buildActivity(SetPacagePassActivity.class).setup().get();
        EditText password = (EditText) activity.findViewById(R.id.passwrod2);
        // No looper idle runs between setText and the check, so the background must change within
        // setText itself.
        password.setText("1");
        assertEquals(R.drawable.login_button_style2,
                shadowOf(activity.findViewById(R.id.loginbutton).getBackground()).getCreatedFromResId());
        password.setText("");
        assertEquals(R.drawable.login_button_style1,
                shadowOf(activity.findViewById(R.id.loginbutton).getBackground()).getCreatedFromResId());
    }
}
