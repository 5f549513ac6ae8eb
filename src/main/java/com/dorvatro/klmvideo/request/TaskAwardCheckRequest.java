/*
 * Posts a task object to the task-award endpoint on the passport hosts and reads the reply as a
 * BaseResponse. fastjson turns the whole TaskBase into JSON, which is passed through
 * KiUtils.nativeMessageMagic and sent as the only parameter. The constructor also logs the
 * object's simple class name and JSON under the tag "TaskReport".
 */
package com.dorvatro.klmvideo.request;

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

public class TaskAwardCheckRequest extends KlmNetBean {
    private TaskBase taskBase;
    public TaskAwardCheckRequest(TaskBase taskBase) {
        // This check throws only when Profile.isDebug() is true.
        if (taskBase == null) {
            if (Profile.isDebug()) {
                throw new IllegalArgumentException("请检查" + TaskAwardCheckRequest.class.getName() + "的参数");
            }
        }
        Logger.debug("TaskReport", taskBase.getClass().getSimpleName() + "  :  " + JSON.toJSONString(taskBase));
        this.taskBase = taskBase;
    }

    // production host
    @Override
    public String getDescription() {
        return "http://passport.videoapp.example";
    }

    // pre-release host
    @Override
    public String getRequestKey() {
        return "http://pre.passport.videoapp.example";
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/task/ifReceiveTaskAward";
    }

    // test host
    @Override
    public String getRequestMethod() {
        return "http://t.passport.videoapp.example";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        // A new list is used instead of super.getParams(), so none of the superclass's parameters
        // are sent with this request.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("data", KiUtils.nativeMessageMagic(JSON.toJSONString(taskBase))));
        return params;
    }

}
