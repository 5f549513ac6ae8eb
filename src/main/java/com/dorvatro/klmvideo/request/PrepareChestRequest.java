/*
 * Posts a chest-prepare call whose fields fastjson serializes into one JSON string. That string is
 * passed through KiUtils.nativeMessageMagic and sent as the single "data" parameter after the
 * superclass's parameters. The nested ChestRequestData holds the payload and is also used by
 * OpenChestRequest. The user id, device id and time are read when getParams runs, not at
 * construction.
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

public class PrepareChestRequest extends KlmNetBean {
    private int chestId;
    private int chestStatus;
    private int useTime;

    public PrepareChestRequest(int chestId, int chestStatus, int useTime) {
        this.chestId = chestId;
        this.chestStatus = chestStatus;
        this.useTime = useTime;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/chest/prepareChest/1";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }


    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        ChestRequestData chestRequestData = new ChestRequestData();
        chestRequestData.chestId = chestId;
        chestRequestData.userId = AccountManager.getUserId();
        chestRequestData.deviceId = DeviceInfo.getUtdid();
        chestRequestData.time = System.currentTimeMillis();
        // Any chestStatus other than 1 becomes -1; for example, 0 and 2 both send status -1.
        if (chestStatus == 1) {
            chestRequestData.status = 1;
        } else {
            chestRequestData.status = -1;
        }
        chestRequestData.useTime = useTime;
        params.add(new NameValuePair("data", KiUtils.nativeMessageMagic(JSON.toJSONString(chestRequestData))));
        return params;
    }


    /**
     * fastjson serializes these public fields under their own names, so the field names are the
     * JSON keys, and renaming one changes the payload for both chest requests.
     */
    public static class ChestRequestData {
        public int chestId;
        public String userId;
        public String deviceId;
        public long time;
        public int status;
        public int useTime;
    }
}
