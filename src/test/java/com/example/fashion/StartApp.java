package com.example.fashion;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The app's start under Robolectric (the README's start command): launches the manifest's
 * launcher activity against the stub shop server, lets it load, and prints what it shows.
 */
public class StartApp extends ShopTestBase {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        Class<? extends Activity> launcher =
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 3000);
        waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("=== " + launcher.getName() + " ===");
        System.out.println(Screen.describe(activity.getWindow().getDecorView()));
    }
}
