/*
 * Exercises the request layer against a local server started fresh for each test. load builds a
 * loader from BeanLoaderFactory, sets a Recorder as its callback and starts a network or cache
 * load. It then polls, draining the main looper, until an answer is recorded, and fails if any
 * answer came off the main thread. The first two tests compare network results with the served
 * channel list and with what a later cache load returns, including after a failed network load.
 * The last test starts two requests on one OkHttpRequest and checks that each answer reaches its
 * own callback with its own tag.
 */
package com.dorvatro.klmvideo.base.netbeanloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.BaseNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.INetBean;
import com.dorvatro.klmvideo.request.ChannelListRequest;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.LocalServer;

/**
 * The request pipeline every screen stands on: a bean goes through BeanLoaderFactory and
 * OkHttpRequest to the local server, is parsed by its parseJson, stored in its cache file and
 * reported on the main thread; loadCache gives back what the last load stored.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanLoaderFactoryTest {
    private LocalServer server;

    /** Records the last answer and whether every answer came on the main thread. */
    static final class Recorder<T> implements IBeanLoader.ILoadCallback<T> {
        /**
         * Null until the first answer; load stops polling once it is set.
         */
        IBeanLoader.LOAD_STATE state;
        T result;
        /**
         * Starts true and is ANDed with each answer's thread check, so one answer off the main
         * thread leaves it false for good.
         */
        boolean onMainThread = true;

        @Override
        public void onHttpComplete(IBeanLoader.LOAD_STATE state, T result) {
            record(state, result);
        }

        @Override
        public void onCacheComplete(IBeanLoader.LOAD_STATE state, T result) {
            record(state, result);
        }

        /**
         * Both callbacks share this, so either kind of answer is checked and stored the same way;
         * a later answer overwrites an earlier one.
         */
        private void record(IBeanLoader.LOAD_STATE state, T result) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            this.state = state;
            this.result = result;
        }
    }

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static <T> Recorder<T> load(BaseNetBean request, boolean cache) throws InterruptedException {
        Recorder<T> recorder = new Recorder<>();
        IBeanLoader loader = BeanLoaderFactory.create(KLMApplication.getInstance());
        loader.setCallback(recorder);
        if (cache) {
            loader.loadCache(request);
        } else {
            loader.loadHttp(request);
        }
        // Up to 500 rounds of 20 ms, about 10 seconds; each round idles the main looper so answers
        // posted there run. On timeout state stays null and the caller's asserts fail.
        for (int i = 0; i < 500 && recorder.state == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(recorder.onMainThread);
        return recorder;
    }

    /**
     * Flattens the channels into id:name pairs, so a channel with id 3 named News gives 3:News,
     * and two results compare as plain strings.
     */
    private static String names(LabelResultBean bean) {
        StringBuilder sb = new StringBuilder();
        for (LabelResultBean.Data.Channel channel : bean.data.channels) {
            sb.append(channel.id).append(':').append(channel.name).append(',');
        }
        return sb.toString();
    }

    @Test
    public void loadHttpDeliversTheParsedAnswerAndLoadCacheGivesItBack() throws Exception {
        Recorder<LabelResultBean> http = load(new ChannelListRequest(), false);
        assertEquals(IBeanLoader.LOAD_STATE.LOAD_SUCCESS, http.state);
        assertEquals(0, http.result.code);
        JSONArray served = server.store.content.getJSONArray("channels");
        assertEquals(served.size(), http.result.data.channels.size());
        assertEquals(served.getJSONObject(0).getString("name"), http.result.data.channels.get(0).name);

        Recorder<LabelResultBean> cache = load(new ChannelListRequest(), true);
        assertEquals(IBeanLoader.LOAD_STATE.LOAD_SUCCESS, cache.state);
        assertEquals(names(http.result), names(cache.result));
    }

    @Test
    public void aFailedLoadReportsFailureAndKeepsTheStoredCache() throws Exception {
        // The assert relies on there being no cache for this bean before any network load in this
        // test.
        assertEquals(IBeanLoader.LOAD_STATE.LOAD_FAILED, load(new ChannelListRequest(), true).state);
        String stored = names(BeanLoaderFactoryTest.<LabelResultBean>load(new ChannelListRequest(), false).result);

        // Uses the real request's cache file name with a path the server does not serve, so the
        // failed load shares the stored cache.
        ChannelListRequest missing = new ChannelListRequest() {
            @Override
            public String getUrlPath() {
                return "/channel/noSuchPath";
            }

            @Override
            public String getCacheFileName() {
                return ChannelListRequest.class.getSimpleName();
            }
        };
        Recorder<LabelResultBean> failed = load(missing, false);
        assertEquals(IBeanLoader.LOAD_STATE.LOAD_FAILED, failed.state);
        // A failed load gives a null result, and the cache read afterwards must still hold the
        // channels stored earlier.
        assertNull(failed.result);
        assertEquals(stored, names(BeanLoaderFactoryTest.<LabelResultBean>load(new ChannelListRequest(), true).result));
    }

    /** Records "callback:tag" for each answer. */
    private static IHttpRequestCallback answerTo(List<String> answers, int callback) {
        return new IHttpRequestCallback() {
            @Override
            public void onRequsetComplete(boolean success, int code, String body, int tag) {
                answers.add(callback + ":" + tag);
            }

            @Override
            public List<NameValuePair> reloadParams(int tag) {
                return null;
            }
        };
    }

    @Test
    public void twoRequestsStartedOnOneInstanceEachAnswerTheirOwnCallbackAndTag() throws Exception {
        List<String> answers = Collections.synchronizedList(new ArrayList<>());
        // Both requests share one instance to check that concurrent answers are not mixed between
        // callbacks.
        OkHttpRequest http = new OkHttpRequest(KLMApplication.getInstance());
        ChannelListRequest bean = new ChannelListRequest();
        // The method flag comes from the bean, compared with HTTPPOST ignoring case.
        boolean post = INetBean.HTTPPOST.equalsIgnoreCase(bean.getHttpMethod());
        http.startRequest(bean.getUrl(), bean.getParams(), answerTo(answers, 1), post, 1, false, false, null, bean);
        http.startRequest(bean.getUrl(), bean.getParams(), answerTo(answers, 2), post, 2, false, false, null, bean);
        for (int i = 0; i < 500 && answers.size() < 2; i++) {
            Thread.sleep(20);
        }
        // Answers may arrive in either order, so they are sorted first; 1:1 means callback 1 got
        // tag 1.
        Collections.sort(answers);
        assertEquals("[1:1, 2:2]", answers.toString());
    }
}
