/*
 * Fetches unread notifications, paged by lastId and limit, into a MessageListResultBean. It keeps
 * a separate cache file for each signed-in user and lastId.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.resultbean.MessageListResultBean;

import java.util.List;

public class UnReadMessageListNetBean extends KlmNetBean {
    private int lastId;
    private int limit;

    public UnReadMessageListNetBean(int lastId, int limit) {
        // Debug builds reject a negative lastId or a limit below 1; a lastId of 0 is allowed.
        if ((lastId < 0 || limit < 1) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + UnReadMessageListNetBean.class.getName() + "的参数");
        }
        this.lastId = lastId;
        this.limit = limit;
    }
    @Override
    public Class getResultClass() {
        return MessageListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/notify/getNotReadList/2";
    }

    @Override
    public String getCacheFileName() {
        // The user id is read when the name is built, so users share no file: user "u1" at lastId
        // 0 adds "_u1_0". limit is not part of the name.
        return super.getCacheFileName() + "_" + AccountManager.getUserId() + "_" + lastId;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("lastId", String.valueOf(lastId)));
        params.add(new NameValuePair("limit", String.valueOf(limit)));
        return params;
    }
}
