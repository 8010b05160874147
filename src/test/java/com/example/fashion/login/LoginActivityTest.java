/*
 * Logs in by phone and SMS code. Before each test, the server's logged codes are cleared, the
 * login screen is opened, and the SMS SDK is awaited until it is initialised. Each test types a
 * phone number and taps login, then reads the code back from server.data, keyed by the phone's
 * MD5, and types it into the popup. The tests take the lock on server.data whenever they read or
 * clear it. Some tests change the SDK's stored counters or swap a server route, and then check the
 * toast each case shows.
 */
package com.example.fashion.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.fashion.R;
import com.example.fashion.ShopTestBase;
import com.example.fashion.core.KLApplication;
import com.example.fashion.entry.UserRefreshEvent;
import com.example.fashion.ui.login.LoginActivity;
import com.getui.gysdk.config.ConfigManager;
import com.getui.gysdk.config.ConfigStore;
import com.getui.gysdk.core.SdkConfig;
import com.squareup.otto.Subscribe;
import com.torsano.lib.core.utils.BusHelper;
import com.torsano.lib.core.utils.Ex;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.LoginRoutes;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login by phone and SMS code: the login screen, the SMS-verification SDK and the stub server's
 * verification service and login route, joined as the app joins them.
 */
public class LoginActivityTest extends ShopTestBase {
    /**
     * An eleven-digit number starting with 1. The phone-check test drops one digit from it to get
     * a ten-digit number that fails.
     */
    private static final String PHONE = "13800000001";

    /**
     * A fresh login screen is opened for each test by openLogin.
     */
    private LoginActivity activity;

    /** Counts the UserRefreshEvents the login posts. */
    public static class RefreshWatcher {
        int refreshes;

        @Subscribe
        public void onRefresh(UserRefreshEvent event) {
            refreshes++;
        }
    }

    @Before
    public void openLogin() {
        synchronized (server.data) {
            // Clearing the logged codes ensures waitForCode never returns an earlier test's code,
            // and lets the daily-limit test check that no code was logged.
            server.data.remove("smsCodes");
        }
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The tests tap login only after the SDK reports that it is initialised.
        waitFor(SdkConfig::isInitialized);
    }

    @Test
    public void logsInWithTheCodeTheServerSent() {
        RefreshWatcher watcher = new RefreshWatcher();
        // The watcher is unregistered in finally so that it cannot count events from later tests,
        // even when an assert fails.
        BusHelper.register(watcher);
        try {
            tapLogin(PHONE);
            String code = waitForCode(PHONE);
            waitFor(() -> ShadowToast.showedToast("验证码发送成功"));
            PopupWindow popup = latestPopup();
            assertTrue(popup.isShowing());

            typeCode(popup, code);
            waitFor(activity::isFinishing);

            assertTrue(KLApplication.isLogin());
            assertEquals(1, KLApplication.getAdminUser().memberId);
            assertEquals("小美", KLApplication.getAdminUser().nickName);
            assertEquals(1, watcher.refreshes);
            assertFalse(popup.isShowing());
        } finally {
            BusHelper.unregister(watcher);
        }
        // Running the application's onCreate again reloads its state. The user must still be
        // logged in with the same phone, so the login outlives a fresh start of the application
        // object.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(KLApplication.isLogin());
        assertEquals(PHONE, KLApplication.getAdminUser().mobile);
    }

    @Test
    public void refusesAWrongCode() {
        tapLogin(PHONE);
        String code = waitForCode(PHONE);
        PopupWindow popup = latestPopup();

        // Flips only the first digit between 0 and 1: "4821" becomes "0821", and "0821" becomes
        // "1821". The code is therefore always wrong but keeps its length.
        typeCode(popup, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        waitFor(() -> ShadowToast.showedToast("验证码错误,重新输入"));

        assertFalse(KLApplication.isLogin());
        assertFalse(activity.isFinishing());
        assertTrue(popup.isShowing());
    }

    @Test
    public void refusesAPhoneThatIsNotAMobileNumber() {
        // Ten digits, one short of a mobile number. The screen refuses it before any popup opens.
        tapLogin("1380000000");

        assertEquals(activity.getString(R.string.content_tip_input_curret_phone), ShadowToast.getTextOfLatestToast());
        assertNull(latestPopup());
    }

    @Test
    public void asksToAcceptTheAgreementFirst() {
        // One click on this box leaves the agreement unaccepted, so the screen starts with it
        // accepted.
        activity.findViewById(R.id.ib_weixuan).performClick();
        tapLogin(PHONE);

        assertEquals(activity.getString(R.string.please_agree_the_words), ShadowToast.getTextOfLatestToast());
        assertNull(latestPopup());
    }

    @Test
    public void aSecondRequestWithinSecondsIsRefused() {
        tapLogin(PHONE);
        waitForCode(PHONE);
        // After the first code is sent, clicking the popup's aaa view and tapping login again at
        // once must hit the SDK's request-rate refusal.
        latestPopup().getContentView().findViewById(R.id.aaa).performClick();
        tapLogin(PHONE);

        waitFor(() -> ShadowToast.showedToast("请求过快，请稍后再试"));
    }

    @Test
    public void theDailyLimitOfRequestsIsKept() {
        // Stores 20 requests already made today, with the day ending an hour from now. After
        // reloadConfig, the SDK sees today's limit as reached.
        ConfigStore store = ConfigManager.getInstance().getStore();
        store.putLong("sdk.gy.verify.request.count", 20);
        store.putLong("sdk.gy.tomorrow.zero.time", System.currentTimeMillis() + 3600 * 1000);
        SdkConfig.loadConfig();

        tapLogin(PHONE);

        waitFor(() -> ShadowToast.showedToast("今日验证次数超限"));
        // The refusal happens before any request reaches the server.
        assertFalse("no code was sent", server.data.has("smsCodes"));
    }

    /**
     * The activities' request flow, on the code-resend request: a non-zero code toasts its msg,
     * and an answer that is not a JSON object reaches onError as the no-network message.
     */
    @Test
    public void theRequestFlowReportsARefusalAndAnAnswerThatIsNotJson() {
        tapLogin(PHONE);
        waitForCode(PHONE);
        View resend = latestPopup().getContentView().findViewById(R.id.tv_pop_time_out);
        // A Fail with code 1 makes the route answer with a non-zero code and this msg.
        server.route("/home/phone_code", request -> {
            throw new ShopServer.Fail(1, "手机号不能为空");
        });
        try {
            resend.performClick();
            waitFor(() -> ShadowToast.showedToast("手机号不能为空"));

            server.route("/home/phone_code", request -> {
                // An exception that is not a Fail makes the route's answer something other than a
                // JSON object.
                throw new IllegalStateException("gateway down");
            });
            resend.performClick();
            waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.ex_str_net_no)));
        } finally {
            // Registering the login routes again restores the normal handler for later tests, even
            // when this test fails.
            LoginRoutes.register(server);
        }
    }

    private static PopupWindow latestPopup() {
        // Returns null when no popup has been shown, which the refusal tests assert.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void tapLogin(String phone) {
        ((EditText) activity.findViewById(R.id.login_edit)).setText(phone);
        activity.findViewById(R.id.bt_loginbutton).performClick();
    }

    /** The code the verification service logged for the phone. */
    private static String waitForCode(String phone) {
        // The verification service logs each code under the MD5 of the phone number, so the same
        // hash is used here as the key.
        String pn = Ex.MD5().getMD5(phone);
        // Polls until the code appears, taking the lock for each check.
        waitFor(() -> {
            synchronized (server.data) {
                return server.data.has("smsCodes") && server.data.getAsJsonObject("smsCodes").has(pn);
            }
        });
        synchronized (server.data) {
            return server.data.getAsJsonObject("smsCodes").get(pn).getAsString();
        }
    }

    /** Types the code into the popup's code boxes, as the keyboard does. */
    private static void typeCode(PopupWindow popup, String code) {
        // The code box is a view that holds an EditText, so the text is set on the first EditText
        // found inside it.
        findEditText(popup.getContentView().findViewById(R.id.myet_pop_input_code)).setText(code);
    }

    /**
     * Searches depth first and returns the first EditText met, or null when the tree holds none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
