/*
 * Reports user-interaction analytics events. Each public report method checks its inputs, builds a
 * fresh parameter map holding the user id (or a device id when no user id is set) and the channel,
 * adds event-specific keys, and sends the map under a fixed event name. sendEvent passes through
 * sendTimedEvent, which delivers each sent event to StatReporter and then to SensorsReporter,
 * converting the map to an org.json object for the latter. Enum arguments become display labels by
 * looking up their name() in four static maps, which are filled once during class initialisation
 * and only read after that. The two play-ending methods also write a position onto the Video and
 * hand it to NativeReportingManager.
 */
package com.dorvatro.klmvideo.base.analytics;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.VideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state: every method is static and works on a new map per call, so concurrent
 * reports share only the read-only label maps.
 */
public class KlmEventManger {

    /**
     * Keyed by Source.name() and read by every method that sends a "source" parameter. A lookup
     * with no entry returns null, and that null is stored in the parameter map as the value.
     */
    private static HashMap<String, String> sourcePageNames = new HashMap<>();
    /**
     * Keyed by ShareChannel.name(); supplies the "share_channel" value for both share-success
     * events. It is assigned in the second static block, which runs after the first because static
     * initialisers run in textual order.
     */
    private static HashMap<String, String> shareChannelNames;
    /**
     * Keyed by LoginType.name(); supplies the "login_type" value in reportLoginSuccess.
     */
    private static HashMap<String, String> loginTypeNames;
    /**
     * Keyed by Gender.name(); its labels are sent under the "source" key by reportInterestClick,
     * not under a gender key.
     */
    private static HashMap<String, String> genderNames;

    static {
        // Keys come from the enum's name(), so a lookup depends on the constant name at both ends.
        // If a constant is renamed here but the enum is not, or the reverse, its lookups return
        // null.
        sourcePageNames.put(Source.ATTENTION_PAGE.name(), "关注页");
        sourcePageNames.put(Source.DETAIL_PAGE.name(), "详情页");
        sourcePageNames.put(Source.MEDIA_PAGE.name(), "媒体页");
        sourcePageNames.put(Source.DISCOVERY_PAGE.name(), "发现页");
        sourcePageNames.put(Source.HOME_PAGE.name(), "首页");
        sourcePageNames.put(Source.AUTO_PLAY_PAGE.name(), "自动播放页");
        sourcePageNames.put(Source.PUSH.name(), "PUSH页");
        sourcePageNames.put(Source.MY_ATTENTION_PAGE.name(), "关注列表");
        // This key is a plain string that matches no Source constant, so no Source lookup ever
        // reaches it. MY_MESSAGE_PAGE has no entry, so reporting it yields a null "source".
        sourcePageNames.put("VIDEO_PAGE", "视频页");
        sourcePageNames.put(Source.WEB_VIEW.name(), "内置浏览器");
        sourcePageNames.put(Source.MY_LIKE_PAGE.name(), "我的点赞页");
        sourcePageNames.put(Source.PLAY_RECORD_PAGE.name(), "播放记录页");
        sourcePageNames.put(Source.PLAY_COMPLETE.name(), "播放完毕页");
        sourcePageNames.put(Source.SEARCH_RESULT_PAGE.name(), "搜索结果页");
        sourcePageNames.put(Source.REGIST_LOGIN_PAGE.name(), "注册登录页");
        sourcePageNames.put(Source.GUIDE_LOGIN_PAGE.name(), "引导登录页");
    }

    static {
        shareChannelNames = new HashMap<>();
        shareChannelNames.put(ShareChannel.QQ.name(), "QQ");
        shareChannelNames.put(ShareChannel.WECHAT.name(), "微信好友");
        shareChannelNames.put(ShareChannel.WECHATMOMENTS.name(), "朋友圈");
        shareChannelNames.put(ShareChannel.WEIBO.name(), "微博");
        shareChannelNames.put(ShareChannel.QQZONE.name(), "QQ空间");
        shareChannelNames.put(ShareChannel.COPYURL.name(), "复制链接");
    }

    static {
        loginTypeNames = new HashMap<>();
        loginTypeNames.put(LoginType.MOBILE.name(), "手机号");
        loginTypeNames.put(LoginType.WECHAT.name(), "微信");
        loginTypeNames.put(LoginType.QQ.name(), "QQ");
        loginTypeNames.put(LoginType.WEIBO.name(), "微博");
    }

    static {
        genderNames = new HashMap<>();
        genderNames.put(Gender.MALE.name(), "男生");
        genderNames.put(Gender.FEMALE.name(), "女生");
    }

    /**
     * A null source throws only in debug builds. In other builds the event is still sent, with
     * only the base userid and channel keys.
     */
    public static void reportDiscoverPv(Source source){
        HashMap<String, String> parameters = buildBaseParams();
        if(source != null){
            parameters.put("source", sourcePageNames.get(source.name()));
        } else {
            if(Profile.isDebug()){
                throw new IllegalArgumentException("onDiscoveryClickEvent : source 参数错误");
            }
        }
        sendEvent("Discover_pv", parameters);
    }

    /**
     * A null or empty column name sends nothing.
     */
    public static void reportColumnClick(String columnName){
        if(!TextUtils.isEmpty(columnName)) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("columnname", columnName);
            sendEvent("Column_click", parameters);
        }
    }

    /**
     * Sends only when the video has a non-empty videoId and a sourcePage. The title and the user
     * fields are not checked and may go out as null values.
     */
    public static void reportVideoExposureEvent(Video video){
        if(video != null && !TextUtils.isEmpty(video.videoId) && video.sourcePage != null){
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());
            if(video.sourcePage != null){
                parameters.put("source", sourcePageNames.get(video.sourcePage.name()));
            } else {
                if(Profile.isDebug()){
                    throw new IllegalArgumentException("onVideoExposureEvent : sourcePage is null ");
                }
            }
            sendEvent("video_exposure", parameters);
        }
    }

    /**
     * Sends the same "video_exposure" event as reportVideoExposureEvent, built from separate
     * values instead of a Video. Only videoId and source are required.
     */
    public static void reportVideoExposure(String videoId, String videoName, String mediaId, String mediaName, Source source){
        if(!TextUtils.isEmpty(videoId) && source != null){
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", videoId);
            parameters.put("videoname", videoName);
            parameters.put("mediaid", mediaId);
            parameters.put("medianame", mediaName);
            parameters.put("source", sourcePageNames.get(source.name()));
            sendEvent("video_exposure", parameters);
        }
    }

    /**
     * Only adId is checked, so adName may be stored as null.
     */
    public static void reportAdExposure(String adId, String adName) {
        if (!TextUtils.isEmpty(adId)) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("Adid", adId);
            parameters.put("Adname", adName);
            sendEvent("AD_exposure", parameters);
        }
    }

    /**
     * Both the video id and the id of the comment being replied to must be non-empty, or nothing
     * is sent.
     */
    public static void reportCommentReply(Video video, String be_commentedId) {
        if (video != null && !TextUtils.isEmpty(video.videoId) && !TextUtils.isEmpty(be_commentedId)) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());
            parameters.put("be_commentedid", be_commentedId);
            sendEvent("Comment_reply", parameters);
        }
    }

    // Sends the event to both trackers; a non-zero duration sends it as a timed event.
    private static void sendTimedEvent(String eventName, Map<String, String> parameters, int durationSecond) {
        // A duration of exactly 0 selects the plain path. Any other value, negative included,
        // selects the timed path.
        if(durationSecond == 0) {
            // StatReporter is called before the JSON conversion, so a conversion failure affects
            // only the SensorsReporter delivery.
            StatReporter.trackEvent(eventName, parameters);
            try {
                // fastjson writes the map as JSON text, and org.json re-parses it because
                // SensorsReporter takes an org.json JSONObject. Any exception is logged and
                // swallowed, so the caller never sees a failure.
                SensorsReporter.trackEvent(eventName, new org.json.JSONObject(JSON.toJSONString(parameters)));
            }catch (Exception e){
                Logger.e("SensorsEvent", " json parse error : " + e.getMessage() + e.toString());
            }
        } else {
            StatReporter.trackTimedEvent(eventName, parameters, durationSecond);
            try {
                SensorsReporter.trackTimedEvent(eventName, new org.json.JSONObject(JSON.toJSONString(parameters)), durationSecond);
            }catch (Exception e){
                Logger.e("SensorsEvent", " json parse error : " + e.getMessage() + e.toString());
            }
        }
    }

    /**
     * Values below 1 are dropped, so this event always takes the timed branch. For example, 30
     * sends "use_time" as a timed event of 30 seconds.
     */
    public static void reportUseTime(int useTimeSecond){
        if(useTimeSecond >= 1) {
            HashMap<String, String> parameters = buildBaseParams();
            sendTimedEvent("use_time", parameters, useTimeSecond);
        }
    }

    /**
     * The source is optional here: a video with no sourcePage is still reported, without the
     * "source" key.
     */
    public static void reportDislikeClick(Video video){
        if(video != null && !TextUtils.isEmpty(video.videoId)) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());
            if(video.sourcePage != null){
                parameters.put("source", sourcePageNames.get(video.sourcePage.name()));
            }
            sendEvent("dislike_click", parameters);
        }
    }

    /**
     * Both tab values must be non-empty, or nothing is sent.
     */
    public static void reportSortClick(String tabId, String tabName){
        if(!TextUtils.isEmpty(tabId) && !TextUtils.isEmpty(tabName)) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("Tabid", tabId);
            parameters.put("Tabname", tabName);
            sendEvent("Sort_click", parameters);
        }
    }

    /**
     * The reported comment's id must be non-empty, along with the video id.
     */
    public static void reportCommentReported(Video video, String be_informedId){
        if(video != null && !TextUtils.isEmpty(video.videoId) && !TextUtils.isEmpty(be_informedId)) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());
            parameters.put("be_informedid", be_informedId);
            sendEvent("Comment_reported", parameters);
        }
    }

    /**
     * Has no checks, so it always sends, storing null label values when they are passed in.
     */
    public static void reportRefreshTimes(String labelId, String labelName){
        HashMap<String, String> parameters = buildBaseParams();
        parameters.put("Tabid", labelId);
        parameters.put("Tabname", labelName);
        sendEvent("Refresh_times", parameters);
    }

    /**
     * Carries only the base userid and channel keys.
     */
    public static void reportMyNewsClick() {
        HashMap<String, String> parameters = buildBaseParams();
        sendEvent("Mynews_click", parameters);
    }

    /**
     * A null source sends nothing, unlike reportDiscoverPv, which sends without the key.
     */
    public static void reportSearchClick(Source source){
        if(source != null) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("source", sourcePageNames.get(source.name()));
            sendEvent("Search_click", parameters);
        }
    }

    /**
     * The typed query is sent under "search_word".
     */
    public static void reportSearchTimes(String search_word) {
        if(!TextUtils.isEmpty(search_word)){
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("search_word", search_word);
            sendEvent("Search_times", parameters);
        }
    }

    /**
     * Uses the same "search_word" key as reportSearchTimes but a different event name.
     */
    public static void reportWordsClick(String word) {
        if(!TextUtils.isEmpty(word)){
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("search_word", word);
            sendEvent("Words_click", parameters);
        }
    }

    /**
     * Only a null video is rejected, so videoId itself may be empty or null.
     */
    public static void reportDetailPv(Video video){
        if(video != null){
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());
            sendEvent("Detail_pv", parameters);
        }
    }

    /**
     * Always sends; the source is added only when given. Empty media fields are not rejected.
     */
    public static void reportMediaPv(String mediaId, String mediaName, Source source) {
        HashMap<String, String> parameters = buildBaseParams();
        parameters.put("mediaid", mediaId);
        parameters.put("medianame", mediaName);
        if (source != null) {
            parameters.put("source", sourcePageNames.get(source.name()));
        }
        sendEvent("Media_pv", parameters);

    }

    /**
     * All three values are required. This check and the payload match reportAttentionClick; only
     * the event name differs.
     */
    public static void reportCancelAttention(String mediaId, String mediaName, Source source) {
        if (!TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(mediaName) && source != null) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("mediaid", mediaId);
            parameters.put("medianame", mediaName);
            parameters.put("source", sourcePageNames.get(source.name()));
            sendEvent("Cancel_Attention", parameters);
        }
    }

    public static void reportAttentionClick(String mediaId, String mediaName, Source source) {
        if (!TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(mediaName) && source != null) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("mediaid", mediaId);
            parameters.put("medianame", mediaName);
            parameters.put("source", sourcePageNames.get(source.name()));
            sendEvent("Attention_click", parameters);
        }
    }

    public static void reportMyLikesClick() {
        HashMap<String, String> parameters = buildBaseParams();
        sendEvent("Mylikes_click", parameters);
    }

    /**
     * Carries tab fields from the video's label, but no media fields. The video's sourcePage is
     * required.
     */
    public static void reportLikesClick(Video video){
        if(video != null && video.sourcePage != null){
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("Tabid", video.labelId);
            parameters.put("Tabname", video.labelName);
            parameters.put("source", sourcePageNames.get(video.sourcePage.name()));
            sendEvent("Likes_click", parameters);
        }
    }

    /**
     * The video's sourcePage is required; the video id itself is not checked.
     */
    public static void reportCommentAmount(Video video){
        if(video != null && video.sourcePage != null) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("Tabid", video.labelId);
            parameters.put("Tabname", video.labelName);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());
            parameters.put("source", sourcePageNames.get(video.sourcePage.name()));
            sendEvent("Comment_amount", parameters);
        }
    }

    /**
     * A non-zero palyTimes is sent as the timed duration, so 45 sends "Play_time" timed at 45. A
     * negative value also passes this check and takes the timed branch.
     */
    public static void reportPlayTime(Video video, int palyTimes){
        if(video != null && video.sourcePage != null && palyTimes != 0) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());
            parameters.put("Tabid", video.labelId);
            parameters.put("Tabname", video.labelName);
            parameters.put("source", sourcePageNames.get(video.sourcePage.name()));
            sendTimedEvent("Play_time", parameters, palyTimes);
        }
    }

    public static void reportPlayRecordClick() {
        HashMap<String, String> parameters = buildBaseParams();
        sendEvent("Playrecord_click", parameters);
    }

    /**
     * Same payload and checks as reportPlayTime, but sent as a plain event with no duration.
     */
    public static void reportPlayAmount(Video video){
        if(video != null && video.sourcePage != null) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());
            parameters.put("Tabid", video.labelId);
            parameters.put("Tabname", video.labelName);
            parameters.put("source", sourcePageNames.get(video.sourcePage.name()));
            sendEvent("Play_amount", parameters);
        }
    }

    /**
     * The video fields come from the share content. Its source enum must be non-null so that
     * source.name() can be called.
     */
    public static void reportShareClick(ShareBean.Content shareContent){
        if(shareContent != null && shareContent.source != null) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", shareContent.id);
            parameters.put("videoname", shareContent.title);
            parameters.put("mediaid", shareContent.userId);
            parameters.put("medianame", shareContent.userName);
            parameters.put("Tabid", shareContent.labelId);
            parameters.put("Tabname", shareContent.labelName);
            parameters.put("source", sourcePageNames.get(shareContent.source.name()));
            sendEvent("Vshare_click", parameters);
        }
    }

    /**
     * Has no checks and sends only the media id and name on top of the base keys.
     */
    public static void reportMediaShareClick(String mediaId, String mediaName, Source source) {
        HashMap<String, String> parameters = buildBaseParams();
        parameters.put("mediaid", mediaId);
        parameters.put("medianame", mediaName);
        sendEvent("Mshare_click", parameters);
    }

    /**
     * Adds the channel label to the same fields that reportShareClick sends. The content, its
     * source and the channel must all be non-null.
     */
    public static void reportShareSuccess (ShareBean.Content shareContent, ShareChannel shareChannel) {
        if (shareContent != null && shareContent.source != null && shareChannel != null) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", shareContent.id);
            parameters.put("videoname", shareContent.title);
            parameters.put("Tabid", shareContent.labelId);
            parameters.put("Tabname", shareContent.labelName);
            parameters.put("mediaid", shareContent.userId);
            parameters.put("medianame", shareContent.userName);
            parameters.put("source", sourcePageNames.get(shareContent.source.name()));
            parameters.put("share_channel", shareChannelNames.get(shareChannel.name()));

            sendEvent("Vshare_success", parameters);
        }
    }

    /**
     * Requires a non-empty media id and name and a non-null channel, and sends them with the
     * channel label.
     */
    public static void reportMediaShareSuccess (String mediaId, String mediaName, ShareChannel shareChannel, Source source){
        if (!TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(mediaName) && shareChannel != null) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("mediaid", mediaId);
            parameters.put("medianame", mediaName);

            parameters.put("share_channel", shareChannelNames.get(shareChannel.name()));
            sendEvent("Mshare_sucess", parameters);
        }
    }

    /**
     * An explicit source wins over the video's own sourcePage. For example, source PUSH with
     * sourcePage HOME_PAGE sends the PUSH label. If both are null, no "source" key is sent.
     */
    public static void reportFullPlay(Video video, Source source) {
        if (video != null && !TextUtils.isEmpty(video.videoId)) {
            HashMap<String, String> parameters = buildBaseParams();

            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());
            parameters.put("Tabid", video.labelId);
            parameters.put("Tabname", video.labelName);
            if (source != null) {
                parameters.put("source", sourcePageNames.get(source.name()));
            } else if(video.sourcePage != null){
                parameters.put("source", sourcePageNames.get(video.sourcePage.name()));
            }
            sendEvent("video_fullplay", parameters);

            // Played to the end: report the full duration as the position.
            video.positionReportOnly = video.duration;
            // positionReportOnly is assigned first, so the video handed over already carries the
            // full-duration position.
            NativeReportingManager.reportPlayEnd(video);
        }
    }

    /**
     * Same payload and source precedence as reportFullPlay. Only the event name and the position
     * stored before the native report differ.
     */
    public static void reportUnfullPlay(Video video, Source source) {
        if (video != null && !TextUtils.isEmpty(video.videoId)) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());
            parameters.put("Tabid", video.labelId);
            parameters.put("Tabname", video.labelName);
            if (source != null) {
                parameters.put("source", sourcePageNames.get(source.name()));
            } else if (video.sourcePage != null) {
                parameters.put("source", sourcePageNames.get(video.sourcePage.name()));
            }
            sendEvent("video_unfullplay", parameters);

            // Current playback position in seconds.
            video.positionReportOnly = VideoView.getVideoView().getCurrentPosition() / 1000;
            NativeReportingManager.reportPlayEnd(video);
        }
    }

    /**
     * The video is dereferenced without a check, so callers must pass a non-null video. The source
     * is optional.
     */
    public static void reportMuteClick(Video video) {
        HashMap<String, String> parameters = buildBaseParams();
        parameters.put("videoid", video.videoId);
        parameters.put("videoname", video.title);
        parameters.put("mediaid", video.getUserId());
        parameters.put("medianame", video.getUserName());
        if(video.sourcePage != null) {
            parameters.put("source", sourcePageNames.get(video.sourcePage.name()));
        }
        sendEvent("mute_click", parameters);
    }

    public static void reportMyInterestClick() {
        HashMap<String, String> parameters = buildBaseParams();
        sendEvent("Myinterest_click", parameters);
    }

    /**
     * Needs a non-empty videoId and sends no source key.
     */
    public static void reportAgainPlay(Video video) {
        if(video != null && !TextUtils.isEmpty(video.videoId)) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());

            sendEvent("Again_play", parameters);
        }
    }

    public static void reportPictureClick() {
        HashMap<String, String> parameters = buildBaseParams();
        sendEvent("Picture_click", parameters);
    }

    public static void reportSettingClick() {
        HashMap<String, String> parameters = buildBaseParams();
        sendEvent("Setting_click", parameters);
    }

    public static void reportNewConcernClick() {
        HashMap<String, String> parameters = buildBaseParams();
        sendEvent("Newconcern_click", parameters);
    }

    public static void reportChangeClick() {
        HashMap<String, String> parameters = buildBaseParams();
        sendEvent("Change_click", parameters);
    }

    /**
     * Needs a non-empty videoId. The payload carries no clarity value, only the video and media
     * fields.
     */
    public static void reportClarityChange(Video video) {
        if(video != null && !TextUtils.isEmpty(video.videoId)) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());

            sendEvent("clarity_change", parameters);
        }
    }

    public static void reportUpdateClick() {
        HashMap<String, String> parameters = buildBaseParams();
        sendEvent("update_click", parameters);
    }

    /**
     * Needs a non-empty videoId. The source is added only when the video has a sourcePage.
     */
    public static void reportVideoReported(Video video) {
        if (video != null && !TextUtils.isEmpty(video.videoId)) {
            HashMap<String, String> parameters = buildBaseParams();
            parameters.put("videoid", video.videoId);
            parameters.put("videoname", video.title);
            parameters.put("mediaid", video.getUserId());
            parameters.put("medianame", video.getUserName());
            if (video.sourcePage != null) {
                parameters.put("source", sourcePageNames.get(video.sourcePage.name()));
            }
            sendEvent("video_reported", parameters);
        }
    }

    public static void reportLoginClick() {
        HashMap<String, String> parameters = buildBaseParams();
        sendEvent("login_click", parameters);
    }

    /**
     * loginType is dereferenced without a check, so it must be non-null. A null source just omits
     * the key.
     */
    public static void reportLoginSuccess(LoginType loginType, Source source) {
        HashMap<String, String> parameters = buildBaseParams();
        parameters.put("login_type", loginTypeNames.get(loginType.name()));
        if(source != null) {
            parameters.put("source", sourcePageNames.get(source.name()));
        }
        sendEvent("login_success", parameters);
    }

    /**
     * The banner name is required. The id is left out entirely when it is empty, rather than sent
     * as empty.
     */
    public static void reportBannerExposure(String bannerName, String bannerId) {
        if(!TextUtils.isEmpty(bannerName)) {
            HashMap<String, String> params = buildBaseParams();
            if(!TextUtils.isEmpty(bannerId)) {
                params.put("bannerid", bannerId);
            }
            params.put("bannername", bannerName);
            sendEvent("banner_exposure", params);
        }
    }

    /**
     * Same rules as reportBannerExposure, for the click event.
     */
    public static void reportBannerClick(String bannerName, String bannerId) {
        if(!TextUtils.isEmpty(bannerName)) {
            HashMap<String, String> params = buildBaseParams();
            params.put("bannername", bannerName);
            if(!TextUtils.isEmpty(bannerId)) {
                params.put("bannerid", bannerId);
            }
            sendEvent("banner_click", params);
        }
    }

    /**
     * Sends under the fixed tag "default".
     */
    public static void reportDefaultAppReport(String content){
        reportAppReport("default", content);
    }

    /**
     * Has no checks. A null tag or content still sends, and within the text concatenation a null
     * becomes the word "null".
     */
    public static void reportAppReport(String tag, String content){
        HashMap<String, String> params = buildBaseParams();
        params.put("tag", tag);
        // The tag is repeated inside the content text. For example, tag "default" with content "x"
        // gives "tag : default content : x".
        params.put("content", "tag : " + tag + " content : " + content);
        sendEvent("app_report", params);
    }

    /**
     * The gender label is sent under "source". A null gender sends the event with only the base
     * keys.
     */
    public static void reportInterestClick(Gender gender){
        HashMap<String, String> params = buildBaseParams();
        if(gender != null) {
            params.put("source", genderNames.get(gender.name()));
        }
        sendEvent("interst_click", params);
    }

    /**
     * A null or empty map sends nothing. Otherwise userid and channel are written into the
     * caller's own map, replacing any values it already held under those keys, so the map passed
     * in must accept put.
     */
    public static void reportCustomEvent(String eventName, Map<String, String> parameters) {
        if (parameters == null || parameters.size() == 0) {
            return;
        }
        // Uses the same fallback as buildBaseParams: the device id when the user id is empty.
        parameters.put("userid", TextUtils.isEmpty(AccountManager.getUserId()) ? DeviceInfo.getUtdid() : AccountManager.getUserId());
        parameters.put("channel", Profile.getChannel());

        sendEvent(eventName, parameters);
    }

    /**
     * Returns a new map on each call, so callers can add keys without affecting other events. The
     * user id is read twice, once for the emptiness test and once for the value.
     */
    private static HashMap<String, String> buildBaseParams() {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("userid", TextUtils.isEmpty(AccountManager.getUserId()) ? DeviceInfo.getUtdid() : AccountManager.getUserId());
        parameters.put("channel", Profile.getChannel());
        return parameters;
    }

    /**
     * All plain events go through here with duration 0, so they take the untimed branch of
     * sendTimedEvent.
     */
    private static void sendEvent(String eventName, Map<String, String> parameters) {
        sendTimedEvent(eventName, parameters, 0);
    }

    /**
     * Each constant's name() is the key into sourcePageNames. A new constant needs a matching
     * entry in the first static block, or its "source" value is null.
     */
    public enum Source {
        ATTENTION_PAGE, DETAIL_PAGE, MEDIA_PAGE, DISCOVERY_PAGE, HOME_PAGE, AUTO_PLAY_PAGE,
        PUSH, MY_ATTENTION_PAGE, WEB_VIEW, MY_LIKE_PAGE, PLAY_RECORD_PAGE, PLAY_COMPLETE, SEARCH_RESULT_PAGE,
        REGIST_LOGIN_PAGE, GUIDE_LOGIN_PAGE, MY_MESSAGE_PAGE
    }

    /**
     * Each name() keys shareChannelNames, whose labels become the "share_channel" value.
     */
    public enum ShareChannel {
        QQ, WECHAT, WECHATMOMENTS, WEIBO, QQZONE, COPYURL;
    }

    /**
     * Each name() keys loginTypeNames. All four constants have entries.
     */
    public enum LoginType {
        MOBILE, WECHAT, QQ, WEIBO;
    }

    /**
     * Each name() keys genderNames, used only by reportInterestClick.
     */
    public enum Gender {
        MALE, FEMALE;
    }
}
