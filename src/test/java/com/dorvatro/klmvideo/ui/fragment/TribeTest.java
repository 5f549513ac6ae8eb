/*
 * Logs in, waits for the IM login, then joins the first recommended clan from the tribe tab and
 * checks its room. The room must have three pages, a playlist with at least two entries, and a
 * members page that lists a member put straight into the IM group manager's state. The room's more
 * menu is then used to quit, which must return to the tribe tab and remove the logged-in user from
 * the group's members. One local server serves the whole class.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/** The tribe tab's recommended clans and joining one; its room: playlist and members tabs, quitting the clan. */
@RunWith(RobolectricTestRunner.class)
public class TribeTest {
    private static final String GROUP = "g_1";
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Depth-first search that returns the first RecyclerView at or below view, checking the view
     * before its children in order. A view that is neither a RecyclerView nor a ViewGroup ends the
     * loop at once, so the result is null when nothing matches.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void joinARecommendedClanAndOpenItsRoom() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.login(server, main, "13800000104");
        // a clan's room is joined through the IM login that follows the app's login (its token is asked for then)
        String self = AccountManager.getUserId();
        await(() -> self.equals(TIMManager.getInstance().getLoginUser()));
        tap(main.findViewById(R.id.bottom_attention));
        // Lets 2000 ms of app time pass before waiting on the tab's data.
        AppTestSupport.advance(2000);
        await(() -> top() instanceof TribeFragment && !((TribeFragment) top()).mData.isEmpty());
        TribeFragment tribe = (TribeFragment) top();
        RecyclerView clans = tribe.getView().findViewById(R.id.tribe_rec_list);
        // Loaded data is not enough, because the row views must exist before the first one can be
        // tapped.
        await(() -> clans.getChildCount() > 0);
        tap(clans.getChildAt(0).findViewById(R.id.item_tribe_list_root));

        await(() -> top() instanceof GroupChatParent && top().getView() != null);
        GroupChatParent room = (GroupChatParent) top();
        // Three pages are expected; index 1 holds the playlist and index 2 the members.
        assertEquals(3, room.mFragments.size());
        RecyclerView playlist = recycler(room.mFragments.get(1).getView());
        await(() -> playlist.getAdapter() != null && playlist.getAdapter().getItemCount() >= 2);
        GroupMemberFragment members = (GroupMemberFragment) room.mFragments.get(2);
        // The member is put in while holding the group manager's monitor, the same lock the final
        // check takes.
        synchronized (TIMGroupManager.getInstance()) {
            TIMGroupManager.getInstance().findGroup(GROUP).members.put("10001", new TIMGroupMemberInfo("10001"));
        }
        // Shows the members page; its data is then awaited until it lists 10001 as a member
        // profile.
        room.mViewPager.setCurrentItem(2);
        await(() -> members.mData.stream().anyMatch(m -> m.getData() instanceof TIMGroupMemberProfile
                && "10001".equals(((TIMGroupMemberProfile) m.getData()).getUserId())));

        tap(room.getView().findViewById(R.id.group_chat_more));
        // The more button opens a dialog, and the latest dialog's list is taken as the menu.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.session_pop_list);
        shadowOf(menu).populateItems();
        // populateItems above fills the list, so position 0 has a child; the click must report as
        // handled and is expected to quit the clan.
        assertTrue(menu.performItemClick(menu.getChildAt(0), 0, 0));
        await(() -> top() instanceof TribeFragment);
        // Quitting must drop the current IM user from the group's member map.
        synchronized (TIMGroupManager.getInstance()) {
            assertFalse(TIMGroupManager.getInstance().findGroup(GROUP).members.containsKey(TIMManager.getInstance().getLoginUser()));
        }
    }
}
