/*
 * Fetches one page of a user's trend list, paged by page number and last id, and parses
 * PersonalTrendsResultBean. The HTTP method comes from the superclass.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;

import java.util.List;

public class PersonalTrendsRequest extends KlmNetBean {
    private int pageNo;
    private String userId;
    private String lastId;

    public PersonalTrendsRequest(int pageNo, String userId, String lastId) {
        this.pageNo = pageNo;
        this.userId = userId;
        this.lastId = lastId;
    }

    @Override
    public Class getResultClass() {
        return PersonalTrendsResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/trend/trendListByUid/v/1";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // The page size is fixed at 10 here and is not taken from the caller.
        params.add(new NameValuePair("pageSize", String.valueOf(10)));
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        params.add(new NameValuePair("userId", userId));
        // userId and lastId are passed as received, since the constructor makes no checks on any
        // argument.
        params.add(new NameValuePair("lastId", lastId));
        return params;
    }

}
