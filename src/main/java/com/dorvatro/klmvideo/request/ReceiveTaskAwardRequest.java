/*
 * Builds a POST that claims a task award on the passport host set. The whole TaskBase is
 * serialized to JSON, passed through KiUtils.nativeMessageMagic and sent as a single data
 * parameter. The reply is a plain BaseResponse.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvatro.kiplayer.wrapper.KiUtils;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.TaskBase;

import java.util.ArrayList;
import java.util.List;

public class ReceiveTaskAwardRequest extends KlmNetBean {
    private TaskBase taskBase;
    public ReceiveTaskAwardRequest(TaskBase taskBase) {
        // In debug builds a null TaskBase, or one whose taskId is empty, throws.
        if ((taskBase == null || TextUtils.isEmpty(taskBase.taskId)) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + ReceiveTaskAwardRequest.class.getName() + "的参数");
        }
        // Logs the concrete TaskBase subclass name and its JSON, which matches what getParams will
        // serialize if the object is not changed in between.
        Logger.debug("TaskReport", taskBase.getClass().getSimpleName() + "  :  " + JSON.toJSONString(taskBase));
        this.taskBase = taskBase;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/task/receiveTaskAwardV2";
    }

    // passport host
    @Override
    public String getDescription() {
        return "https://passport.video.example";
    }

    // pre-release passport host
    @Override
    public String getRequestKey() {
        return "https://pre.passport.video.example";
    }

    // test passport host
    @Override
    public String getRequestMethod() {
        return "https://t.passport.video.example";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        // Starts from a new empty list instead of super.getParams(), so the request carries only
        // the data entry and none of the entries the base class would return.
        List<NameValuePair> params = new ArrayList<>();
        // The object is serialized here rather than in the constructor, so any change made to the
        // TaskBase after construction is included.
        params.add(new NameValuePair("data", KiUtils.nativeMessageMagic(JSON.toJSONString(taskBase))));
        return params;
    }
}
