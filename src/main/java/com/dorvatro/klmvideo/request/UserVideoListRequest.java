/*
 * Requests one page of a user's videos from /user/getVideoList. The constructor stores pageNo and
 * userId, getParams appends them after a fixed pageSize, and the reply is parsed as
 * PersonalMediaResultBean.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.resultbean.PersonalMediaResultBean;

import java.util.List;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

/**
 * Description：获取作者视频列表
 */
public class UserVideoListRequest extends KlmNetBean {

    private int pageNo;
    private String userId;

    public UserVideoListRequest(int pageNo, String userId) {
        // This debug-only check requires a pageNo of at least 1 and a non-empty userId; release
        // builds keep whatever was passed.
        if ((pageNo < 1 || TextUtils.isEmpty(userId)) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + UserVideoListRequest.class.getName() + "的参数");
        }
        this.pageNo = pageNo;
        this.userId = userId;
    }

    @Override
    public Class getResultClass() {
        return PersonalMediaResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/user/getVideoList";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // pageSize is not a constructor argument, so every request of this class asks for 10
        // items.
        params.add(new NameValuePair("pageSize", String.valueOf(10)));
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        params.add(new NameValuePair("userId", userId));
        return params;
    }
}
