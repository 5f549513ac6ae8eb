/*
 * Receives the result of the image download started for a data push and turns the bitmap into a
 * custom notification. onSuccess fills the custom_notification layout with the message title, the
 * bean's content, the current hour and minute and the bitmap. It then posts the notification with
 * the PendingIntent the receiver built. A null bitmap or a failed download shows nothing.
 */
package com.dorvatro.klmvideo.ui.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.PushResultBean;

class CustomNotificationImageListener implements CommonUtils.OnImageDownloadListener {
    final AliPushMessageReceiver receiver;
    final CPushMessage message;
    final PushResultBean bean;
    final PendingIntent contentIntent;

    CustomNotificationImageListener(AliPushMessageReceiver receiver, CPushMessage message, PushResultBean bean, PendingIntent contentIntent) {
        this.receiver = receiver;
        this.message = message;
        this.bean = bean;
        this.contentIntent = contentIntent;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (null != bitmap) {
            try {
                // Exceptions thrown while building or posting are caught and only logged, so the
                // push is dropped instead of failing the download callback.
                RemoteViews remoteViews = new RemoteViews(KLMApplication.getInstance().getPackageName(), R.layout.custom_notification);
                remoteViews.setTextViewText(R.id.notification_title, message.getTitle());
                remoteViews.setTextViewText(R.id.notification_text, bean.content);
                remoteViews.setTextViewText(R.id.notification_time, CommonUtils.getCurrentTimeHm());
                remoteViews.setImageViewBitmap(R.id.notification_image, bitmap);
                NotificationManager manager = (NotificationManager) KLMApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                // Auto-cancel is off, so tapping the notification opens its route but leaves the
                // notification in the shade.
                NotificationCompat.Builder notification = new NotificationCompat.Builder(KLMApplication.getInstance())
                        .setCustomContentView(remoteViews)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(false);
                // The id comes from the clock, so each image push adds a new notification instead
                // of replacing an earlier one; two posts that produce the same int value would
                // share an id.
                manager.notify((int) System.currentTimeMillis(), notification.build());
            } catch (Exception e) {
                Logger.error("jordan", "custom notification error : " + e.getMessage() + e.toString());
            }

        }
    }

    /**
     * A failed download is ignored, so that push produces no notification at all.
     */
    @Override
    public void onFail(String reason) {
    }
}
