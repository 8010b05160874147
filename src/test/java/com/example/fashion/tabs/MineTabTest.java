/*
 * Checks the mine tab. openMine stores the MyFragment's view in the mine field that every test
 * then queries, so each test sets its login with loginAs before calling it. Logged-out tests check
 * the no-login header and that rows toast and start LoginActivity. Logged-in tests first wait for
 * the asynchronously loaded user, using the wallet row being shown or the sex icon's tag as the
 * signal. Navigation is checked through started, which takes the next started intent and asserts
 * its class. The wallet test types into the popup's PIN field, which findEditText locates inside
 * the popup's content.
 */
package com.example.fashion.tabs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.fashion.R;
import com.example.fashion.easeui.ui.ChatActivity;
import com.example.fashion.ui.login.LoginActivity;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.MyAttentionActivity;
import com.example.fashion.ui.mine.MyCollectionActivity;
import com.example.fashion.ui.mine.MyFragment;
import com.example.fashion.ui.mine.MyIntegralActivity;
import com.example.fashion.ui.mine.MyMoneyBagActivity;
import com.example.fashion.ui.mine.MyProfileActivity;
import com.example.fashion.ui.mine.MySetActivity;
import com.example.fashion.ui.mine.MyShouHuoDiZhiActivity;
import com.example.fashion.ui.mine.MyYouhuiquanActivity;
import com.example.fashion.ui.order.GoodsReceivingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab: the no-login header and login prompts, the user's data from home/user, the rows'
 * screens and the wallet's PIN.
 */
public class MineTabTest extends TabsTestBase {
    /**
     * Null until openMine runs.
     */
    private View mine;

    private void openMine() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.iv_my));
        // fragment also searches child fragment managers and fails the test if none is found.
        mine = fragment(main.getSupportFragmentManager(), MyFragment.class).getView();
    }

    @Test
    public void loggedOutItShowsTheNoLoginHeaderAndRowsAskForALogin() {
        openMine();
        assertTrue(mine.findViewById(R.id.rl_my_no_login_head_img).isShown());
        assertEquals(View.GONE, mine.findViewById(R.id.rl_my_login_head_img).getVisibility());

        // The header and two rows, each expected to ask for a login; the toast is reset per row so
        // each check sees the toast of this tap and not one left by the row before.
        for (int row : new int[]{R.id.rl_my_no_login_head_img, R.id.rl_my_daifukuan, R.id.rl_my_wode_shoucang}) {
            ShadowToast.reset();
            tap(mine.findViewById(row));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            // started consumes the intent, so the next row's check sees only its own.
            started(LoginActivity.class);
        }
        // The settings button opens MySetActivity even when logged out, with no login prompt.
        tap(mine.findViewById(R.id.iv_myprofile_back));
        started(MySetActivity.class);
    }

    @Test
    public void loggedInItShowsTheUserFromTheServer() {
        loginAs(1);
        openMine();
        View wallet = mine.findViewById(R.id.rl_my_wode_qianbao);
        // The wallet row is shown only once the user's data has arrived, so waiting for it orders
        // the later reads after the load.
        waitFor(wallet::isShown);

        assertEquals(View.GONE, mine.findViewById(R.id.rl_my_no_login_head_img).getVisibility());
        assertEquals("小美", text(mine, R.id.tv_login_name));
        // The head image is the URL the server store holds for user 1; glideImage reads the model
        // of the Glide request tagged on the view.
        assertEquals(server.store.user(1).get("headUrl").getAsString(), glideImage(mine.findViewById(R.id.iv_login_myheadimg)));
        // The sex icon goes through Glide too, with a resource id as its model.
        assertEquals(R.mipmap.wode_xingbie_nv, glideImage(mine.findViewById(R.id.tv_login_sex)));
    }

    @Test
    public void aUserOfTypeOneHasNoWalletRow() {
        loginAs(2);
        openMine();
        View sex = mine.findViewById(R.id.tv_login_sex);
        // The tag is set once Glide is asked for the sex image, so a non-null tag means the user
        // has loaded and the wallet visibility check below is meaningful.
        waitFor(() -> sex.getTag() != null);
        assertEquals(R.mipmap.wode_xingbie_nan, glideImage(sex));
        assertEquals(View.GONE, mine.findViewById(R.id.rl_my_wode_qianbao).getVisibility());
    }

    @Test
    public void eachRowOpensItsScreen() {
        loginAs(1);
        openMine();
        int[] orders = {R.id.rl_my_daifukuan, R.id.rl_my_daifahuo, R.id.rl_my_daishouhuo,
                R.id.rl_my_daituihuo, R.id.rl_my_quanbudingdan};
        // Parallel to orders: each order row starts GoodsReceivingActivity with this "type" extra,
        // e.g. rl_my_daituihuo with "10".
        String[] types = {"0", "1", "2", "10", "9"};
        for (int i = 0; i < orders.length; i++) {
            tap(mine.findViewById(orders[i]));
            assertEquals(types[i], started(GoodsReceivingActivity.class).getStringExtra("type"));
        }
        int[] rows = {R.id.rl_my_login_head_img, R.id.rl_my_wode_shoucang, R.id.rl_my_wode_guanzhu,
                R.id.rl_my_wode_jifen, R.id.rl_my_wode_youhuiquan, R.id.rl_my_wode_shouhuodizhi,
                R.id.iv_myprofile_back, R.id.rl_my_wode_lianxikefu};
        Class<?>[] screens = {MyProfileActivity.class, MyCollectionActivity.class, MyAttentionActivity.class,
                MyIntegralActivity.class, MyYouhuiquanActivity.class, MyShouHuoDiZhiActivity.class,
                MySetActivity.class, ChatActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(mine.findViewById(rows[i]));
            started(screens[i]);
            // After started has taken the intent, nothing else is queued, so each tap starts
            // exactly one screen.
            assertNull("only one screen opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void theWalletAsksForTheSixDigitPassword() {
        loginAs(1);
        openMine();
        View wallet = mine.findViewById(R.id.rl_my_wode_qianbao);
        waitFor(wallet::isShown);

        tap(wallet);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The PIN view may wrap its input, so findEditText descends to the first EditText inside
        // it.
        EditText pin = findEditText(popup.getContentView().findViewById(R.id.myet_pop_input_qianbaomima));
        // Setting six digits triggers the check with no confirm tap; a wrong PIN toasts and leaves
        // the popup open.
        pin.setText("654321");
        assertEquals("输入密码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        // The right PIN starts MyMoneyBagActivity with the user's uid and dismisses the popup.
        pin.setText("123456");
        Intent intent = started(MyMoneyBagActivity.class);
        assertEquals(1, intent.getIntExtra("uid", 0));
        assertFalse(popup.isShowing());
    }

    /**
     * Depth-first in child order and returns the first EditText found; a view that is neither an
     * EditText nor a ViewGroup, or has none inside it, yields null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
