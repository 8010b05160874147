/*
 * Checks that the app's launcher activity is MainActivity and that it comes up with its four tab
 * images and the first tab's text field on screen. The launcher is found by asking the package
 * manager for MAIN/LAUNCHER activities, and the first match is taken.
 */
package com.example.fashion;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;

import com.example.fashion.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends ShopTestBase {

    @Test
    public void theLauncherIsTheMainScreenWithItsFourTabs() throws Exception {
        // setPackage limits the query to the app's own package, so index 0 cannot be another
        // package's launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[]{R.id.iv_first, R.id.iv_redprople, R.id.iv_shopcar, R.id.iv_my}) {
            assertTrue(activity.findViewById(id) instanceof ImageView);
        }
        // isShown is true only when the field and all its ancestors are visible, so this also
        // checks that the first tab's content is the part on screen.
        assertTrue(activity.findViewById(R.id.et_firstedittext).isShown());
    }
}
