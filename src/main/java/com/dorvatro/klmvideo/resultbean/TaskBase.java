/*
 * Base task payload that stamps user id, device id and time when it is built.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;

public class TaskBase {
    public String userId;
    public String deviceId;
    public String taskId;
    public String time;

    /**
     * Reads the user id and device id once, here, so later account or device changes do not update
     * an existing TaskBase. time is the epoch milliseconds as a decimal string.
     */
    public TaskBase(String taskId) {
        this.taskId = taskId;
        this.userId = AccountManager.getUserId();
        this.deviceId = DeviceInfo.getUtdid();
        this.time = String.valueOf(System.currentTimeMillis());
    }
}
