/*
 * Opens each screen directly, since no screen of the app starts them, and checks what each one
 * builds or loads. This covers pager pages kept in step with their radio buttons, back buttons
 * that finish the screen, a fragment given a view in a bare host, practice lists of 18 items, a
 * grid filled from the server, and the address a web view loads.
 */
package com.example.fashion.home;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.example.fashion.R;
import com.example.fashion.ui.first.FashionPreferenceActivity;
import com.example.fashion.ui.first.FirstAllKindsActivity;
import com.example.fashion.ui.first.FirstGridIconTurnActivity;
import com.example.fashion.ui.first.FirstZhuBaoShouShiFragment;
import com.example.fashion.ui.first.entry.AllKindRightGridItemBean;
import com.example.fashion.util.MyLinearLayoutForListView;
import com.example.fashion.zpractice.MyActivity;
import com.example.fashion.zpractice.MyGridView;
import com.example.fashion.zpractice.MyPracticeActivity;
import com.example.fashion.zpractice.MyPuBuLiuPractice;
import com.example.fashion.zpractice.WebViewPrictice;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that nothing in the app opens: each opens with its layout, and what it loads loads.
 */
public class UnreachedScreensTest extends HomeTestBase {

    @Test
    public void eachOpensAndLoadsWhatItLoads() {
        FashionPreferenceActivity fashion = open(FashionPreferenceActivity.class);
        ViewPager pages = fashion.findViewById(R.id.vp_fashionyouxuan_viewpager);
        assertEquals(5, pages.getAdapter().getCount());
        // Page index 2 pairs with the button named goods3, so the page index is one less than the
        // number in the button's name.
        pages.setCurrentItem(2);
        settle();
        assertTrue(((RadioButton) fashion.findViewById(R.id.rb_fashionyouxuan_goods3)).isChecked());
        // Tapping goods1 moves the pager to page 0, and goods4 moves it to page 3.
        tap(fashion.findViewById(R.id.rb_fashionyouxuan_goods1));
        assertEquals(0, pages.getCurrentItem());
        tap(fashion.findViewById(R.id.rb_fashionyouxuan_goods4));
        assertEquals(3, pages.getCurrentItem());
        tap(fashion.findViewById(R.id.iv_chaoliuyouxuan_back));
        assertTrue(fashion.isFinishing());

        // This screen is only checked for having built its content.
        assertNotNull(open(FirstAllKindsActivity.class).findViewById(android.R.id.content));
        FirstGridIconTurnActivity turn = open(FirstGridIconTurnActivity.class);
        tap(turn.findViewById(R.id.iv_zhubaoshoushi_back));
        assertTrue(turn.isFinishing());

        // The fragment is hosted in a plain activity and committed with commitNow, so its view
        // exists before the assert.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FirstZhuBaoShouShiFragment jewellery = new FirstZhuBaoShouShiFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, jewellery).commitNow();
        assertNotNull(jewellery.getView());

        MyActivity practice = open(MyActivity.class);
        MyLinearLayoutForListView rows = practice.findViewById(R.id.my_linear_for_list_practice);
        MyGridView cells = practice.findViewById(R.id.myGridView1);
        // Both practice lists hold 18 items, and item 17 is the text "17", so each cell holds its
        // own index as a string.
        assertEquals(18, rows.getChildCount());
        assertEquals(18, cells.getCount());
        assertEquals("17", cells.getItemAtPosition(17));

        MyPracticeActivity grid = open(MyPracticeActivity.class);
        GridView types = ((PullToRefreshGridView) grid.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // The grid gets its adapter only after the load finishes, so the test waits for the
        // adapter before reading from it.
        waitAndSettle(() -> types.getAdapter() != null);
        ListAdapter loaded = types.getAdapter();
        assertEquals(2, loaded.getCount());
        assertEquals("口红", ((AllKindRightGridItemBean) loaded.getItem(0)).name);
        // Clicking position 1 toasts "我点击了第1条", which puts the clicked position in the message.
        types.performItemClick(types.getChildAt(1), 1, 0);
        assertEquals("我点击了第1条", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, open(MyPuBuLiuPractice.class).findViewById(android.R.id.content).getVisibility());

        WebView page = open(WebViewPrictice.class).findViewById(R.id.view_web);
        // The Robolectric shadow records the last address the web view was asked to load. Here the
        // address carries goodid=13.
        assertEquals("http://203.0.113.2/home/goodContent?goodid=13", shadowOf(page).getLastLoadedUrl());
    }
}
