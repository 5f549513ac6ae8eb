/*
 * Supplies one page of a group's videos. groupId and the int cursor lastId are added to the base
 * parameters, and the caller passes the reply's nextLastId back in as lastId for the next page.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.GCVideoListResultBean;

import java.util.List;

/**
 * A clan group's videos after the cursor lastId; the reply's nextLastId is the next cursor.
 */
public class GroupVideosRequest extends KlmNetBean {
    private String groupId;
    /**
     * The cursor is an int here, while HotListRequest carries its lastId as a String.
     */
    private int lastId;

    public GroupVideosRequest(String groupId, int lastId) {
        this.groupId = groupId;
        this.lastId = lastId;
    }

    @Override
    public Class getResultClass() {
        return GCVideoListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/clan/getGroupVideoList";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("groupId", groupId));
        // The cursor goes out as decimal text; for example, 0 is sent as "0".
        params.add(new NameValuePair("lastId", String.valueOf(lastId)));
        return params;
    }
}
