/*
 * Drives a private chat through the app from its start. After a phone login and the IM login that
 * follows it, the tribe tab opens user 10001's profile, and its chat button opens a chat where one
 * message is sent. Back on the tribe tab, the session list shows that conversation as one row, and
 * tapping the row opens a new chat with the same user.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** Private chat with a user, opened from their profile and again from the tribe tab's sessions. */
@RunWith(RobolectricTestRunner.class)
public class C2CChatTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void chatFromAProfileShowsInTheTribeTabSessions() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.login(server, main, "13800000303");
        // a chat message goes out through the IM login that follows the app's login (its token is asked for then)
        String self = AccountManager.getUserId();
        // Sending needs the IM login to be finished as the same user, so the test waits until the
        // IM login user equals the app's user id.
        await(() -> self.equals(TIMManager.getInstance().getLoginUser()));
        tap(main.findViewById(R.id.bottom_attention));
        await(() -> top() instanceof TribeFragment);
        TribeFragment tribe = (TribeFragment) top();

        PageNavigator.openUserProfile(main, "10001", tribe);
        await(() -> top() instanceof PersonalCenterFragment && ((PersonalCenterFragment) top()).personalInfo != null);
        PersonalCenterFragment profile = (PersonalCenterFragment) top();
        tap(profile.getView().findViewById(R.id.personal_center_chat_btn));
        await(() -> top() instanceof C2CChatFragment && ((C2CChatFragment) top()).user != null);
        C2CChatFragment chat = (C2CChatFragment) top();
        assertEquals("美食小厨", ((TextView) chat.getView().findViewById(R.id.c2c_chat_title)).getText().toString());

        // The panel's input group holds the text field at child 0 and the send button at child 1,
        // as used below.
        ViewGroup input = ((com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel) chat.getView().findViewById(R.id.c2c_chat_panel)).mInputGroup;
        ((EditText) input.getChildAt(0)).setText("你好");
        tap(input.getChildAt(1));
        // The message is read back from the IM conversation with 10001, not from the screen.
        assertEquals("你好", TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10001").getLastMsg().getText());

        tap(chat.getView().findViewById(R.id.c2c_chat_back));
        await(() -> top() == profile);
        tap(profile.getView().findViewById(R.id.personal_center_back_btn));
        SessionPanel sessions = tribe.getView().findViewById(R.id.tribe_session);
        // Closing the profile returns to the same tribe fragment, whose session panel must then
        // hold exactly one row.
        await(() -> top() == tribe && sessions.getChildCount() == 1);
        assertEquals("美食小厨\n你好", ((TextView) sessions.getChildAt(0)).getText().toString());
        tap(sessions.getChildAt(0));
        // The row opens a fresh chat fragment, so the earlier one is excluded and the test waits
        // until its user is loaded.
        await(() -> top() instanceof C2CChatFragment && top() != chat && ((C2CChatFragment) top()).user != null);
        assertEquals("10001", ((C2CChatFragment) top()).chatId);
    }
}
