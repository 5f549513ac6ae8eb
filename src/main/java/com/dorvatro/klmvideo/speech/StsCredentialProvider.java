/*
 * Supplies temporary STS credentials to the OSS SDK by fetching them synchronously from the app's
 * token endpoint. Each call builds a new OkHttp client whose cookies come from a
 * PersistentCookieStore tied to the token request, then sends a GET with the app's user agent. On
 * a 200 reply it parses the JSON body into an OSSFederationToken. Any exception, non-200 status,
 * empty body or missing data leaves the result null.
 */
package com.dorvatro.klmvideo.speech;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.PersistentCookieStore;
import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.BaseNetBean;
import com.dorvatro.klmvideo.request.AudioTokenRequest;
import com.dorvatro.klmvideo.resultbean.STSTokenResultBean;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;

class StsCredentialProvider extends OSSFederationCredentialProvider {

    final AudioUploader audioUploader;

    StsCredentialProvider(AudioUploader audioUploader) {
        this.audioUploader = audioUploader;
    }

    @Override
    public OSSFederationToken getFederationToken() {

        // A fresh client per call, so the cookie handler set below applies only to this request.
        OkHttpClient client = new OkHttpClient();

        BaseNetBean request = new AudioTokenRequest();

        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(KLMApplication.getInstance(), request);
        // ACCEPT_ALL lets the store keep every cookie that the token response sets.
        CookieManager cookieManager = new CookieManager(persistentCookieStore, CookiePolicy.ACCEPT_ALL);
        client.setCookieHandler(cookieManager);

        OSSFederationToken token = null;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("User-Agent", KLMApplication.getUserAgent());
            requestBuilder.url(request.getUrl());

            Request req = requestBuilder.build();

            try {
                // execute blocks the calling thread until the response arrives.
                Response responseStr = client.newCall(req).execute();
                if (responseStr.code() == 200) {
                    String responseBody = responseStr.body().string();
                    if (!TextUtils.isEmpty(responseBody)) {
                        STSTokenResultBean resultBean = JSON.parseObject(responseBody, STSTokenResultBean.class);
                        if (resultBean != null && resultBean.data != null) {
                            // The four fields are passed in the constructor's order: key id,
                            // secret, security token and expiration.
                            token = new OSSFederationToken(resultBean.data.AccessKeyId, resultBean.data.AccessKeySecret, resultBean.data.SecurityToken, resultBean.data.Expiration);
                        }
                    }
                } else {
                    // Bodies of non-200 replies are closed without being read, which frees the
                    // connection.
                    responseStr.body().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception ignore) {
        }

        return token;
    }
}
