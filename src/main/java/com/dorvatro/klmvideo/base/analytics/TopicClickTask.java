/*
 * Background job that reports a topic click using the same click report format as videos. Fields
 * that apply only to videos get fixed values: docid, bucket_id and image type are 0, and opt_data
 * is empty. The topic id fills itemid, and exceptions are swallowed.
 */
package com.dorvatro.klmvideo.base.analytics;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.model.LogClick;
import com.dorvatro.klmvideo.base.analytics.report.ClickReportRequest;
import com.dorvatro.klmvideo.resultbean.Topic;

final class TopicClickTask implements Runnable {
    final Topic topic;

    TopicClickTask(Topic topic) {
        this.topic = topic;
    }

    @Override
    public void run() {
        try {
            LogClick logClick = new LogClick();
            logClick.cateid = topic.labelId;
            logClick.uid = topic.sid;
            logClick.refresh = String.valueOf(topic.refreshCount);
            logClick.docid = "0";
            logClick.itemid = topic.topicId;
            logClick.opt = "topic_click";
            logClick.img_type = "0";
            logClick.opt_data = "";
            logClick.strategy_id = topic.st;
            logClick.bucket_id = "0";
            KLMApplication.getBeanLoader().loadHttp(new ClickReportRequest(logClick));
        } catch (Exception e) {
        }
    }
}
