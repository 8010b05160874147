package com.example.fashion;

import android.os.AsyncTask;
import android.os.Looper;

import com.example.fashion.core.KLApplication;
import com.example.fashion.entry.UserInfoBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ThreadPoolExecutor;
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

    /**
     * Lets the requests and background tasks a test left running finish, and their answers reach
     * its screens, before Robolectric tears this test down: none may arrive in the next one.
     */
    @After
    public void letRequestsFinish() throws InterruptedException {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 5000;
        do {
            server.awaitQuiet(200);
            Thread.sleep(20);
        } while ((tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty())
                && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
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
