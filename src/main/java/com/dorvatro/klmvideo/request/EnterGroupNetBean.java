/*
 * Posts a user's entry into a group by sending one "data" parameter. That value is a JSON record
 * of group id, role, user id, device id and a timestamp, passed through
 * KiUtils.nativeMessageMagic. The record is created afresh inside getParams, so every call reads
 * the current account, device id and clock.
 */
package com.dorvatro.klmvideo.request;

import com.alibaba.fastjson.JSON;
import com.dorvatro.kiplayer.wrapper.KiUtils;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;

import java.util.List;

public class EnterGroupNetBean extends KlmNetBean {

    private String groupId;
    private int role;

    public EnterGroupNetBean(String groupId, int role){
        this.groupId = groupId;
        this.role = role;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/clan/userEnterGroup";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // fastjson serializes the public fields of GroupEnterData, so renaming a field changes the
        // JSON key that is sent. The role is sent under "level".
        String data = KiUtils.nativeMessageMagic(JSON.toJSONString(new GroupEnterData(groupId, role)));
        params.add(new NameValuePair("data", data));
        return params;
    }


    public class GroupEnterData {
        public String groupId;
        public int level;
        public String userId;
        public String deviceId;
        public String time;

        public GroupEnterData(String groupId, int level) {
            this.groupId = groupId;
            this.level = level;
            this.userId = AccountManager.getUserId();
            this.deviceId = DeviceInfo.getUtdid();
            this.time = String.valueOf(System.currentTimeMillis());
        }
    }
}
