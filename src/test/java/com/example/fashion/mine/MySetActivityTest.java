/*
 * Runs the settings screen, mostly built directly rather than reached from the mine tab. The cache
 * test writes files into the download root and the image disk cache, rebuilds the screen so the
 * size is computed again, and clears it. Other tests cover the bundled about page, binding a phone
 * for the logged-in user, refusing a phone bound to another user, and the login redirect when
 * nobody is logged in. The last checks that a logout still holds after the application's onCreate
 * runs again.
 */
package com.example.fashion.mine;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ShopTestBase;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.login.LoginActivity;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.BoundPhoneNumberActivity;
import com.example.fashion.ui.mine.MySetActivity;
import com.example.fashion.ui.pub.WebActivity;
import com.torsano.lib.core.utils.AbFileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen (the mine tab's top-left icon): cache size and clearing, about us, binding
 * a phone, and logging out.
 */
public class MySetActivityTest extends ShopTestBase {

    @Test
    public void clearingTheCacheEmptiesWhatItShows() throws IOException {
        MySetActivity set = Robolectric.buildActivity(MySetActivity.class).setup().get();
        TextView size = set.findViewById(R.id.cash_size);
        // The size starts as a placeholder text and is replaced once it has been computed.
        waitFor(() -> !"计算中...".contentEquals(size.getText()));
        fill(new File(AbFileUtil.getDownloadRootDir(set), "video.mp4"), 2048);
        fill(new File(set.getCacheDir(), "image_manager_disk_cache/1.0"), 1024);
        // A second screen is built because the first computed its size before these files existed.
        // The 2048 and 1024 bytes add up to 3072, shown as 3.00KB.
        set = Robolectric.buildActivity(MySetActivity.class).setup().get();
        TextView shown = set.findViewById(R.id.cash_size);
        waitFor(() -> "3.00KB".contentEquals(shown.getText()));

        set.findViewById(R.id.layout_clear_cash).performClick();

        // The toast is read at once, so clearing reports success synchronously, while the shown
        // size is awaited until it drops to 0B.
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "0B".contentEquals(shown.getText()));
    }

    @Test
    public void aboutUsOpensItsPage() {
        MySetActivity set = Robolectric.buildActivity(MySetActivity.class).setup().get();
        set.findViewById(R.id.layout_about_us).performClick();

        WebActivity about = MineTab.follow(WebActivity.class);

        WebView page = about.findViewById(R.id.aw_wv_content);
        // About us loads a page bundled in the app's assets.
        assertEquals("file:///android_asset/user_protocol.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void bindPhoneBindsTheNumberOfTheLoggedInUser() {
        loginAs(1);
        MySetActivity set = Robolectric.buildActivity(MySetActivity.class).setup().get();
        set.findViewById(R.id.layout_bind_phone).performClick();
        BoundPhoneNumberActivity bind = MineTab.follow(BoundPhoneNumberActivity.class);
        EditText phone = bind.findViewById(R.id.et_bound_phone_number);
        // The field starts with the logged-in user's current mobile.
        assertEquals("13800000001", phone.getText().toString());

        phone.setText("13900000009");
        bind.findViewById(R.id.bt_bound_phone_number).performClick();

        waitFor(bind::isFinishing);
        assertEquals("13900000009", server.store.user(1).get("mobile").getAsString());
        assertEquals("13900000009", KLApplication.getAdminUser().mobile);
        // The nickname is unchanged, so binding updated only the mobile, on the server and in
        // KLApplication's user.
        assertEquals("小美", server.store.user(1).get("nickName").getAsString());
    }

    @Test
    public void aPhoneOfAnotherUserIsNotBound() {
        loginAs(1);
        BoundPhoneNumberActivity bind = Robolectric.buildActivity(BoundPhoneNumberActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_bound_phone_number)).setText("13800000002");
        bind.findViewById(R.id.bt_bound_phone_number).performClick();

        waitFor(() -> ShadowToast.showedToast("该手机号已绑定其他账号"));
        assertFalse(bind.isFinishing());
        // The refused number leaves the screen open and user 1's stored mobile unchanged.
        assertEquals("13800000001", server.store.user(1).get("mobile").getAsString());
    }

    @Test
    public void bindPhoneAsksToLogInFirst() {
        MySetActivity set = Robolectric.buildActivity(MySetActivity.class).setup().get();
        set.findViewById(R.id.layout_bind_phone).performClick();

        // With nobody logged in, the click starts LoginActivity instead of the bind screen.
        assertEquals(LoginActivity.class.getName(), MineTab.nextStarted().getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheUserAndTheMineTabShowsLoggedOut() {
        loginAs(1);
        MainActivity main = MineTab.open();
        assertTrue(main.findViewById(R.id.rl_my_login_head_img).isShown());
        main.findViewById(R.id.iv_myprofile_back).performClick();
        MySetActivity set = MineTab.follow(MySetActivity.class);

        set.findViewById(R.id.btn_login_out).performClick();

        // Logging out finishes the settings screen and clears the login at once, with no wait.
        assertTrue(set.isFinishing());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(KLApplication.isLogin());
        // The mine tab that opened settings switches to its logged-out head row without being
        // rebuilt.
        assertTrue(main.findViewById(R.id.rl_my_no_login_head_img).isShown());
        assertFalse(main.findViewById(R.id.rl_my_login_head_img).isShown());
        // Running the application's onCreate again reloads any login it keeps. Staying logged out
        // shows the logout cleared the kept login, not only the one in memory.
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(KLApplication.isLogin());
        set = Robolectric.buildActivity(MySetActivity.class).setup().get();
        // A new settings screen hides the logout button while nobody is logged in.
        assertFalse(set.findViewById(R.id.btn_login_out).isShown());
    }

    /**
     * Writes exactly the given number of zero bytes, creating parent folders, so the cache total
     * shown is predictable.
     */
    private static void fill(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
