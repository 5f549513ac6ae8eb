package com.dorvatro.klmvideo.ui.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dorvatro.klmvideo.item.FootViewItemInfo;
import com.dorvatro.klmvideo.item.LabelLinkItemInfo;
import com.dorvatro.klmvideo.item.LocalVideoPlainItemInfo;
import com.dorvatro.klmvideo.viewholder.HotLinkViewHolder;
import com.dorvatro.klmvideo.viewholder.LabelLinkViewHolder;
import com.dorvatro.klmvideo.viewholder.LocalVideoHolder;
import com.dorvatro.klmvideo.viewholder.LocalVideoViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The item types the hot list and the local-video picker put in their lists pick the holder that
 * shows them: the hot list's small links (showType 1, live, special) and large links, and the
 * picker's video cells and its placeholder when the device has no videos.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterItemTypeTest {

    @Test
    public void itemTypesPickTheirHolders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);

        HotAdapter hot = new HotAdapter(activity);
        assertTrue(hot.onCreateViewHolder(parent, new LabelLinkItemInfo().getItemType()) instanceof LabelLinkViewHolder);
        assertTrue(hot.onCreateViewHolder(parent, new HotAdapter.LinkItem().getItemType()) instanceof HotLinkViewHolder);

        LocalVideoAdapter local = new LocalVideoAdapter(activity);
        assertTrue(local.onCreateViewHolder(parent, new LocalVideoPlainItemInfo().getItemType()) instanceof LocalVideoHolder);
        assertTrue(local.onCreateViewHolder(parent, new FootViewItemInfo().getItemType()) instanceof LocalVideoViewHolder);
    }
}
