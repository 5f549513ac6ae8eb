/*
 * Checks the clan owner's flow against a local server and the IM SDK. Before the app opens the
 * room, the helpers set up the IM side: this user joins "g_1" with role 400 and user "10002" joins
 * with role 200, then posts a message under a nickname. The test then goes through the Tribe tab
 * into the room and checks the title, the chat line, the session row and the owner's own name
 * card. It opens the members page, sets the member's role through a popup and a confirm dialog,
 * and kicks them. Each step waits on IM group state or views rather than on callbacks.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import server.LocalServer;

/**
 * The clan owner's side of the chat room: own name card, a member's card, set role and kick;
 * the room and its row in the Tribe tab under the group's name, a chat line under its
 * sender's nickname.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanTest {
    /**
     * Started once for the class and shared by its only test.
     */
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
     * Drops both outcomes, so the helpers neither wait for nor check the login, join or profile
     * calls they make.
     */
    private static final TIMCallBack IGNORE = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess() {
        }
    };

    /** The IM service's side: this user joined the group from their own device and holds this role. */
    private static void imMember(String user, String groupId, int role) {
        TIMManager im = TIMManager.getInstance();
        String current = im.getLoginUser();
        im.login(user, "", IGNORE);
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", IGNORE);
        im.login(current, "", IGNORE);
        // Runs after switching back, so the role is set as the app's user rather than as the
        // member.
        TIMGroupManager.getInstance().setMemberRole(groupId, user, role);
    }

    /** The IM service's side: this user's app gave their nickname and they said text in the group. */
    private static void imSays(String user, String nickname, String groupId, String text) {
        TIMManager im = TIMManager.getInstance();
        String current = im.getLoginUser();
        im.login(user, "", IGNORE);
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Tag_Profile_IM_Nick", nickname);
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, IGNORE);
        im.getConversation(TIMConversationType.Group, groupId).sendMessage(text, null);
        im.login(current, "", IGNORE);
    }

    /** Whether a text view under view shows this text. */
    private static boolean shows(View view, String text) {
        // Depth-first search with exact text equality, so a multi-line text such as "吃货联盟\n大家好"
        // must match the whole view text. The instanceof test in the loop condition skips the loop
        // for views that are not groups.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Lays the list out as on screen and returns the row of this member. */
    private static View memberRow(GroupMemberFragment members, String userId) {
        RecyclerView list = members.mRecyclerView;
        // Without a measure and layout pass at a fixed 1080x1920, the list has no child rows to
        // search. Rows are matched by their tag, and null is returned when the member's row is not
        // laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof TIMGroupMemberProfile && userId.equals(((TIMGroupMemberProfile) tag).getUserId())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View firstClan() {
        // Returns null if the list is empty; the test waits for exactly one clan before calling
        // this.
        RecyclerView clans = top().getView().findViewById(R.id.tribe_rec_list);
        clans.measure(0, 0);
        clans.layout(0, 0, 1080, 1920);
        return clans.getChildAt(0);
    }

    @Test
    public void ownerSetsAMembersRoleAndKicksThem() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.login(server, main, "13800000305");
        String self = AccountManager.getUserId();
        // Waits for the IM login to match the app's user, so the helpers below save and restore
        // that user.
        await(() -> self.equals(TIMManager.getInstance().getLoginUser()));
        imMember(self, "g_1", 400);
        imMember("10002", "g_1", 200);
        imSays("10002", "Travel Tom", "g_1", "大家好");

        tap(main.findViewById(R.id.bottom_attention));
        await(() -> top() instanceof TribeFragment && ((TribeFragment) top()).mData.size() == 1);
        TribeFragment tribe = (TribeFragment) top();
        tap(firstClan());
        await(() -> top() instanceof GroupChatParent && ((GroupChatParent) top()).role == 400);
        GroupChatParent room = (GroupChatParent) top();
        await(() -> "吃货联盟".equals(room.titleView.getText().toString()));
        await(() -> shows(room.getView(), "Travel Tom: 大家好"));
        await(() -> shows(tribe.sessionPanel, "吃货联盟\n大家好"));
        TIMGroupManager.Group group = TIMGroupManager.getInstance().findGroup("g_1");
        // The owner's name card in the group must equal the app's own nickname.
        assertEquals(AccountManager.getUserNickName(), group.members.get(self).getNameCard());

        room.mViewPager.setCurrentItem(2);
        // The members page is the fragment at index 2, the same index the pager was moved to.
        GroupMemberFragment members = (GroupMemberFragment) room.mFragments.get(2);
        await(() -> members.getView() != null && memberRow(members, "10002") != null);
        tap(memberRow(members, "10002"));
        View card = room.getView().findViewById(R.id.gc_user_info);
        await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Travel Tom", room.user.nickName);

        tap(room.getView().findViewById(R.id.gc_set_position));
        // Picks the first position option from the popup, then confirms in the dialog; the
        // member's role should move from 200 to 300.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gc_set_position1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        await(() -> group.members.get("10002").getRole() == 300);

        tap(room.getView().findViewById(R.id.gc_kick));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        // After the kick is confirmed, the member is gone from the IM group and the card is
        // hidden; the row then has to leave the laid-out list.
        await(() -> !group.members.containsKey("10002") && card.getVisibility() != View.VISIBLE);
        await(() -> memberRow(members, "10002") == null);
    }
}
