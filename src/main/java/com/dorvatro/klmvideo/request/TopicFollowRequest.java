/*
 * Posts a follow for one topic, sending its id as topicId after the base parameters, and expects
 * only a BaseResponse back.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class TopicFollowRequest extends KlmNetBean {

    private String topicId;

    public TopicFollowRequest(String topicId){
        // An empty topicId throws only in debug builds; elsewhere it is stored and passed to
        // NameValuePair unchanged.
        if((TextUtils.isEmpty(topicId)) && Profile.isDebug()){
            throw new IllegalArgumentException("请检查" + TopicFollowRequest.class.getName() + "的参数");
        }
        this.topicId = topicId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/topic/fans/addFollow";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramList = super.getParams();

        paramList.add(new NameValuePair("topicId", topicId));
        return paramList;
    }

}
