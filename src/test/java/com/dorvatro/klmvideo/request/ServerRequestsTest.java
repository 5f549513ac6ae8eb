/*
 * Sends request beans through a loader from BeanLoaderFactory to a LocalServer started for each
 * test, and checks the parsed answers. load registers a callback that keeps the HTTP result, calls
 * loadHttp, then runs the main looper until that callback has fired; cache results are ignored.
 * The test's steps depend on their order: a comment is refused before login, the login code the
 * server generated is read from its store, the mobile login succeeds, and the same comment is then
 * accepted and listed under the logged-in user.
 */
package com.dorvatro.klmvideo.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;
import com.dorvatro.klmvideo.resultbean.LoginResultBean;
import com.dorvatro.klmvideo.resultbean.MobileLoginCodeResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** Request beans sent through the app's own loader to the local server; results reach the callback. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <T> T load(KlmNetBean bean) throws InterruptedException {
        // Single-element arrays let the anonymous callback write results that load reads after the
        // wait.
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        IBeanLoader loader = BeanLoaderFactory.create(RuntimeEnvironment.getApplication());
        loader.setCallback(new IBeanLoader.ILoadCallback<Object>() {
            @Override
            public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object bean) {
                result[0] = bean;
                done[0] = true;
            }

            @Override
            public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object bean) {
            }
        });
        loader.loadHttp(bean);
        // Up to 500 rounds of a 10 ms sleep followed by running all pending main-looper tasks, for
        // about 5 s. The loop ends as soon as onHttpComplete has set done.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The bean's class name in the message shows which request timed out. A callback that
        // delivered null fails here too.
        assertNotNull(bean.getClass().getSimpleName() + " got no result", result[0]);
        // The cast is unchecked. A result of another type than the caller's variable throws
        // ClassCastException at the assignment, not here.
        return (T) result[0];
    }

    @Test
    public void beansReachTheServerAndItsAnswersTheCallbacks() throws Exception {
        LabelResultBean channels = load(new ChannelListRequest());
        assertEquals(4, channels.data.channels.size());

        // Sent before any login, the comment gets code -100 instead of 0.
        AddCommentResultBean refused = load(new AddCommentRequest("20003", "好看", "", 0));
        assertEquals(-100, refused.code);

        String mobile = "13900000003";
        MobileLoginCodeResultBean sent = load(new SendLoginCodeRequest(mobile, "", ""));
        assertEquals(0, sent.code);
        String code;
        // Locks the server's store while reading the code it recorded for this mobile number in
        // answer to the send-code request.
        synchronized (server.store) {
            code = server.store.loginCodes.get(mobile);
        }
        LoginResultBean login = load(new LoginByMobileRequest(mobile, code));
        assertEquals(0, login.code);

        AddCommentResultBean added = load(new AddCommentRequest("20003", "好看", "", 0));
        assertEquals(0, added.code);
        // Asks for page 1 with 10 per page. The comment just added must come first.
        CommentListResultBean list = load(new CommentListRequest("20003", null, 1, 10));
        assertEquals("好看", list.data.comments.get(0).content);
        // The comment's author id matches the id the login answer returned, so it was added as the
        // logged-in user.
        assertEquals(login.data.user.id, list.data.comments.get(0).getUser().id);
    }
}
