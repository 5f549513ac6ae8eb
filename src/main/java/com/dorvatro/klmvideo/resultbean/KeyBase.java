/*
 * Captures the user id, the device id and the current millisecond time as a string when an
 * instance is constructed; a reused instance keeps those first values.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;

public class KeyBase {

    public String userId = AccountManager.getUserId();
    public String deviceId = DeviceInfo.getUtdid();
    public String time = String.valueOf(System.currentTimeMillis());

}
