/*
 * Covers the wallet's way in, its links and the password setting form. The first test logs in as
 * user 1 and waits for the wallet row on the mine tab. It types into the popup's password field,
 * checking that a wrong value only shows a toast while the right one closes the popup and starts
 * the wallet. It then follows the rules, bill and setting links. The second test drives the
 * setting form's checks directly and reads the result the form finishes with.
 */
package com.example.fashion.mine;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ShopTestBase;
import com.example.fashion.ui.MyWebViewActivity;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.DingDanDetailsActivity;
import com.example.fashion.ui.mine.MyMoneyBagActivity;
import com.example.fashion.ui.mine.MyWalletPassSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My wallet (the mine tab's 我的钱包, shown to a user of type 2 and opened with the 6-digit wallet
 * password): the balance, the rules page, the bill, and the password setting screen.
 */
public class MyMoneyBagActivityTest extends ShopTestBase {

    @Test
    public void theWalletOpensWithItsPasswordAndShowsTheBalanceRulesAndBill() throws Exception {
        loginAs(1);
        MainActivity main = MineTab.open();
        View walletRow = main.findViewById(R.id.rl_my_wode_qianbao);
        // The wallet row becomes visible asynchronously, so the click waits for it.
        waitFor(walletRow::isShown);
        walletRow.performClick();
        PopupWindow password = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The view under that id may be the field itself or a group around it; findEditText
        // resolves either.
        EditText digits = findEditText(password.getContentView().findViewById(R.id.myet_pop_input_qianbaomima));
        // No confirm button is pressed: setting the text alone triggers the password check, which
        // is why the toast is asserted right away.
        digits.setText("654321");
        assertEquals("输入密码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong password starts nothing; getNextStartedActivity returns null because no activity
        // start was recorded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The field is emptied between attempts, so the right password is entered into an empty
        // field.
        digits.setText("");
        digits.setText("123456");
        assertFalse(password.isShowing());

        MyMoneyBagActivity wallet = MineTab.follow(MyMoneyBagActivity.class);
        TextView balance = wallet.findViewById(R.id.tv_mymoneybagxiaofeicount);
        waitFor(() -> "128.00".contentEquals(balance.getText()));

        wallet.findViewById(R.id.tv_qianbao_rule_shuoming).performClick();
        MyWebViewActivity rules = MineTab.follow(MyWebViewActivity.class);
        String url = shadowOf((WebView) rules.findViewById(R.id.webview_include_qianbao_jifen_rule)).getLastLoadedUrl();
        assertEquals("http://203.0.113.10/home/walletDesc", url);
        assertTrue(MineTab.fetch(url).contains("钱包规则"));

        wallet.findViewById(R.id.tv_mymoneybagcheckorder).performClick();
        MineTab.follow(DingDanDetailsActivity.class);

        wallet.findViewById(R.id.tv_right_include_wode_header_layout).performClick();
        MineTab.follow(MyWalletPassSettingActivity.class);
    }

    @Test
    public void theNewPasswordMustBeTwoEqualFieldsOfSixOrMore() {
        MyWalletPassSettingActivity setting = Robolectric.buildActivity(MyWalletPassSettingActivity.class).setup().get();
        EditText pass = setting.findViewById(R.id.et_input_wallet_pass);
        EditText again = setting.findViewById(R.id.et_input_wallet_pass_again);
        View confirm = setting.findViewById(R.id.iv_button_confirm_wallet_pass_set);

        // Five characters are refused before the two fields are compared, even though they match.
        pass.setText("12345");
        again.setText("12345");
        confirm.performClick();
        assertEquals("请输入要更改的密码", ShadowToast.getTextOfLatestToast());

        pass.setText("123456");
        again.setText("123457");
        confirm.performClick();
        assertEquals("两次输入的密码不同，重新输入", ShadowToast.getTextOfLatestToast());
        // A mismatch shows its toast and keeps the screen open for another try.
        assertFalse(setting.isFinishing());

        again.setText("123456");
        confirm.performClick();
        assertTrue(setting.isFinishing());
        // On success the form finishes with result code 2 and the new password in the "password"
        // extra, for the screen that started it.
        assertEquals(2, shadowOf(setting).getResultCode());
        assertEquals("123456", shadowOf(setting).getResultIntent().getStringExtra("password"));
    }

    /**
     * Depth-first search in child order. It returns the view itself if it is an EditText,
     * otherwise the first EditText found among its descendants, or null if the subtree holds none.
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
