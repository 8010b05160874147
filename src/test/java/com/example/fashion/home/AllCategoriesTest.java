/*
 * Walks the all-categories screen with HomeTestBase's open, drag and wait helpers. The category
 * picked in the left list decides which goods types fill the right pull-to-refresh grid. That grid
 * pages on pull-up and reloads on pull-down. A type opens a goods grid, and a goods opens its
 * detail. Each screen the app starts is caught as an intent and opened again with that intent, so
 * every hop checks both the extras passed and the next screen's contents. The helpers return empty
 * lists until an adapter exists, so wait conditions can poll them.
 */
package com.example.fashion.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.first.AllCategoriesOnClickActivity;
import com.example.fashion.ui.first.AllKindItemTurnToActivity;
import com.example.fashion.ui.first.entry.AllKindRightGridItemBean;
import com.example.fashion.ui.first.entry.FirstIconCommenGoodBean;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshGridView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * All categories: the category list on the left, the goods types of the selected one on the right
 * (paged), a type's goods, and a goods' detail.
 */
public class AllCategoriesTest extends HomeTestBase {

    @Test
    public void categoriesTypesAndGoodsOpenOneFromAnother() {
        // The extras are key/value pairs, which open puts into the intent in order.
        AllCategoriesOnClickActivity screen = open(AllCategoriesOnClickActivity.class, "type", "4", "goodType", "0");
        RecyclerView left = screen.findViewById(R.id.recycler_all_kind);
        PullToRefreshGridView right = screen.findViewById(R.id.gv_allcategories_gridview1);
        // Six types make a full first page.
        waitAndSettle(() -> types(right).size() == 6);

        assertEquals(Arrays.asList("服饰", "鞋包", "配饰", "美妆"), categories(left));
        assertTrue(selected(left, 0));
        assertEquals(Arrays.asList("连衣裙", "衬衫", "外套", "牛仔裤", "半身裙", "针织衫"), types(right));

        // Pull-up adds the second page once, then an empty page adds nothing.
        scrollToEnd(right.getRefreshableView());
        // A negative dy moves the finger upward, which pulls the footer once the grid is at its
        // end.
        drag(right, -600);
        // The second page holds one type, so the grid has 6 + 1 = 7.
        waitAndSettle(() -> types(right).size() == 7);
        assertEquals("T恤", types(right).get(6));
        // The next pull gets an empty page. The test waits for the footer to close and finds the
        // count unchanged.
        drag(right, -600);
        waitForRefreshEnd(right);
        assertEquals(7, types(right).size());

        // Pull-down reloads the first page.
        right.getRefreshableView().setSelection(0);
        // Lets the scroll to the top finish before the pull-down starts.
        settle();
        // A positive drag pulls the header, and the reload leaves only the first six.
        drag(right, 600);
        waitForRefreshEnd(right);
        assertEquals(6, types(right).size());

        // After paging, another category starts at its first page.
        scrollToEnd(right.getRefreshableView());
        drag(right, -600);
        waitAndSettle(() -> types(right).size() == 7);
        // Tapping the second category resets paging: its first page of six replaces the seven
        // shown, and the highlight moves to it.
        tap(left.getChildAt(1));
        waitAndSettle(() -> types(right).contains("单鞋"));
        assertEquals(Arrays.asList("单鞋", "运动鞋", "双肩包", "手提包", "钱包", "靴子"), types(right));
        assertTrue(selected(left, 1));
        assertTrue(!selected(left, 0));

        // A type opens its goods, and a goods its detail.
        GridView grid = right.getRefreshableView();
        // performItemClick fires the grid's item listener on the third type, as a tap would.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        Intent typeIntent = nextStarted();
        assertEquals(AllKindItemTurnToActivity.class.getName(), typeIntent.getComponent().getClassName());
        // Opens the goods screen with the same intent the app started.
        AllKindItemTurnToActivity goods = open(AllKindItemTurnToActivity.class, typeIntent);
        PullToRefreshGridView goodsGrid = goods.findViewById(R.id.pull_refresh_grid_view);
        // That type has one goods, so the empty placeholder stays hidden.
        waitAndSettle(() -> goodsGrid.getRefreshableView().getCount() == 1);
        assertEquals("双肩包", ((TextView) goods.findViewById(R.id.tv_myprofile_text_content)).getText().toString());
        assertEquals(View.GONE, goods.findViewById(R.id.rela_nothing_show).getVisibility());
        FirstIconCommenGoodBean bag = (FirstIconCommenGoodBean) goodsGrid.getRefreshableView().getItemAtPosition(0);
        assertEquals("复古双肩包", bag.goodName);
        assertEquals("239", bag.price);

        // The row's own layout carries the click, and it starts the detail with the goods id as a
        // string.
        tap(goodsGrid.getRefreshableView().getChildAt(0).findViewById(R.id.rela_item_commen_grid_first_icon_list));
        Intent detail = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("shangpinid"));
    }

    @Test
    public void aTypeWithoutGoodsShowsThePlaceholder() {
        // Opened directly with the extras the types grid passes, here for a type with no goods.
        AllKindItemTurnToActivity goods = open(AllKindItemTurnToActivity.class, "name", "钱包", "path", "t112");
        PullToRefreshGridView goodsGrid = goods.findViewById(R.id.pull_refresh_grid_view);
        // Waits for the adapter rather than a count, since an empty result never makes the count
        // grow.
        waitAndSettle(() -> goodsGrid.getRefreshableView().getAdapter() != null);
        assertEquals(0, goodsGrid.getRefreshableView().getCount());
        assertEquals(View.VISIBLE, goods.findViewById(R.id.rela_nothing_show).getVisibility());
    }

    /**
     * Reads only the rows laid out on screen, so it lists every category only while all of them
     * fit.
     */
    private static List<String> categories(RecyclerView left) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < left.getChildCount(); i++) {
            names.add(((TextView) left.getChildAt(i).findViewById(R.id.tv_all_kind_left_recycler_item_layout))
                    .getText().toString());
        }
        return names;
    }

    /**
     * A row counts as selected when its background is a ColorDrawable in the price_item_video_play
     * colour. The position is a child index, which matches the adapter position only while the
     * list is unscrolled.
     */
    private static boolean selected(RecyclerView left, int position) {
        View row = left.getChildAt(position);
        int selectedColor = row.getResources().getColor(R.color.price_item_video_play);
        return ((ColorDrawable) row.getBackground()).getColor() == selectedColor;
    }

    private static List<String> types(PullToRefreshGridView right) {
        List<String> names = new ArrayList<>();
        GridView grid = right.getRefreshableView();
        // The adapter check sits in the loop condition, so before the first load the list is empty
        // instead of failing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getCount(); i++) {
            names.add(((AllKindRightGridItemBean) grid.getItemAtPosition(i)).name);
        }
        return names;
    }
}
