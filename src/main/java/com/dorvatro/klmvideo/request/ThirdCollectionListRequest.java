/*
 * Fetches one page from the /collection/third list path into MyThirdCollectResultBean, sending
 * pageSize, pageNo and a lastId cursor.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.MyThirdCollectResultBean;

import java.util.List;

public class ThirdCollectionListRequest extends KlmNetBean {

    private int pageSize;
    private int pageNo;
    private long lastId;
    public ThirdCollectionListRequest(int pageSize, int pageNo, long lastId){
        // Only pageSize and pageNo are validated, to at least 1 and only in debug builds; lastId
        // is sent as given, including 0 or negative values.
        if((pageSize < 1 || pageNo < 1) && Profile.isDebug()){
            throw new IllegalArgumentException("请检查" + ThirdCollectionListRequest.class.getName() + "的参数");
        }
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.lastId = lastId;
    }

    @Override
    public Class getResultClass() {
        return MyThirdCollectResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/collection/third/getCollectionList";
    }

    @Override
    public String getCacheFileName() {
        // The cache name carries the page number but not lastId, so page 2 maps to the base name
        // plus "_2" whatever cursor was used.
        return super.getCacheFileName() + "_" + pageNo;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = super.getParams();
        paramsList.add(new NameValuePair("pageSize",String.valueOf(pageSize)));
        paramsList.add(new NameValuePair("pageNo",String.valueOf(pageNo)));
        paramsList.add(new NameValuePair("lastId",String.valueOf(lastId)));
        return paramsList;
    }
}
