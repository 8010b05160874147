/*
 * Exercises the coffer screens against the test server's store. The first test opens the wallet
 * with a uid extra, follows to the coffer and checks the sum and its detail rows. It then
 * withdraws the whole sum and checks both the screen and the stored coffer, and switches tabs to
 * see the withdrawal listed and the sum refreshed. The second test logs in as a user whose sum is
 * zero and checks that a withdrawal is refused and leaves no record.
 */
package com.example.fashion.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ShopTestBase;
import com.example.fashion.ui.mine.MyJinKuActivity;
import com.example.fashion.ui.mine.MyMoneyBagActivity;
import com.example.fashion.ui.mine.RedPeopleTiXianActivity;
import com.example.fashion.ui.mine.bean.JinKuMingxiDetailBean;
import com.example.fashion.ui.mine.bean.JinKuTiXianDetailBean;
import com.torsano.lib.ext.widget.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * My coffer (the wallet's 我的金库): the sum with its details, the withdrawals, and withdrawing,
 * which lowers the sum on the server and is listed.
 */
public class MyJinKuActivityTest extends ShopTestBase {

    @Test
    public void withdrawingLowersTheSumAndIsListed() {
        loginAs(1);
        // The wallet is built directly with a uid extra, skipping the password popup that
        // MyMoneyBagActivityTest covers.
        MyMoneyBagActivity wallet = Robolectric.buildActivity(MyMoneyBagActivity.class,
                new Intent().putExtra("uid", 1)).setup().get();
        wallet.findViewById(R.id.tv_mymoneybag_myjinku).performClick();
        MyJinKuActivity coffer = MineTab.follow(MyJinKuActivity.class);
        XListView list = coffer.findViewById(R.id.listview_jinkumingxi);
        waitFor(() -> MineTab.rows(list, JinKuMingxiDetailBean.class).size() == 2);
        assertEquals("500", ((TextView) coffer.findViewById(R.id.tv_money_num_jinku)).getText().toString());
        assertEquals("视频带货收入 +300", MineTab.rows(list, JinKuMingxiDetailBean.class).get(0).content);

        coffer.findViewById(R.id.tv_right_include_wode_header_layout).performClick();
        RedPeopleTiXianActivity withdraw = MineTab.follow(RedPeopleTiXianActivity.class);
        TextView sum = withdraw.findViewById(R.id.tv_tixianjinqian);
        // The withdraw screen fills its sum asynchronously. The account name and number are read
        // only after the sum shows 500, so they are expected to be filled by then.
        waitFor(() -> "500".contentEquals(sum.getText()));
        assertEquals("小美", ((EditText) withdraw.findViewById(R.id.et_zhanghuusername)).getText().toString());
        assertEquals("6222000000000001", ((EditText) withdraw.findViewById(R.id.et_zhanghuuser)).getText().toString());
        withdraw.findViewById(R.id.bt_tixian).performClick();
        // showedToast matches any toast shown so far, not only the latest, so the wait still
        // succeeds if another toast follows.
        waitFor(() -> ShadowToast.showedToast("提现成功"));
        assertEquals("0", sum.getText().toString());
        // The store is checked directly: 500 minus the withdrawn 500 leaves 0, so the server took
        // the withdrawal, not only the screen.
        assertEquals(0, server.store.find("coffers", "uid", 1).get("money").getAsInt());

        coffer.findViewById(R.id.rb_myjinku_tixianmingxi).performClick();
        // Two withdrawal rows appear: the new one of 500 dated today, listed before the one of 100
        // that was already in the store.
        waitFor(() -> MineTab.rows(list, JinKuTiXianDetailBean.class).size() == 2);
        List<JinKuTiXianDetailBean> withdrawals = MineTab.rows(list, JinKuTiXianDetailBean.class);
        assertEquals("提现金额：500", withdrawals.get(0).content);
        assertEquals(LocalDate.now().toString(), withdrawals.get(0).ctime);
        assertEquals("提现金额：100", withdrawals.get(1).content);
        // Switching back to the details tab without rebuilding the coffer screen must refetch the
        // sum, which the wait sees turn to 0.
        coffer.findViewById(R.id.rb_myjinku_jinkumingxi).performClick();
        TextView total = coffer.findViewById(R.id.tv_money_num_jinku);
        waitFor(() -> "0".contentEquals(total.getText()));
    }

    @Test
    public void nothingIsWithdrawnFromAnEmptySum() {
        loginAs(2);
        RedPeopleTiXianActivity withdraw = Robolectric.buildActivity(RedPeopleTiXianActivity.class).setup().get();
        TextView sum = withdraw.findViewById(R.id.tv_tixianjinqian);
        waitFor(() -> "0".contentEquals(sum.getText()));

        withdraw.findViewById(R.id.bt_tixian).performClick();

        waitFor(() -> ShadowToast.showedToast("提现金额有误"));
        // User 2's withdrawal list in the store is still empty, so the refused request added
        // nothing.
        assertEquals(0, server.store.find("coffers", "uid", 2).getAsJsonArray("withdrawals").size());
    }
}
