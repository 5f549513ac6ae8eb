/*
 * Loads one page, with a fixed size of 20, of a follow or fans list. index selects which of four
 * paths is called and which extra parameters go with it. getUrlPath and getParams switch on the
 * same index, which keeps each path paired with its parameters. getCacheFileName includes index,
 * userId and pageNo, so different lists, users and pages get separate cache files.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.AttFansResultBean;

import java.util.List;

public class FansListRequest extends KlmNetBean {

    private int pageNo;
    private long lastUserId;
    private long lastTopicId;
    private int index;
    private long userId;

    public FansListRequest(int pageNo, long userId, long lastUserId, long lastTopicId, int index) {
        if ((pageNo < 1) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + FansListRequest.class.getName() + "的参数");
        }
        this.userId = userId;
        this.pageNo = pageNo;
        this.lastUserId = lastUserId;
        this.lastTopicId = lastTopicId;
        this.index = index;
    }

    @Override
    public Class getResultClass() {
        return AttFansResultBean.class;
    }

    @Override
    public String getUrlPath() {
        // Any index outside 0 to 3 gets the same path as index 0, but getParams adds no
        // lastUserId/lastTopicId cursor for it; for example, index 7 sends only pageSize and
        // pageNo.
        switch (index) {
            case 0:
                return "/fans/getFollowListV2";
            case 1:
                return "/fans/getFansList";
            case 2:
                return "/fans/getFollowListByUserId";
            case 3:
                return "/fans/getFansListByFollowId";
            default:
                return "/fans/getFollowListV2";
        }
    }

    @Override
    public String getCacheFileName() {
        return super.getCacheFileName() + "_" + index + "_" + userId + "_" + pageNo;
    }


    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = super.getParams();
        paramsList.add(new NameValuePair("pageSize", "20"));
        paramsList.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        // Index 0 sends the lastUserId/lastTopicId cursor, 1 sends nothing extra, 2 sends userId
        // under the key userId, and 3 sends the same userId field under the key followId.
        switch (index) {
            case 0:
                paramsList.add(new NameValuePair("lastUserId", String.valueOf(lastUserId)));
                paramsList.add(new NameValuePair("lastTopicId", String.valueOf(lastTopicId)));
                break;
            case 1:
                break;
            case 2:
                paramsList.add(new NameValuePair("userId", String.valueOf(userId)));
                break;
            case 3:
                paramsList.add(new NameValuePair("followId", String.valueOf(userId)));
                break;
            default:
                break;
        }
        return paramsList;
    }
}
