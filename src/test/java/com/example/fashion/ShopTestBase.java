package com.example.fashion;

import android.os.Looper;

import com.example.fashion.core.KLApplication;
import com.example.fashion.entry.UserInfoBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test under Robolectric with the stub shop server on loopback as the http proxy, so the
 * app's own addresses reach it, and with the SMS-verification SDK pointed at it (ShopTestApplication).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApplication.class)
public abstract class ShopTestBase {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start();
        }
        server.useAsProxy();
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** Logs in as the seeded user with this memberId, as the login screen leaves the app. */
    protected static void loginAs(int memberId) {
        UserInfoBean user = new Gson().fromJson(server.store.user(memberId), UserInfoBean.class);
        KLApplication.getAdminUser().set(user);
        KLApplication.saveUserInfoToDB();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
