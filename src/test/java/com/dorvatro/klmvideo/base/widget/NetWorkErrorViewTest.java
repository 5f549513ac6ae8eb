package com.dorvatro.klmvideo.base.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.dorvatro.klmvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The state page of every list (a channel feed and the other feeds): after a failed load a tap retries
 * through the page's refresh listener and shows loading again; a tap on an empty result does
 * not retry; setGone hides it once data is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkErrorViewTest {

    @Test
    public void onlyTheErrorStateRetriesOnTap() {
        final int[] retries = {0};
        NetWorkErrorView view = new NetWorkErrorView(RuntimeEnvironment.getApplication());
        view.setonRefreshClickListener(new NetWorkErrorView.RefreshClickListener() {
            @Override
            public void onRefreshClick() {
                retries[0]++;
            }
        });

        view.setResultIsEmpty(R.drawable.no_anything, "没有关注");
        view.performClick();
        assertEquals(0, retries[0]);

        view.setShowNetWorkError();
        view.performClick();
        assertEquals(1, retries[0]);
        assertEquals(RuntimeEnvironment.getApplication().getText(R.string.loading_data).toString(),
                ((android.widget.TextView) view.getChildAt(1)).getText().toString());
        // Loading again: a second tap before the answer does not send a second request.
        view.performClick();
        assertEquals(1, retries[0]);

        view.setGone();
        assertEquals(View.GONE, view.getVisibility());
    }
}
