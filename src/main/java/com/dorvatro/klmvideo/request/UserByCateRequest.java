/*
 * Posts a paged query for users in one category, sending cate, pageNo and pageSize, and parses the
 * reply into NewJoinListResultBean. Unlike the other paged requests here, it does not override
 * getCacheFileName, so pages and categories get no distinct cache names in this class.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.NewJoinListResultBean;

import java.util.List;

public class UserByCateRequest extends KlmNetBean {

    private String cate;
    private int pageNo;
    private int pageSize;

    public UserByCateRequest(String cate, int pageNo, int pageSize) {
        // All three values are checked here: a non-empty category, and a page number and page size
        // of at least 1. The exception is thrown only in debug builds.
        if ((TextUtils.isEmpty(cate) || pageNo < 1 || pageSize < 1) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + UserByCateRequest.class.getName() + "的参数");
        }
        this.cate = cate;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public Class getResultClass() {
        return NewJoinListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/fans/getUserByCate";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }


    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = super.getParams();
        paramsList.add(new NameValuePair("cate", cate));
        paramsList.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        paramsList.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        return paramsList;
    }
}
