/*
 * Builds a RefreshLayout around an EndlessRecyclerView of twenty 100-pixel rows in a 480 by 800
 * content area, and records each listener callback in events in the order it fires. Touch gestures
 * are built by hand and dispatched to the layout, and time moves through the main looper's shadow
 * so animations and posted work finish. The refresh tests compare the recorded callbacks and the
 * refreshing state after a long and a short pull. The load-more test scrolls past the end of the
 * list and checks that the listener ran once and the list is marked loaded.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A channel feed's pull to refresh and load more: a list in a RefreshLayout; pulling it down
 * past the trigger distance shows the header and calls the page's refresh listener (after its
 * prepare step), setRefreshing(false) ends it; a short pull does not refresh; scrolling the list
 * to its end asks its load-more listener for the next page once until setLoaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshLayoutTest {
    private RefreshLayout refreshLayout;
    private EndlessRecyclerView list;
    /**
     * Shared log of callbacks; the tests compare its toString form, such as [prepare, refresh].
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        refreshLayout = new RefreshLayout(activity);
        list = new EndlessRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Twenty rows of 100 pixels make 2000 pixels of content, more than the 800-pixel height,
        // so the list can scroll and has an end to reach.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        refreshLayout.addView(list);
        // A fixed 480 by 800 size gives the layout definite dimensions under Robolectric.
        activity.setContentView(refreshLayout, new ViewGroup.LayoutParams(480, 800));
        refreshLayout.setOnRefreshListener(new SimpleRefreshListener() {
            @Override
            public void onPrepareRefresh() {
                events.add("prepare");
            }

            @Override
            public void onRefresh() {
                events.add("refresh");
            }

            @Override
            public void onRefreshStop() {
                events.add("stop");
            }
        });
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                events.add("load more");
            }
        });
        // Draining the main looper runs layout and the first binds before any test touches the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down at fromY, ten moves in even steps 16 ms apart in event time, and an up at toY,
     * then runs one second of main-looper time. For example, pull(100, 600) moves through 150, 200
     * and so on up to 600.
     */
    private void pull(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void pullingDownPastTheTriggerRefreshesTheList() {
        // A 500-pixel pull; the listener gets prepare before refresh.
        pull(100, 600);
        assertEquals("[prepare, refresh]", events.toString());
        assertTrue(refreshLayout.isRefreshing());

        // Ending the refresh hides the header container and reports stop.
        refreshLayout.setRefreshing(false);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(refreshLayout.isRefreshing());
        assertEquals(View.GONE, refreshLayout.headViewContainer.getVisibility());
        assertEquals("[prepare, refresh, stop]", events.toString());
    }

    @Test
    public void shortPullDoesNotRefresh() {
        // An 80-pixel pull stays below the trigger distance, so no callback runs.
        pull(100, 180);
        assertEquals("[]", events.toString());
        assertFalse(refreshLayout.isRefreshing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() {
        // Scrolls to the last row and then 10 pixels further, each scroll followed by five seconds
        // of looper time.
        list.smoothScrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        list.smoothScrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("[load more]", events.toString());
        // A single load more in events, with the list now reporting itself loaded, shows it asked
        // once.
        assertTrue(list.getLoaded());
    }
}
