/*
 * Drives the search screen against the stub server's data and checks its three sections in order:
 * the search history, the recommended goods, and the shops. It also checks that each search opens
 * the results screen with the keyword and the new-task flag, whether the search is typed or tapped
 * from a chip. The history is read back only after a pause and resume. The helpers at the end
 * reach each section as a child row of the list, by index.
 */
package com.example.fashion.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.main.SearchActivity;
import com.example.fashion.ui.main.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The search screen: the search history kept on the device, the hot goods and shops of the
 * server, and a search (typed or tapped) that opens the results.
 */
public class SearchTest extends HomeTestBase {

    @Test
    public void historyHotGoodsAndShopsAndASearchOpenResults() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity screen = controller.get();
        ListView sections = screen.findViewById(R.id.tag_list);
        // The section rows appear only once the loaded data is in, so the test waits for all three
        // before reading any titles or chips.
        waitAndSettle(() -> sections.getChildCount() == 3);

        assertEquals("历史搜索", title(sections, 0));
        // No search has been made yet in this test, so the history row holds no chips.
        assertEquals(Collections.emptyList(), chips(sections, 0));
        assertEquals("商品推荐", title(sections, 1));
        assertEquals(6, chips(sections, 1).size());
        assertEquals("复古双肩包", chips(sections, 1).get(0));
        assertEquals("红人店铺", title(sections, 2));
        assertEquals(Arrays.asList("豆豆", "Yuki", "晴天", "米雪"), chips(sections, 2));

        search(screen, "连衣裙");
        assertResultsOpenedFor("连衣裙");
        // Section 2 is the shops row, and chip 0 is "豆豆". Tapping that chip searches by the shop's
        // name, just as typing it would.
        tap(chip(sections, 2, 0));
        assertResultsOpenedFor("豆豆");
        // Three searches ("连衣裙", "豆豆", "连衣裙") leave two history chips, so a repeated keyword is
        // never listed twice.
        search(screen, "连衣裙");
        assertResultsOpenedFor("连衣裙");

        // Pausing and resuming the screen makes it show the searches stored so far.
        controller.pause().resume();
        settle();
        assertEquals(Arrays.asList("连衣裙", "豆豆"), chips(sections, 0));
    }

    @Test
    public void anEmptySearchIsKeptAndSearched() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity screen = controller.get();
        // An empty box is not refused. It opens the results with "" and is kept as an empty
        // history chip.
        search(screen, "");
        assertResultsOpenedFor("");

        controller.pause().resume();
        ListView sections = screen.findViewById(R.id.tag_list);
        settle();
        assertEquals(Collections.singletonList(""), chips(sections, 0));
    }

    /**
     * Types the text into the search box and then taps the search button, as a user would.
     */
    private static void search(SearchActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.tag_edit)).setText(text);
        tap(screen.findViewById(R.id.btn_search));
    }

    private static void assertResultsOpenedFor(String keyword) {
        Intent results = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(keyword, results.getStringExtra(SearchResultActivity.BUNDLE_TAG));
        assertTrue((results.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Reads the heading text of one section row.
     */
    private static String title(ListView sections, int section) {
        return ((TextView) sections.getChildAt(section).findViewById(R.id.search_type)).getText().toString();
    }

    /**
     * Returns the index-th chip view of a section, so it can be tapped.
     */
    private static View chip(ListView sections, int section, int index) {
        return ((ViewGroup) sections.getChildAt(section).findViewById(R.id.search_tags)).getChildAt(index);
    }

    /**
     * Collects the tv_tag text of every chip in the section, in display order. A section with no
     * chips gives an empty list.
     */
    private static List<String> chips(ListView sections, int section) {
        ViewGroup tags = sections.getChildAt(section).findViewById(R.id.search_tags);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            names.add(((TextView) tags.getChildAt(i).findViewById(R.id.tv_tag)).getText().toString());
        }
        return names;
    }
}
