/*
 * Holds one task-completion log entry. The action's name, the current user id, the device id and a
 * count are captured from the account and device helpers when the entry is built.
 */
package com.dorvatro.klmvideo.base.analytics.task;

import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;

public class LogTaskFinish {
    public String action;
    public String userId;
    public String deviceId;
    public int count;
    public enum Action {
        share,
        playend,
        comment
    }

    public LogTaskFinish(Action action, int count) {
        // Stores the enum constant's name, so the field is exactly share, playend or comment.
        this.action = action.name();
        this.userId = AccountManager.getUserId();
        this.deviceId = DeviceInfo.getUtdid();
        this.count = count;
    }
}
