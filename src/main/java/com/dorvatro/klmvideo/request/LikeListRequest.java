/*
 * Requests one page of like records into MyLikeResultBean with pageSize and pageNo, and caches
 * each page under its own file name by appending the page number.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.MyLikeResultBean;

import java.util.List;

/**
 * 点赞记录分页
 *
 */
public class LikeListRequest extends KlmNetBean {

    private int pageSize;
    private int pageNo;
    public LikeListRequest(int pageSize, int pageNo){
        // Values below 1 are rejected only in debug builds; other builds send them unchanged.
        if((pageSize < 1 || pageNo < 1) && Profile.isDebug()){
            throw new IllegalArgumentException("请检查" + LikeListRequest.class.getName() + "的参数");
        }
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    public Class getResultClass() {
        return MyLikeResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/like/getLikeList";
    }

    @Override
    public String getCacheFileName() {
        // The page size is not part of the name, so page 1 fetched with size 10 and with size 20
        // both map to the "_1" file.
        return super.getCacheFileName() + "_" + pageNo;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = super.getParams();
        paramsList.add(new NameValuePair("pageSize",String.valueOf(pageSize)));
        paramsList.add(new NameValuePair("pageNo",String.valueOf(pageNo)));
        return paramsList;
    }
}
