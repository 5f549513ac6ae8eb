/*
 * Posts the push id to the device-info path and expects a plain BaseResponse. The id given to the
 * constructor is the only parameter added to the base list.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class DeviceInfoRequest extends KlmNetBean {

    private String pushId;

    public DeviceInfoRequest(String pushId){
        // An empty pushId is rejected only when Profile.isDebug() is true; other builds store and
        // send it unchanged.
        if((TextUtils.isEmpty(pushId)) && Profile.isDebug()){
            throw new IllegalArgumentException("请检查" + DeviceInfoRequest.class.getName() + "的参数");
        }
        this.pushId = pushId;
    }


    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }


    @Override
    public String getUrlPath() {
        return "/push/collectDeviceInfo";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramList = super.getParams();
        paramList.add(new NameValuePair("pushId",this.pushId));
        return paramList;
    }
}
