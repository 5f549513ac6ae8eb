/*
 * Background job that packs a list of AnalyticsReporter.ExposureItem entries into one show report
 * made of parallel arrays, where index i of every array describes the same item. Errors, such as a
 * list element of another type, are swallowed.
 */
package com.dorvatro.klmvideo.base.analytics;

import android.text.TextUtils;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.model.LogShow;
import com.dorvatro.klmvideo.base.analytics.report.ShowReportRequest;

import java.util.List;

final class LogShowTask implements Runnable {
    final List items;

    LogShowTask(List items) {
        this.items = items;
    }

    @Override
    public void run() {
        try {
            LogShow show = new LogShow();
            String[] docids = new String[items.size()];
            String[] strategyIds = new String[items.size()];
            String[] imgTypes = new String[items.size()];
            String[] bucketIds = new String[items.size()];
            String[] itemIds = new String[items.size()];
            String[] itemTypes = new String[items.size()];


            // cateid, uid and refresh are single values, so each pass overwrites them and the
            // report carries those of the last item. An empty list leaves them unset and sends
            // empty arrays.
            for (int i = 0; i < items.size(); i++) {
                show.cateid = ((AnalyticsReporter.ExposureItem) items.get(i)).labelId;
                show.uid = ((AnalyticsReporter.ExposureItem) items.get(i)).sid;
                show.refresh = String.valueOf(((AnalyticsReporter.ExposureItem) items.get(i)).refreshCount);

                docids[i] = ((AnalyticsReporter.ExposureItem) items.get(i)).docid;
                strategyIds[i] = ((AnalyticsReporter.ExposureItem) items.get(i)).st;
                imgTypes[i] = ((AnalyticsReporter.ExposureItem) items.get(i)).imageType;
                // Blank bucket ids become 0, as in the other report tasks.
                bucketIds[i] = TextUtils.isEmpty(((AnalyticsReporter.ExposureItem) items.get(i)).bk) ? "0" : ((AnalyticsReporter.ExposureItem) items.get(i)).bk;
                itemIds[i] = ((AnalyticsReporter.ExposureItem) items.get(i)).itemid;
                itemTypes[i] = ((AnalyticsReporter.ExposureItem) items.get(i)).itemType;
            }
            show.docids = docids;
            show.strategy_ids = strategyIds;
            show.img_types = imgTypes;
            show.bucket_ids = bucketIds;
            show.itemids = itemIds;
            show.item_types = itemTypes;
            KLMApplication.getBeanLoader().loadHttp(new ShowReportRequest(show));
        } catch (Exception e) {
        }
    }
}
