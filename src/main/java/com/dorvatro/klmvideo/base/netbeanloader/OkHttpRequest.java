/*
 * Runs one HTTP call per startRequest on a new worker thread with OkHttp and reports the outcome
 * through IHttpRequestCallback.onRequsetComplete with a result code. startRequest checks its
 * input, records the tag, callback and bean, and starts a RequestThread that copies them. run
 * calls doRequest, which builds a GET, a form POST, a JSON POST or a multipart upload, executes it
 * and reports success itself. A 410 answer updates the shared BaseNetBean.TIMESTAMP offset,
 * reloads the parameters from the callback and is tried once more; any other failure is reported
 * by run with the code doRequest returned.
 */
package com.dorvatro.klmvideo.base.netbeanloader;

import android.content.Context;
import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.BaseNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.INetBean;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OkHttpRequest implements IHttpRequest {
    private INetBean netBean;
    private int mTag;
    private IHttpRequestCallback mCallback;
    private Context context;
    /**
     * Media type given to the uploaded file part of a multipart POST.
     */
    private final static MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png; charset=utf-8");

    /**
     * The context is used for each request's cookie store and for the bean's User-Agent.
     */
    public OkHttpRequest(Context context) {
        this.context = context;
    }

    /**
     * Writes the URL, each parameter as name:value on its own line, and the response, only when
     * Profile reports a debug build; body must be non-null, and its one caller passes the text of
     * a 200 response.
     */
    private void logRequest(String url, String body, List<NameValuePair> mParams) {
        if (!Profile.isDebug()) {
            return;
        } else {
            StringBuilder sb = new StringBuilder();
            for (NameValuePair nv : mParams) {
                sb.append(nv.getName());
                sb.append(":");
                sb.append(nv.getValue());
                sb.append("\n");
            }
            if (body.length() > 250) {
                body = body.substring(0, 250);
            }
            Logger.info(url + " \n parameter:{\n " + sb + "} response: " + body);
        }
    }

    /**
     * The buffer is sized from the file length. On any exception null is returned.
     */
    public static byte[] readFileBytes(File file) {
        byte[] buffers = new byte[(int) file.length()];
        try (FileInputStream fis = new FileInputStream(file)) {
            fis.read(buffers);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return buffers;
    }

    /**
     * Returns at once in every case: a null callback drops the request silently, an empty URL or
     * null parameter list is reported as failure code 1 on the caller's thread, and anything else
     * is reported later from the worker thread. httpPost picks POST over GET and uploadFile
     * switches a POST to multipart. netBean must be non-null, since the thread's constructor reads
     * its body.
     */
    @Override
    public void startRequest(String url, List<NameValuePair> mParams, IHttpRequestCallback callback,
                             boolean httpPost, int tag, boolean mSaveMainIds, boolean mGetMainIds, File uploadFile, BaseNetBean netBean) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(url) || mParams == null) {
            callback.onRequsetComplete(false,
                    1, null,
                    tag);
            return;
        }
        // The thread takes its own copies of these, so a later call on the same instance doesn't
        // change where an earlier request reports.
        mTag = tag;
        mCallback = callback;
        this.netBean = netBean;
        new RequestThread(url, mParams, httpPost, mSaveMainIds, mGetMainIds, uploadFile, netBean).start();
    }

    class RequestThread extends Thread {
        private String url;
        private List<NameValuePair> mParams;
        private boolean isPost;
        private boolean withCookie;
        private boolean extraFlag;
        private File uploadFile;
        /**
         * JSON text from the bean; when it is not empty and there is no upload file, a POST sends
         * it instead of the parameters.
         */
        private String body = "";
        private OkHttpClient client;
        private final int mTag = OkHttpRequest.this.mTag;
        private final IHttpRequestCallback mCallback = OkHttpRequest.this.mCallback;
        private final INetBean netBean = OkHttpRequest.this.netBean;

        RequestThread(String url, List<NameValuePair> mParams, boolean httpPost, boolean mSaveMainIds, boolean mGetMainIds, File uploadFile, BaseNetBean netBean) {

            // A fresh client per request: its cookie handler keeps cookies in a
            // PersistentCookieStore tied to this bean and accepts all of them, and connecting
            // gives up after 5 seconds.
            client = new OkHttpClient();
            CookieManager cookiesManager = new CookieManager(new PersistentCookieStore(context, netBean), CookiePolicy.ACCEPT_ALL);
            client.setCookieHandler(cookiesManager);
            client.setConnectTimeout(5, TimeUnit.SECONDS);

            this.url = url;
            this.mParams = mParams;
            this.uploadFile = uploadFile;
            this.isPost = httpPost;
            this.withCookie = mSaveMainIds;
            this.extraFlag = mGetMainIds;
            this.body = netBean.body;
        }

        /**
         * The bean used for the User-Agent is the one this request was started with.
         */
        private int doRequest() {
            // Return values: 2 for a file that cannot be read or any exception while building or
            // executing the call, the HTTP status for any non-200 answer, and 4 once a 200 answer
            // has been handed to the callback, whether its body was empty or not.
            String urlToUse = url;
            Response response = null;
            int code;
            try {
                Request request = null;
                // Only the file-upload branch uses this builder; the form type makes each added
                // part a form field.
                MultipartBuilder requestBody = new MultipartBuilder();
                requestBody.type(MultipartBuilder.FORM);
                Call call;
                if (this.isPost) {
                    if (uploadFile != null) {
                        byte[] fileBytes = readFileBytes(uploadFile);
                        if (fileBytes == null) {
                            return 2;
                        }
                        RequestBody body = RequestBody.create(MEDIA_TYPE_PNG, fileBytes);
                        // Each parameter becomes a text form part, followed by the file as the
                        // part named image.
                        for (NameValuePair nv : mParams) {
                            requestBody.addFormDataPart(nv.getName(), nv.getValue());
                        }
                        Request.Builder postBoolderWithFile = new Request.Builder();
                        postBoolderWithFile.url(urlToUse);
                        requestBody.addFormDataPart("image", "bb.png", body);
                        postBoolderWithFile.post(requestBody.build());
                        postBoolderWithFile.addHeader("User-Agent", netBean.getUserAgent(context));
                        request = postBoolderWithFile.build();
                        call = client.newCall(request);
                    } else if (!TextUtils.isEmpty(body)) {
                        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

                        Request.Builder jsonPostBuilder = new Request.Builder();
                        jsonPostBuilder.url(urlToUse);
                        jsonPostBuilder.post(bodyRequest);
                        jsonPostBuilder.addHeader("User-Agent", netBean.getUserAgent(context));
                        request = jsonPostBuilder.build();
                        call = client.newCall(request);
                    } else {
                        // Plain POST: the parameters are form-url-encoded into the body.
                        FormEncodingBuilder bodyRequestBuilder = new FormEncodingBuilder();
                        for (NameValuePair nv : mParams) {
                            bodyRequestBuilder.add(nv.getName(), nv.getValue());
                        }
                        Request.Builder builder_2 = new Request.Builder();
                        builder_2.url(urlToUse);
                        builder_2.post(bodyRequestBuilder.build());
                        builder_2.addHeader("User-Agent", netBean.getUserAgent(context));
                        request = builder_2.build();
                        call = client.newCall(request);
                    }
                } else {
                    // Parameters go into the query string, skipping any whose value is null, and
                    // the last character is dropped: with a=1, b=null, c=2 the loop builds
                    // url?a=1&c=2& and the substring gives url?a=1&c=2. If every value is null
                    // only url? is built and trimming leaves the bare url.
                    if (mParams != null && mParams.size() > 0) {
                        urlToUse += "?";
                        for (NameValuePair nv : mParams) {
                            if (nv.getValue() == null) {
                                continue;
                            }
                            urlToUse += nv.getName() + "=" + nv.getValue() + "&";
                        }
                        urlToUse = urlToUse.substring(0, urlToUse.length() - 1);
                    }
                    Request.Builder builder = new Request.Builder();
                    builder.url(urlToUse);
                    builder.addHeader("User-Agent", netBean.getUserAgent(context));
                    request = builder.build();
                    call = client.newCall(request);
                }
                // execute blocks this worker thread until the response arrives or the call fails;
                // a failure lands in the catch and returns 2.
                response = call.execute();
                code = response.code();
            } catch (Exception e) {
                Logger.error("Error while requesting url: " + urlToUse);
                e.printStackTrace();
                return 2;
            }
            // 410: the body carries the server time; store the offset to local time and reload the params
            if (code == 410) {
                try {
                    // The offset is server seconds minus local seconds: a body of 1000.5 read
                    // while the local clock is at 990 s stores 10. The reloaded list replaces
                    // mParams, so the retry in run sends it; if parsing or reloading throws, the
                    // exception is ignored and 410 is still returned.
                    byte[] serverTimeBytes = response.body().bytes();
                    String serverTimeText = new String(serverTimeBytes);
                    String[] parts = serverTimeText.split(".");
                    long time = 0;
                    if (parts.length == 2) {
                        time = Long.parseLong(parts[0]);
                        time -= System.currentTimeMillis() / 1000;
                    } else {
                        time = (long) Double.parseDouble(serverTimeText);
                        time -= System.currentTimeMillis() / 1000;
                    }
                    BaseNetBean.TIMESTAMP = time;
                    mParams = mCallback.reloadParams(mTag);
                } catch (Exception e) {
                }
                return code;
            }
            if (code != 200) {
                Logger.error("jdoe", "network error, code is " + code + "\n" + url);
                try {
                    // The body of a failed answer is closed to release the connection; the
                    // callback is not called here, run reports the status.
                    response.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return code;
            }
            try {
                // string() reads the whole body; the callback gets it with code 4, or gets code 5
                // and null when it is empty, and both cases return 4 so run treats the request as
                // done.
                String body = response.body().string();
                logRequest(url, body, mParams);

                if (!TextUtils.isEmpty(body)) {
                    if (mCallback != null) {
                        mCallback.onRequsetComplete(true, 4, body, mTag);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onRequsetComplete(true, 5, null, mTag);
                    }
                }
                code = 4;
                return code;
            } catch (IOException e) {
                e.printStackTrace();
                return 2;
            }
        }


        @Override
        public void run() {
            int result = -1;
            for (int i = 0; i <= 0; i++) {
                result = doRequest();
                if (result == 4) {
                    break;
                }
                // retry once after the time offset was refreshed
                if (result == 410) {
                    result = doRequest();
                }
            }
            if (result != 4 && mCallback != null) {
                mCallback.onRequsetComplete(false, result, null, mTag);
            }
        }
    }

}
