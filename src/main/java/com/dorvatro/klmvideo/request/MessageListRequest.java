/*
 * Fetches the current user's notification list in pages, keyed by the id of the last item seen and
 * a page limit, and parses MessageListResultBean. The cache name adds the user id from
 * AccountManager and lastId to the superclass's name, so a change of account or of page gives a
 * different cache file.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.resultbean.MessageListResultBean;

import java.util.List;

public class MessageListRequest extends KlmNetBean {

    private int lastId;
    private int limit;

    public MessageListRequest(int lastId, int limit) {
        // A lastId of 0 passes this check. Debug builds throw on a negative lastId or on a limit
        // below 1; other builds keep the values.
        if (lastId < 0 || limit < 1) {
            if (Profile.isDebug()) {
                throw new IllegalArgumentException("请检查" + MessageListRequest.class.getName() + "的参数");
            }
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
        return "/notify/getList/2";
    }

    @Override
    public String getCacheFileName() {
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
