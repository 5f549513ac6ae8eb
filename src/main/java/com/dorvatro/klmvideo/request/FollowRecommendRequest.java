/*
 * Posts to the follow-recommendation path with only the base parameters and parses the reply into
 * AttentionRecResultBean. The constructor takes and stores nothing.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.AttentionRecResultBean;

public class FollowRecommendRequest extends KlmNetBean {

    public FollowRecommendRequest(){
    }


    @Override
    public Class getResultClass() {
        return AttentionRecResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/follow/getRecommend";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }
}
