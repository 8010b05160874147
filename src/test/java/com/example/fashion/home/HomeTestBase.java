package com.example.fashion.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.example.fashion.ShopTestBase;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the home-tab screens as the app starts them and acts on them as a user does: taps,
 * pulls and the passing of time.
 */
public abstract class HomeTestBase extends ShopTestBase {

    /** Starts the screen with the extras (key, value, ...) and lets it lay out. */
    protected static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(screen, intent);
    }

    /** Starts the screen with the intent another screen sent. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the screen take the replies that have come and draw them. */
    protected static void settle() {
        passTime(100);
    }

    /** Lets the given time pass on the main looper's clock. */
    protected static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the condition, then lets the screen draw. */
    protected static void waitAndSettle(java.util.function.BooleanSupplier condition) {
        waitFor(condition);
        settle();
    }

    /** The next screen the app asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void tap(View view) {
        view.performClick();
        settle();
    }

    /** A finger drag over the view by dy px (down, moves, up), from its middle. */
    protected static void drag(View view, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    x, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** Waits until the pulled header or footer has closed again. */
    protected static void waitForRefreshEnd(PullToRefreshBase<?> pulled) {
        waitAndSettle(() -> pulled.getChildAt(0).getVisibility() != View.VISIBLE
                && pulled.getChildAt(2).getVisibility() != View.VISIBLE);
    }

    /** Scrolls the list to its end, as a fling does, so that it can be pulled up. */
    protected static void scrollToEnd(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        settle();
    }
}
