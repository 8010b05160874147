/*
 * Covers screens that nothing in the app opens. It hosts the collected red-people fragment in a
 * bare activity and checks that its view is shown. For each of the two share callback activities,
 * it checks that the package manager declares the screen under its own class name, then opens it
 * and checks that its window is shown.
 */
package com.example.fashion.mine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.example.fashion.ShopTestBase;
import com.example.fashion.ui.mine.MyCollectionRedPeopleFragment;
import com.example.fashion.wxapi.WBShareActivity;
import com.example.fashion.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * Screens with no caller in the app: the collected red-people tab, and the share callback screens
 * that the share apps start.
 */
public class MineOtherScreensTest extends ShopTestBase {

    @Test
    public void theCollectedRedPeopleTabOpens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyCollectionRedPeopleFragment fragment = new MyCollectionRedPeopleFragment();
        // commitNow attaches the fragment at once, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertTrue(fragment.getView().isShown());
    }

    @Test
    public void theShareCallbackScreensAreDeclaredAndOpen() throws PackageManager.NameNotFoundException {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        for (Class<? extends Activity> screen : java.util.List.of(WXEntryActivity.class, WBShareActivity.class)) {
            // getActivityInfo throws NameNotFoundException when the screen is not declared, and
            // that failure propagates out of the test.
            ActivityInfo declared = packages.getActivityInfo(
                    new ComponentName(RuntimeEnvironment.getApplication(), screen), 0);
            // The message shows the declared name, so a mismatch is easy to read.
            assertTrue(declared.name, declared.name.equals(screen.getName()));
            Activity opened = Robolectric.buildActivity(screen).setup().get();
            assertTrue(opened.getWindow().getDecorView().isShown());
        }
    }
}
