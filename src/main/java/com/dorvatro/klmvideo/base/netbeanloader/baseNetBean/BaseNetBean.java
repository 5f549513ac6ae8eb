/*
 * Base for request descriptions used by the loader: a subclass supplies the host keys, the path,
 * the result class and the cache location. BaseNetBean joins the host chosen by CommonUtils with
 * the path into the URL, and reads the error message from a BaseResponse result. By default no
 * file is sent, no cookies are saved or set, and toJson gives null.
 */
package com.dorvatro.klmvideo.base.netbeanloader.baseNetBean;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IResultBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseNetBean<T> implements INetBean, IResultBean {
    private List<NameValuePair> params = new ArrayList<>();
    /**
     * JSON text sent as the body of a POST without an upload file when it is not empty.
     */
    public String body = "";
    /**
     * Offset in seconds between server and local clock, shared by every bean and written by
     * OkHttpRequest after a 410 answer.
     */
    public static long TIMESTAMP = 0;

    protected Object result;

    // The hosts, chosen by Profile.getEnvironment(): getDescription() = official, getRequestKey() =
    // pre, getRequestMethod() = test.
    public abstract String getRequestKey();

    public abstract String getDescription();

    public abstract String getUrlPath();

    public abstract String getRequestMethod();

    @Override
    public String getUrl() {
        return CommonUtils.getEnvironmentUrl(this) + getUrlPath();
    }


    @Override
    public List<NameValuePair> getParams() {
        params.clear();
        return new ArrayList<>(params);
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public String getErrorMsg() {
        return result instanceof BaseResponse ? ((BaseResponse) result).msg : null;
    }

    @Override
    public abstract String getCacheFileName();

    public abstract Class<T> getResultClass();

    @Override
    public abstract String getCachePath();

    @Override
    public File getUploadFile() {
        return null;
    }

    @Override
    public boolean saveCookie() {
        return false;
    }

    @Override
    public boolean setCookie() {
        return false;
    }

    @Override
    public String toJson() {
        return null;
    }
}
