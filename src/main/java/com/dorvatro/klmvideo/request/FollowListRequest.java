/*
 * Fetches one page of the follow list into MyAttentionListResultBean, using page size, page number
 * and a lastUserId/lastTopicId cursor. The cache file name includes the current account's user id
 * and the page number, so caches for different accounts and pages stay apart.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.resultbean.MyAttentionListResultBean;

import java.util.List;

public class FollowListRequest extends KlmNetBean {

    private int pageSize;
    private int pageNo;
    private long lastUserId;
    private long lastTopicId;

    public FollowListRequest(int pageSize, int pageNo, long lastUserId, long lastTopicId) {
        // Page size and page number must both be at least 1, but the check throws only in debug
        // builds.
        if ((pageSize < 1 || pageNo < 1) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + FollowListRequest.class.getName() + "的参数");
        }
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.lastUserId = lastUserId;
        this.lastTopicId = lastTopicId;
    }

    @Override
    public Class getResultClass() {
        return MyAttentionListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/fans/getFollowListV2";
    }


    @Override
    public String getCacheFileName() {
        // The user id is read from AccountManager each time the name is built; for example, user
        // 42 on page 2 gives the base name plus "_42_2".
        return super.getCacheFileName() + "_" + AccountManager.getUserId() + "_" + pageNo;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = super.getParams();
        paramsList.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        paramsList.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        paramsList.add(new NameValuePair("lastUserId", String.valueOf(lastUserId)));
        paramsList.add(new NameValuePair("lastTopicId", String.valueOf(lastTopicId)));
        return paramsList;
    }
}
