/*
 * Turns app events such as location, exposures, clicks, searches, stays, plays and topic shows
 * into log objects and sends them as report requests. Most entry points only check their input and
 * pass a task to KlmThreadPool through execute. reportLocation and reportExposure instead build
 * the log and call the application's bean loader on the calling thread. Exposures collect in
 * static lists shared by every caller: items wait in pendingExposures and go out as one LogExposed
 * once ten are waiting or a flush is asked for, while the flushing flag sends later items to
 * bufferedExposures.
 */
package com.dorvatro.klmvideo.base.analytics;

import android.Manifest;
import android.text.TextUtils;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.model.LogExposed;
import com.dorvatro.klmvideo.base.analytics.model.LogLocation;
import com.dorvatro.klmvideo.base.analytics.report.ExposedReportRequest;
import com.dorvatro.klmvideo.base.analytics.report.LocationReportRequest;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;
import com.dorvatro.klmvideo.base.utils.KlmThreadPool;
import com.dorvatro.klmvideo.permission.PermissionChecker;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.ArrayList;
import java.util.List;

// This class encapsulates product analytics reporting
public class AnalyticsReporter {
    /**
     * Items waiting for the next exposure batch; the batch arrays are filled from it in list
     * order.
     */
    static ArrayList<ExposureItem> pendingExposures = new ArrayList<>();
    /**
     * Set when a batch request starts; while true, reportExposure neither starts another batch nor
     * adds to pendingExposures.
     */
    static boolean flushing = false;
    /**
     * Items reported while a batch is in flight; reportExposure only appends here and never reads
     * it.
     */
    static ArrayList<ExposureItem> bufferedExposures = new ArrayList<>();

    /**
     * Sends one location log right away on the calling thread; any exception along the way is
     * printed and swallowed.
     */
    public static void reportLocation(){
        try {
            PermissionChecker checker = new PermissionChecker(KLMApplication.getInstance());
            // Nothing is sent once fine location permission has been denied.
            if (checker.hasDeniedPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                return;
            }
            LogLocation logLocation = new LogLocation();
            logLocation.time = String.valueOf(System.currentTimeMillis());
            String gps = DeviceInfo.getLocation(KLMApplication.getInstance());
            // An exact "0.0,0.0" location is treated as no fix and dropped.
            if("0.0,0.0".equals(gps)){
                return;
            }
            logLocation.gps = gps;
            KLMApplication.getBeanLoader().loadHttp(new LocationReportRequest(logLocation));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hands the whole list to one LogShowTask on the thread pool and ignores null or empty lists;
     * the task gets the caller's list object itself, not a copy.
     */
    public static void reportExposureBatch(List<ExposureItem> exposureItems) {
        if (exposureItems == null || exposureItems.size() == 0) {
            return;
        }
        final List<ExposureItem> autoReportItems = exposureItems;
        execute(new LogShowTask(autoReportItems));
    }

    /**
     * With flush false, the item needs a non-empty itemid and is queued. With flush true, the item
     * argument is ignored and only the pending items are sent, if there are any.
     */
    public static void reportExposure(ExposureItem item, boolean flush) {
        if (!flush) {
            if (item == null || TextUtils.isEmpty(item.itemid)) {
                return;
            }
            // while a batch is being sent, new items wait in the buffer
            if (flushing) {
                bufferedExposures.add(item);
                return;
            }
            pendingExposures.add(item);
        }
        // send on flush, or once 10 items are pending
        if (!flushing && ((flush && pendingExposures.size() > 0) || pendingExposures.size() >= 10)) {
            // Set before the request starts so calls made meanwhile go to bufferedExposures; this
            // method resets neither the flag nor pendingExposures. For example, nine pending items
            // plus a tenth with flush false make the size 10, and all ten are sent; with five
            // pending, a call with flush true sends those five.
            flushing = true;
            LogExposed exposed = new LogExposed();
            // Every array has the pending size, and entry i of each comes from pending item i.
            String[] cateids = new String[pendingExposures.size()];
            String[] uids = new String[pendingExposures.size()];
            String[] refreshs = new String[pendingExposures.size()];
            String[] docids = new String[pendingExposures.size()];
            String[] itemids = new String[pendingExposures.size()];
            String[] item_types = new String[pendingExposures.size()];
            String[] bucket_ids = new String[pendingExposures.size()];
            String[] strategy_ids = new String[pendingExposures.size()];
            String[] img_types = new String[pendingExposures.size()];
            String[] sources = new String[pendingExposures.size()];
            for (int i = 0; i < pendingExposures.size(); i++) {
                cateids[i] = pendingExposures.get(i).labelId;
                uids[i] = pendingExposures.get(i).sid;
                // refreshCount goes out as text, e.g. 3 becomes "3".
                refreshs[i] = String.valueOf(pendingExposures.get(i).refreshCount);
                docids[i] = pendingExposures.get(i).docid;
                itemids[i] = pendingExposures.get(i).itemid;
                item_types[i] = pendingExposures.get(i).itemType;
                bucket_ids[i] = pendingExposures.get(i).bk;
                strategy_ids[i] = pendingExposures.get(i).st;
                img_types[i] = pendingExposures.get(i).imageType;
                sources[i] = pendingExposures.get(i).source;
            }

            exposed.cateids = cateids;
            exposed.uids = uids;
            exposed.refreshs = refreshs;
            exposed.docids = docids;
            exposed.itemids = itemids;
            exposed.item_types = item_types;
            exposed.bucket_ids = bucket_ids;
            exposed.strategy_ids = strategy_ids;
            exposed.img_types = img_types;
            exposed.source = sources;

            // A one-element array starting at 0, a holder whose value the callback object can
            // change.
            final int[] batchCount = {0};
            IBeanLoader loader = KLMApplication.getBeanLoader();
            // The callback is registered on the application-wide loader before loadHttp starts
            // this request.
            loader.setCallback(new ExposedReportCallback(batchCount, loader, exposed));
            loader.loadHttp(new ExposedReportRequest(exposed));

        }
    }

    public static String lastReportedLabel ="";
    public static void reportClick(Video video, String clickId){
        if(video == null){
            return;
        }
        execute(new LogClickTask(clickId,video));
    }

    /**
     * A click on a listed video: its sid, its id and the 1-based index and page number it was
     * listed at, sent as a click log.
     */
    public static void reportClick(String sid, String videoId, String index, String pageNo) {
        // Only a null or empty videoId stops the report; sid, index and pageNo are passed on
        // unchecked.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        execute(new ListClickTask(sid, videoId, index, pageNo));
    }

    /** Same as reportClick: a click log of the video with the given action. */
    public static void reportSearchClick(Video video, String action) {
        reportClick(video, action);
    }

    /**
     * No input is checked; SearchClickTask receives query before objType, the reverse of this
     * method's parameter order.
     */
    public static void reportSearchClick(String type, String subtype, String objType, String query) {
        execute(new SearchClickTask(type,subtype,query,objType));
    }

    /**
     * The refresh value of the last stay that was sent, used to drop immediate repeats.
     */
    private static String lastRefreshId;
    public static void reportStay(final Video video, String refresh) {
        if (video == null || TextUtils.isEmpty(video.docid)) {
            return;
        }
        if (TextUtils.isEmpty(refresh) || "0".equals(refresh)) {
            return;
        }
        // skip if the same value was reported last time
        if (refresh.equals(lastRefreshId)) {
            return;
        }
        // Recorded before the task runs. For example, refresh values "5", "5", "6" send the first
        // and third, while "5", "6", "5" send all three because only the last value is kept.
        lastRefreshId = refresh;
        execute(new LogStayTask(video,refresh));

    }

    public static void reportPlay(Video video) {
        if (video == null || TextUtils.isEmpty(video.videoId)) {
            return;
        }
        execute(new LogPlayTask(video));
    }


    public static void reportTopicShow(Topic topic) {
        if(topic == null){
            return;
        }
        execute(new TopicClickTask(topic));
    }

    public static void execute(Runnable command){
        KlmThreadPool.run(command);
    }

    public static void ignoreVideo(Video video) {

    }

    /**
     * One exposed topic or video in the form reportExposure batches it; itemid must be non-empty
     * for the item to be kept.
     */
    public static class ExposureItem {
        public String labelId;
        public String bk;
        public String docid;
        public String itemid;
        public String itemType;
        public String imageType;
        public String sid;
        public int refreshCount;
        public String st;
        public String source;
    }


    /**
     * topic must not be null. Bucket, docid and image type are fixed to "0", the item type is "t",
     * and source stays null.
     */
    public static ExposureItem topicToItem(Topic topic) {
        ExposureItem item = new ExposureItem();
        item.labelId = topic.labelId;
        item.bk = "0";
        item.docid = "0";
        item.imageType = "0";
        item.sid = topic.sid;
        item.refreshCount = topic.refreshCount;
        item.st = topic.st;
        item.itemid = topic.topicId;
        item.itemType = "t";
        return item;
    }

    /**
     * video must not be null. An empty bk becomes "0", the item type is "v", and source stays
     * null.
     */
    public static ExposureItem videoToItem(Video video) {
        ExposureItem item = new ExposureItem();
        item.labelId = video.labelId;
        item.bk = TextUtils.isEmpty(video.bk) ? "0" : video.bk;
        item.docid = video.docid;
        item.imageType = "0";
        // showType picks the image type: the first label gives "2", the second gives "1", and
        // anything else keeps "0".
        if ("大图".equals(video.showType)) {
            item.imageType = "2";
        }
        if ("小图".equals(video.showType)) {
            item.imageType = "1";
        }
        item.sid = video.sid;
        item.refreshCount = video.refreshCount;
        item.st = video.st;
        item.itemid = video.videoId;
        item.itemType = "v";
        return item;
    }
}
