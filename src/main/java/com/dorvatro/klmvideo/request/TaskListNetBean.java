/*
 * Fetches the task index into a TaskListResultBean with no extra parameters. It overrides
 * getDescription, getRequestKey and getRequestMethod with the same fixed strings as
 * LoginTokenNetBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.TaskListResultBean;

public class TaskListNetBean extends KlmNetBean {

    @Override
    public String getDescription() {
        return "http://passport.videoapp.example";
    }

    @Override
    public String getRequestKey() {
        return "http://pre.passport.videoapp.example";
    }

    @Override
    public Class getResultClass() {
        return TaskListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/task/index";
    }

    @Override
    public String getRequestMethod() {
        return "http://t.passport.videoapp.example";
    }
}
