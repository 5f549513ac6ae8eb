/*
 * Supplies temporary OSS credentials by fetching them over HTTP on every call. It builds a
 * StsTokenRequest and sends a blocking GET with the app user agent and a cookie store tied to that
 * request. It then parses the JSON into STSTokenResultBean and wraps the key id, secret, security
 * token and expiration in an OSSFederationToken. A non-200 status, an empty body, missing data or
 * any exception yields null.
 */
package com.dorvatro.klmvideo.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.PersistentCookieStore;
import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.BaseNetBean;
import com.dorvatro.klmvideo.request.StsTokenRequest;
import com.dorvatro.klmvideo.resultbean.STSTokenResultBean;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;

class StsCredentialProvider extends OSSFederationCredentialProvider {
    final UploadManager uploadManager;

    StsCredentialProvider(UploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // A fresh client is built on each call and carries only the cookie handler set below.
        OkHttpClient httpclient = new OkHttpClient();
        BaseNetBean netBean = new StsTokenRequest();
        // CookiePolicy.ACCEPT_ALL stores every cookie the token response sets in the persistent
        // store.
        CookieManager manager = new CookieManager(new PersistentCookieStore(KLMApplication.getInstance(), netBean), CookiePolicy.ACCEPT_ALL);
        httpclient.setCookieHandler(manager);
        try {
            Request.Builder builder = new Request.Builder();
            builder.addHeader("User-Agent", KLMApplication.getUserAgent());
            String requestUrl = netBean.getUrl();
            builder.url(requestUrl);
            Request request = builder.build();
            try {
                // execute() blocks the calling thread until the response arrives or an IOException
                // is thrown; that exception is caught below and the method returns null.
                Response response = httpclient.newCall(request).execute();
                if (response.code() == 200) {
                    String responseResult = response.body().string();
                    if (!TextUtils.isEmpty(responseResult)) {
                        STSTokenResultBean resultBean = JSON.parseObject(responseResult, STSTokenResultBean.class);
                        if (resultBean != null && resultBean.data != null) {
                            return new OSSFederationToken(resultBean.data.AccessKeyId, resultBean.data.AccessKeySecret, resultBean.data.SecurityToken, resultBean.data.Expiration);
                        }
                    }
                } else {
                    // Only the non-200 path closes the body here; on 200, string() reads the body
                    // to the end and closes it.
                    response.body().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
