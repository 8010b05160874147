/*
 * Pages through the new arrivals list and checks the refresh time in its header. A stored
 * last-refresh time is shown before the first pull. Each pull-up adds a page of six until the
 * footer reports no more. A pull-down reloads the first page, stamps the current time and restarts
 * paging. The stamp outlives the screen, since a newly opened screen shows it.
 */
package com.example.fashion.home;

import android.widget.ListView;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.first.NewShopDaoWeiActivity;
import com.example.fashion.ui.first.entry.NewGoodDaoweiBean;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.xlistview.XListView;
import com.torsano.lib.ext.widget.xlistview.XListViewFooter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * New arrivals: newest goods first, a page per pull-up until there are no more, and a pull-down
 * that starts over and shows the time of the last refresh.
 */
public class NewArrivalsTest extends HomeTestBase {

    @Test
    public void pagesToTheEndAndRefreshesWithItsTime() {
        Calendar longAgo = Calendar.getInstance();
        longAgo.set(2020, Calendar.JANUARY, 2, 3, 4);
        // Stores a known last-refresh time under the preference key, so the header text is
        // predictable.
        Ex.Perference(RuntimeEnvironment.getApplication()).putLong("config_pre_tag_red_list", longAgo.getTimeInMillis());

        NewShopDaoWeiActivity screen = open(NewShopDaoWeiActivity.class, "type", "1", "goodType", "0");
        XListView list = screen.findViewById(R.id.listview_new_good_daowei);
        waitAndSettle(() -> goods(list).size() == 6);
        // The stored time is shown as month-day hour:minute.
        assertEquals("01-02 03:04", refreshTime(list));
        // Newest first: the first goods has the latest date.
        assertEquals("2026-12-09", goods(list).get(0).time);

        // Pages 2 and 3 bring the list to 12 and then to 18.
        for (int pages = 2; pages <= 3; pages++) {
            // Kept in an effectively final local so the lambda can use it.
            int size = pages * 6;
            scrollToEnd(list);
            drag(list, -600);
            waitAndSettle(() -> goods(list).size() == size);
        }
        scrollToEnd(list);
        // A fourth pull finds nothing more. The footer switches to its no-more state and the 18
        // rows stay, all distinct, with the oldest last.
        drag(list, -600);
        waitAndSettle(() -> list.getFootView().getState() == XListViewFooter.STATE_NOMORE);
        assertEquals(18, goods(list).size());
        assertEquals(18, new HashSet<>(names(list)).size());
        assertEquals("2026-12-01", goods(list).get(17).time);

        list.setSelection(0);
        settle();
        // A positive drag from the top pulls the header and reloads the first six.
        drag(list, 400);
        waitAndSettle(() -> goods(list).size() == 6);
        String refreshed = refreshTime(list);
        assertNotEquals("01-02 03:04", refreshed);
        // Only the month-day part is compared with today, since the minutes may change while the
        // test runs.
        assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new java.util.Date()),
                refreshed.substring(0, 5));

        // The next pull-up after a refresh loads the second page again.
        scrollToEnd(list);
        drag(list, -600);
        // Paging restarted, so the next pull brings page 2 again and makes 12 rows.
        waitAndSettle(() -> goods(list).size() == 12);

        // A freshly opened screen shows the same refresh time.
        NewShopDaoWeiActivity again = open(NewShopDaoWeiActivity.class, "type", "1", "goodType", "0");
        assertEquals(refreshed, refreshTime(again.findViewById(R.id.listview_new_good_daowei)));
    }

    private static String refreshTime(ListView list) {
        return ((TextView) list.findViewById(R.id.xlistview_header_ext)).getText().toString();
    }

    private static List<NewGoodDaoweiBean> goods(ListView list) {
        List<NewGoodDaoweiBean> goods = new ArrayList<>();
        // Keeps only goods items and drops any other rows, such as the list's header and footer.
        // The list is empty while there is no adapter.
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof NewGoodDaoweiBean) {
                goods.add((NewGoodDaoweiBean) list.getItemAtPosition(i));
            }
        }
        return goods;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (NewGoodDaoweiBean good : goods(list)) {
            names.add(good.goodName);
        }
        return names;
    }
}
