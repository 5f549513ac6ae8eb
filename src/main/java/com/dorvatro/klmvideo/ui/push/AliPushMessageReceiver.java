/*
 * Handles callbacks from the Alibaba push SDK. A data message reaching onMessage is parsed with
 * fastjson into a PushResultBean. If the bean names a supported route and an image url, the image
 * is downloaded and CustomNotificationImageListener then posts a custom notification whose tap
 * opens SplashActivity through a PendingIntent. A tap on an SDK notification that has no action of
 * its own reaches onNotificationClickedWithNoAction, which parses the extras into the same bean
 * and starts SplashActivity at once. Both paths put a route type, the matching id and the push
 * source into the intent, while the other callbacks only log.
 */
package com.dorvatro.klmvideo.ui.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.PushResultBean;
import com.dorvatro.klmvideo.ui.activity.SplashActivity;

import java.util.Map;

/**
 * 1. 推送通知的回调方法都在这里面 ,应用需要实现符合自己需求的回调。
 */
public class AliPushMessageReceiver extends MessageReceiver {
    public static final String ALI_PUSH_LOG_TAG = "AliPushMessageReceiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Logger.debug(ALI_PUSH_LOG_TAG, "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    /**
     * Turns a data message into a custom notification in three stages: parse the content, build
     * the tap intent, then request the image. A failure at any stage returns quietly, so a null
     * message, empty content, a null bean, an empty image url or a route that buildPendingIntent
     * rejects all mean no notification.
     */
    private void showCustomNotification(CPushMessage message) {
        if (message == null || TextUtils.isEmpty(message.getContent())) {
            return;
        }
        // Here the bean's url is only the image source; the html5 page address comes from webUrl
        // inside buildPendingIntent.
        PushResultBean bean = JSON.parseObject(message.getContent(), PushResultBean.class);
        if (bean == null || TextUtils.isEmpty(bean.url)) {
            return;
        }
        PendingIntent pi = buildPendingIntent(bean);
        if (pi == null) {
            return;
        }
        // The title is written onto the message itself because the listener reads
        // message.getTitle() when it fills the layout; an empty bean title keeps the title the
        // push carried.
        if (!TextUtils.isEmpty(bean.title)) {
            message.setTitle(bean.title);
        }
        // The notification is posted from the listener's onSuccess once the bitmap is ready.
        CommonUtils.downloadImage(bean.url, new CustomNotificationImageListener(this, message, bean, pi));
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        showCustomNotification(cPushMessage);
        // This log runs after showCustomNotification, so the title it prints may already be the
        // one taken from the push bean.
        Logger.debug(ALI_PUSH_LOG_TAG,
                "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: "
                        + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }


    /**
     * 消息到达
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Logger.debug(ALI_PUSH_LOG_TAG, "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    /**
     * 通知删除回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Logger.debug(ALI_PUSH_LOG_TAG, "onNotificationRemoved");
    }

    /**
     * 通知点击回调。可以在此方法中获取消息中的扩展属性值。
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Logger.debug(ALI_PUSH_LOG_TAG, "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        // The extras string is parsed as the same JSON bean a data message carries. Five routes
        // are accepted, each needing its own id: play with vid, podcast with uid, html5 with url,
        // topic with tid, article with aid. For example, type "podcast" with a uid puts route
        // "podcast" and that uid into the intent, while an unknown type or an empty id starts
        // nothing.
        PushResultBean result = JSON.parseObject(extraMap, PushResultBean.class);
        if (result == null) return;
        Intent intent;
        if ("play".equals(result.type) && !TextUtils.isEmpty(result.vid)) {
            intent = new Intent(context, SplashActivity.class);
            intent.putExtra("magic_window_route_type", "play");
            intent.putExtra("vid", result.vid);
        } else if ("podcast".equals(result.type) && !TextUtils.isEmpty(result.uid)) {
            intent = new Intent(context, SplashActivity.class);
            intent.putExtra("magic_window_route_type", "podcast");
            intent.putExtra("uid", result.uid);
        } else if ("html5".equals(result.type) && !TextUtils.isEmpty(result.url)) {
            intent = new Intent(context, SplashActivity.class);
            intent.putExtra("magic_window_route_type", "html5");
            intent.putExtra("url", result.url);
        } else if ("topic".equals(result.type) && !TextUtils.isEmpty(result.tid)) {
            intent = new Intent(context, SplashActivity.class);
            intent.putExtra("magic_window_route_type", "topic");
            intent.putExtra("tid", result.tid);
        } else if ("article".equals(result.type) && !TextUtils.isEmpty(result.aid)) {
            intent = new Intent(context, SplashActivity.class);
            intent.putExtra("magic_window_route_type", "article");
            intent.putExtra("aid", result.aid);
        } else {
            return;
        }
        intent.putExtra("intent_source", "push");
        // NEW_TASK is needed because the activity is started from a receiver context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Builds the tap intent for a custom notification, with the application instance as context.
     * Its route table differs from the click handler's: html5 reads webUrl instead of url, and
     * there is no article route, so an article push gets null here and shows no custom
     * notification.
     */
    private PendingIntent buildPendingIntent(PushResultBean result) {
        if (result == null) return null;
        Intent intent;
        if ("play".equals(result.type) && !TextUtils.isEmpty(result.vid)) {
            intent = new Intent(KLMApplication.getInstance(), SplashActivity.class);
            intent.putExtra("magic_window_route_type", "play");
            intent.putExtra("vid", result.vid);
        } else if ("podcast".equals(result.type) && !TextUtils.isEmpty(result.uid)) {
            intent = new Intent(KLMApplication.getInstance(), SplashActivity.class);
            intent.putExtra("magic_window_route_type", "podcast");
            intent.putExtra("uid", result.uid);
        } else if ("html5".equals(result.type) && !TextUtils.isEmpty(result.webUrl)) {
            intent = new Intent(KLMApplication.getInstance(), SplashActivity.class);
            intent.putExtra("magic_window_route_type", "html5");
            intent.putExtra("url", result.webUrl);
        } else if ("topic".equals(result.type) && !TextUtils.isEmpty(result.tid)) {
            intent = new Intent(KLMApplication.getInstance(), SplashActivity.class);
            intent.putExtra("magic_window_route_type", "topic");
            intent.putExtra("tid", result.tid);
        } else {
            return null;
        }
        intent.putExtra("intent_source", "push");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A request code taken from the clock gives each call its own PendingIntent, so every
        // shown notification keeps the route of its own push.
        return PendingIntent.getActivity(KLMApplication.getInstance(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
