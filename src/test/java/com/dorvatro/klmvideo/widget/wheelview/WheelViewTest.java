/*
 * Builds a ten-item wheel of the strings 1 to 10, sized 300 by 500, with a changing and a
 * scrolling listener that both write to one event list, then drags it with synthetic touches and
 * checks the current item and the events. JUnit makes a new instance per test, so each test starts
 * with a new wheel at item 0 and an empty list.
 */
package com.dorvatro.klmvideo.widget.wheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dorvatro.klmvideo.widget.wheelview.adapter.ArrayWheelAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The city and date pickers of the profile editor: dragging a wheel turns it item by item, it comes to rest on the
 * picked item, and its changed and scrolling listeners (which update the city list and the
 * birthday) are told; a cyclic wheel (day, month) wraps past its first item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {
    private WheelView wheel;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setViewAdapter(new ArrayWheelAdapter<>(RuntimeEnvironment.getApplication(),
                new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"}));
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                events.add(oldValue + "->" + newValue);
            }
        });
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finished at " + w.getCurrentItem());
            }
        });
        // 5 visible items of 100 px each.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // Laid out before any touch, so drag distances in pixels map to whole items.
        wheel.layout(0, 0, 300, 500);
    }

    private void drag(float fromY, float toY) {
        long t = 0;
        // Fixed timestamps a second apart, starting at 0, keep every drag slow; idling the main
        // looper afterwards runs what the wheel posted, so it has come to rest before the asserts.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 150, fromY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, t += 1000, MotionEvent.ACTION_MOVE, 150, (fromY + toY) / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, t += 1000, MotionEvent.ACTION_MOVE, 150, toY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, t += 1000, MotionEvent.ACTION_UP, 150, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggingUpTwoItemsPicksTheThirdItem() {
        // From y 250 to 50 is 200 px up, two items of 100 px, so the wheel steps from 0 to 1 to 2
        // and each step is reported.
        drag(250, 50);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("[started, 0->1, 1->2, finished at 2]", events.toString());
    }

    @Test
    public void cyclicWheelWrapsFromFirstToLastItem() {
        wheel.setCyclic(true);
        // 100 px down from item 0 is one item back; with cyclic on it wraps to the last item, 9.
        drag(250, 350);
        assertEquals(9, wheel.getCurrentItem());
        events.clear();
        wheel.setCyclic(false);
        // Non-cyclic again, a 200 px drag up from the last item leaves it at 9, as there is no
        // item after it.
        drag(250, 50);
        assertEquals(9, wheel.getCurrentItem());
    }
}
