/*
 * Posts a batch follow for a list of user ids, joined into one comma-separated followIds
 * parameter, and expects a BaseResponse.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class MultiFollowRequest extends KlmNetBean {

    private List<String> uids;

    public MultiFollowRequest(List<String> uids){
        // In debug builds the list must be non-null and hold 1 to 100 ids. Other builds store
        // whatever is passed, and a null list stored here makes getParams throw a
        // NullPointerException when it calls size().
        if((uids == null || uids.size() < 1 || uids.size() > 100) && Profile.isDebug()){
            throw new IllegalArgumentException("请检查" + MultiFollowRequest.class.getName() + "的参数");
        }
        this.uids = uids;
    }
    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/fans/multiAddFollow";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramList = super.getParams();

        StringBuilder builderUids = new StringBuilder();
        // A comma goes before every id except the first, so ["5", "8", "13"] becomes "5,8,13",
        // with no leading or trailing separator.
        for(int i = 0; i < uids.size(); i++){
            if(i != 0){
                builderUids.append(",");
            }
            builderUids.append(uids.get(i));
        }
        paramList.add(new NameValuePair("followIds", builderUids.toString()));
        return paramList;
    }
}
