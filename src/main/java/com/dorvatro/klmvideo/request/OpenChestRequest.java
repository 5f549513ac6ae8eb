/*
 * Posts a request to open a chest, packing its fields into one JSON payload instead of separate
 * parameters. It reuses PrepareChestRequest.ChestRequestData but leaves status and useTime at
 * their int default of 0. The JSON then goes through KiUtils.nativeMessageMagic and is sent as
 * "data".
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

public class OpenChestRequest extends KlmNetBean {
    private int chestId;

    public OpenChestRequest(int chestId) {
        this.chestId = chestId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/chest/openChest";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }


    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        PrepareChestRequest.ChestRequestData chestRequestData = new PrepareChestRequest.ChestRequestData();
        chestRequestData.chestId = chestId;
        chestRequestData.userId = AccountManager.getUserId();
        chestRequestData.deviceId = DeviceInfo.getUtdid();
        // The timestamp is taken each time getParams runs, so calling it twice gives two different
        // payloads.
        chestRequestData.time = System.currentTimeMillis();
        params.add(new NameValuePair("data", KiUtils.nativeMessageMagic(JSON.toJSONString(chestRequestData))));
        return params;
    }


}
