// Stand-in for the Alibaba Cloud Push SDK's MessageReceiver (com.alibaba.sdk.android.push), which no registry
// serves. A broadcast receiver that hands a delivered push to the app's callbacks, as the SDK's actions say:
// ACTION_RECEIVE carries a data message (extras messageId/title/content, to onMessage) or, with extra
// type "notification", a shown notification (title/summary/extraMap, to onNotification); ACTION_OPENED a tapped
// notification (to onNotificationClickedWithNoAction when its openType extra is 4, "no action", the default
// for notifications that carry only extras; else to onNotificationOpened); ACTION_REMOVED a dismissed one.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    static final int OPEN_TYPE_NO_ACTION = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        if (ACTION_RECEIVE.equals(action) && "notification".equals(intent.getStringExtra("type"))) {
            Map<String, String> extra = new HashMap<>();
            Bundle extras = intent.getBundleExtra("extraMap");
            if (extras != null) {
                for (String key : extras.keySet()) {
                    extra.put(key, String.valueOf(extras.get(key)));
                }
            }
            onNotification(context, title, summary, extra);
        } else if (ACTION_RECEIVE.equals(action)) {
            CPushMessage message = new CPushMessage();
            message.setMessageId(intent.getStringExtra("messageId"));
            message.setTitle(title);
            message.setContent(intent.getStringExtra("content"));
            onMessage(context, message);
        } else if (ACTION_OPENED.equals(action)) {
            if (intent.getIntExtra("openType", OPEN_TYPE_NO_ACTION) == OPEN_TYPE_NO_ACTION) {
                onNotificationClickedWithNoAction(context, title, summary, intent.getStringExtra("extraMap"));
            } else {
                onNotificationOpened(context, title, summary, intent.getStringExtra("extraMap"));
            }
        } else if (ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
