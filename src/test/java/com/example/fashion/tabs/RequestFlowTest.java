package com.example.fashion.tabs;

import android.view.View;

import com.example.fashion.R;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.MyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.TabsRoutes;

import static org.junit.Assert.assertEquals;

/**
 * The base request flow's branches as the tabs meet them (code 0 is every other test of this
 * area): a non-zero code toasts the server's msg, and an answer that is not JSON reaches onError.
 */
public class RequestFlowTest extends TabsTestBase {

    private View openMine() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.iv_my));
        return fragment(main.getSupportFragmentManager(), MyFragment.class).getView();
    }

    @Test
    public void aNonZeroCodeToastsItsMessage() {
        loginAs(1);
        synchronized (server.data) {
            server.store.list("users").remove(server.store.user(1));
        }
        View mine = openMine();

        waitFor(() -> ShadowToast.showedToast("用户不存在"));
        assertEquals(View.GONE, mine.findViewById(R.id.rl_my_wode_qianbao).getVisibility());
    }

    @Test
    public void anAnswerThatIsNotJsonReachesOnError() {
        loginAs(1);
        server.route("/home/user", request -> {
            throw new IllegalStateException("database down");
        });
        try {
            View mine = openMine();

            waitFor(() -> ShadowToast.showedToast(",出事了,什么都没有"));
            assertEquals(View.GONE, mine.findViewById(R.id.rl_my_wode_qianbao).getVisibility());
        } finally {
            TabsRoutes.register(server);
        }
    }
}
