/*
 * Opens a category's tab page and checks that the tab strip and the pager stay in step. Tapping a
 * tab moves the pager and the highlight, and moving the pager moves the highlight. Each page loads
 * its goods in its own fragment. The helpers therefore reach a page's grid through the fragment
 * pager adapter and report null until that page has a view and an adapter.
 */
package com.example.fashion.home;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.first.FirstGridIconCommenActivity;
import com.example.fashion.ui.first.entry.FirstIconCommenGoodBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A category's tab page: a tab per goods type over a pager of their goods, each following the
 * other.
 */
public class CategoryTabPageTest extends HomeTestBase {

    @Test
    public void tabsAndPagesFillAndFollowEachOther() {
        FirstGridIconCommenActivity screen = open(FirstGridIconCommenActivity.class, "type", "5", "goodType", "2");
        RecyclerView tabs = screen.findViewById(R.id.item_gridview_first_commen_layout);
        ViewPager pager = screen.findViewById(R.id.item_viewpage_first_commen_layout);
        // Waits for page 0's goods and not just the pager adapter, since the fragment's grid fills
        // later.
        waitAndSettle(() -> pager.getAdapter() != null && firstGood(pager, 0) != null);

        assertEquals("鞋包", ((TextView) screen.findViewById(R.id.tv_myprofile_text_content)).getText().toString());
        // One tab per page: seven of each.
        assertEquals(7, tabs.getAdapter().getItemCount());
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("单鞋", tabName(tabs, 0));
        assertEquals(0, selectedTab(tabs));
        assertEquals("小白鞋", firstGood(pager, 0));

        // A tap on tab 4 changes the page at once; only the page's goods load later.
        tap(tabs.getChildAt(4));
        assertEquals(4, pager.getCurrentItem());
        assertEquals(4, selectedTab(tabs));
        waitAndSettle(() -> firstGood(pager, 4) != null);
        assertEquals("钱包", tabName(tabs, 4));
        // Page 4 has no goods, which firstGood reports as "" so that the wait can end.
        assertEquals(0, goods(pager, 4).getCount());
        // ViewPager also prepares the page next to the current one, so page 5 loads without being
        // shown.
        waitAndSettle(() -> firstGood(pager, 5) != null);
        assertEquals("马丁靴", firstGood(pager, 5));

        // Setting the page from code moves the highlight as well.
        pager.setCurrentItem(3);
        settle();
        assertEquals(3, selectedTab(tabs));
        waitAndSettle(() -> firstGood(pager, 3) != null);
        assertEquals("真皮手提包", firstGood(pager, 3));
    }

    private static String tabName(RecyclerView tabs, int position) {
        return ((TextView) tabs.getChildAt(position).findViewById(R.id.tv_item_grid_first_commen_layout))
                .getText().toString();
    }

    /** The one tab drawn in the highlight colour. */
    private static int selectedTab(RecyclerView tabs) {
        // Stays -1 until a highlighted tab is found. Asserting it is still -1 before each match
        // fails the test if two tabs are highlighted. A result of -1 means none of the laid-out
        // tabs is highlighted.
        int selected = -1;
        int highlight = tabs.getResources().getColor(R.color.price_item_video_play);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView name = tabs.getChildAt(i).findViewById(R.id.tv_item_grid_first_commen_layout);
            if (name.getCurrentTextColor() == highlight) {
                assertEquals(-1, selected);
                // Converts the child index into the adapter position.
                selected = tabs.getChildAdapterPosition(tabs.getChildAt(i));
            }
        }
        return selected;
    }

    private static GridView goods(ViewPager pager, int page) {
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Returns null while the page's fragment has no view yet.
        if (pages.getItem(page).getView() == null) {
            return null;
        }
        return pages.getItem(page).getView().findViewById(R.id.gridview_item_first_icon_list);
    }

    /** The name of the first goods the page shows, "" for none, or null before it has loaded. */
    private static String firstGood(ViewPager pager, int page) {
        GridView grid = goods(pager, page);
        if (grid == null || grid.getAdapter() == null) {
            return null;
        }
        return grid.getCount() == 0 ? "" : ((FirstIconCommenGoodBean) grid.getItemAtPosition(0)).goodName;
    }
}
