/*
 * Builds a POST to the invite task reward endpoint, using the same three host overrides as the
 * other passport requests. Its only payload is a fresh KeyBase. That object is serialized to JSON,
 * passed through KiUtils.nativeMessageMagic and added as the data parameter after the base
 * parameters.
 */
package com.dorvatro.klmvideo.request;

import com.alibaba.fastjson.JSON;
import com.dorvatro.kiplayer.wrapper.KiUtils;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.KeyBase;
import com.dorvatro.klmvideo.resultbean.UserTaskRewardResultBean;

import java.util.List;

public class DrawInviteRewardRequest extends KlmNetBean {
    /**
     * Created once in the constructor and never reassigned. Each getParams call therefore
     * serializes this same instance.
     */
    private KeyBase key;

    public DrawInviteRewardRequest() {
        key = new KeyBase();
    }

    @Override
    public Class getResultClass() {
        return UserTaskRewardResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/task/drawInviteUserTaskReward";
    }

    // passport host
    @Override
    public String getDescription() {
        return "https://passport.video.example";
    }

    // pre-release passport host
    @Override
    public String getRequestKey() {
        return "https://pre.passport.video.example";
    }

    // test passport host
    @Override
    public String getRequestMethod() {
        return "https://t.passport.video.example";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // Serialization must come first, because nativeMessageMagic takes the JSON string rather
        // than the KeyBase object.
        String message = JSON.toJSONString(key);
        message = KiUtils.nativeMessageMagic(message);
        params.add(new NameValuePair("data", message));
        return params;
    }
}
