/*
 * Fetches one page of the collection list into MyCollectResultBean, sending pageSize and pageNo.
 * The cache file is keyed by page number, so each page is cached separately.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.MyCollectResultBean;

import java.util.List;

public class CollectionListRequest extends KlmNetBean {

    private int pageSize;
    private int pageNo;

    public CollectionListRequest(int pageSize, int pageNo){
        // Both values must be at least 1, but the check throws only in debug builds.
        if((pageSize < 1 || pageNo < 1) && Profile.isDebug()){
            throw new IllegalArgumentException("请检查" + CollectionListRequest.class.getName() + "的参数");
        }
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    public Class getResultClass() {
        return MyCollectResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/collection/getCollectionList";
    }


    @Override
    public String getCacheFileName() {
        // Only pageNo is appended, so the same page fetched with different page sizes maps to one
        // name; for example, page 3 gives the base name plus "_3".
        return super.getCacheFileName() + "_" + pageNo;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramList = super.getParams();
        paramList.add(new NameValuePair("pageSize",String.valueOf(pageSize)));
        paramList.add(new NameValuePair("pageNo",String.valueOf(pageNo)));
        return paramList;
    }
}
