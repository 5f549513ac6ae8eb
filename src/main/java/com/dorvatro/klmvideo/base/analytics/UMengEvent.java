/*
 * Builds analytics events for user actions in the video app and hands each one to StatReporter
 * under a fixed event name. Nearly every report method starts from createBaseParams, which fills
 * in the user id and channel, then adds its own fields and sends them. Guard clauses drop an event
 * when a required argument is null or empty. Enum arguments become display labels through three
 * static lookup maps filled in the static initializer. The two play-end reports also set the
 * video's reporting position and pass the video on to NativeReportingManager.
 */
package com.dorvatro.klmvideo.base.analytics;

import android.text.TextUtils;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.VideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static and the class keeps no per-instance state. The only shared state is the
 * three label maps, which are written once in the static initializer and afterwards only read.
 */
public class UMengEvent {

    /**
     * Unlike the other reporters, this writes userid and channel into the caller's own map,
     * replacing any values already under those keys, so the caller sees its map changed after the
     * call. A null map or one with no entries sends nothing at all.
     */
    public static void reportEvent(String key, Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return;
        }

        params.put("userid", TextUtils.isEmpty(AccountManager.getUserId()) ? DeviceInfo.getUtdid() : AccountManager.getUserId());
        params.put("channel", Profile.getChannel());
        StatReporter.trackEvent(key, params);
    }

    /**
     * 以 default 为 tag 上报 app_report
     */
    public static void reportDefaultReport(String content) {
        reportAppReport("default", content);
    }

    /**
     * 上报 app_report 事件
     */
    public static void reportAppReport(String tag, String content) {
        HashMap<String, String> params = createBaseParams();
        params.put("tag", tag);
        // The tag is folded into the content text as well as sent on its own: tag "boot" with
        // content "ok" gives "tag : boot content : ok".
        params.put("content", "tag : " + tag + " content : " + content);
        StatReporter.trackEvent("app_report", params);
    }

    /**
     * 统计关注点击事件
     */
    public static void reportAttentionClick(String mediaId, String mediaName, Source source) {
        // All three values are required; a missing media id, name or source drops the event rather
        // than sending a partial one.
        if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(mediaName) || source == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("mediaid", mediaId);
        params.put("medianame", mediaName);
        // Every Source constant has an entry in pageNames, so the lookup by name() finds a label,
        // e.g. HOME_PAGE gives 首页.
        params.put("source", pageNames.get(source.name()));
        StatReporter.trackEvent("Attention_click", params);
    }

    /**
     * 统计广告曝光事件
     *
     * @param adid   广告ID
     * @param adname 广告名字
     */
    public static void reportAdExposure(String adid, String adname) {
        // Only the ad id is checked. adname may be null or empty and is stored as given, since
        // HashMap accepts null values.
        if (!TextUtils.isEmpty(adid)) {
            HashMap<String, String> params = createBaseParams();
            params.put("Adid", adid);
            params.put("Adname", adname);
            StatReporter.trackEvent("AD_exposure", params);
        }
    }

    /**
     * 统计播放记录点击事件
     */
    public static void reportPlayRecordClick() {
        // Sends only the base user id and channel, with no event-specific fields.
        StatReporter.trackEvent("Playrecord_click", createBaseParams());
    }

    /**
     * 统计我的关注点击事件
     */
    public static void reportMyInterestClick() {
        StatReporter.trackEvent("Myinterest_click", createBaseParams());
    }

    /**
     * 统计我的点赞点击事件
     */
    public static void reportMyLikesClick() {
        StatReporter.trackEvent("Mylikes_click", createBaseParams());
    }

    /**
     * 统计 banner 点击事件
     */
    public static void reportBannerClick(String bannerName, String bannerId) {
        // The banner name is required. The id is optional, and when it is empty its key is left
        // out entirely rather than sent as an empty value.
        if (TextUtils.isEmpty(bannerName)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("bannername", bannerName);
        if (!TextUtils.isEmpty(bannerId)) {
            params.put("bannerid", bannerId);
        }

        StatReporter.trackEvent("banner_click", params);
    }

    /**
     * 统计 banner 曝光事件
     */
    public static void reportBannerExposure(String bannerName, String bannerId) {
        if (TextUtils.isEmpty(bannerName)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        // The keys go in here in a different order than in reportBannerClick, which has no effect
        // because HashMap keeps no order.
        if (!TextUtils.isEmpty(bannerId)) {
            params.put("bannerid", bannerId);
        }
        params.put("bannername", bannerName);

        StatReporter.trackEvent("banner_exposure", params);
    }

    /**
     * 统计搜索入口的点击
     */
    public static void reportSearchClick(Source source) {
        // A null source drops the event, because the page label is its only field.
        if (source == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("source", pageNames.get(source.name()));
        StatReporter.trackEvent("Search_click", params);
    }

    /**
     * 统计搜索次数
     */
    public static void reportSearchTimes(String searchWord) {
        // Empty search words are not counted.
        if (TextUtils.isEmpty(searchWord)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("search_word", searchWord);
        StatReporter.trackEvent("Search_times", params);
    }

    /**
     * 统计搜索词点击事件
     */
    public static void reportWordsClick(String searchWord) {
        // Uses the same guard as reportSearchTimes but a separate event name, so searches and word
        // clicks are counted apart.
        if (TextUtils.isEmpty(searchWord)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("search_word", searchWord);
        StatReporter.trackEvent("Words_click", params);
    }

    /**
     * 统计栏目点击事件
     */
    public static void reportColumnClick(String columnName) {
        // A column click without a column name is not reported.
        if (TextUtils.isEmpty(columnName)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("columnname", columnName);
        StatReporter.trackEvent("Column_click", params);
    }

    /**
     * 自媒体分享click
     *
     * @param mediaid   自媒体uid
     * @param medianame 自媒体昵称
     */
    public static void reportMediaShareClick(String mediaid, String medianame, Source source) {
        // No guard here: null or empty ids and names are sent as they are.
        HashMap<String, String> params = createBaseParams();
        params.put("mediaid", mediaid);
        params.put("medianame", medianame);
        StatReporter.trackEvent("Mshare_click", params);
    }

    /**
     * 统计刷新次数
     */
    public static void reportRefreshTimes(String tabId, String tabName) {
        // No guard here either: a null tab id or name is sent as a null entry.
        HashMap<String, String> params = createBaseParams();
        params.put("Tabid", tabId);
        params.put("Tabname", tabName);
        StatReporter.trackEvent("Refresh_times", params);
    }

    /**
     * 排序页点击量
     */
    public static void reportSortClick(String tabId, String tabName) {
        // Both the tab id and the tab name are required, unlike reportRefreshTimes.
        if (TextUtils.isEmpty(tabId) || TextUtils.isEmpty(tabName)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("Tabid", tabId);
        params.put("Tabname", tabName);
        StatReporter.trackEvent("Sort_click", params);
    }

    /**
     * 用户登入点击
     */
    public static void reportLoginClick() {
        StatReporter.trackEvent("login_click", createBaseParams());
    }

    /**
     * 用户登入成功上报
     */
    public static void reportLoginSuccess(LoginType loginType, Source source) {
        // loginType is dereferenced without a check, so callers must pass a non-null value. source
        // is optional, and its key is left out when it is absent.
        HashMap<String, String> params = createBaseParams();
        // Every LoginType constant has a label, e.g. WECHAT maps to 微信.
        params.put("login_type", loginTypeNames.get(loginType.name()));
        if (source != null) {
            params.put("source", pageNames.get(source.name()));
        }
        StatReporter.trackEvent("login_success", params);
    }

    /**
     * 转换点击量
     */
    public static void reportChangeClick() {
        StatReporter.trackEvent("Change_click", createBaseParams());
    }

    /**
     * 图片模式点击量
     */
    public static void reportPictureClick() {
        StatReporter.trackEvent("Picture_click", createBaseParams());
    }

    /**
     * 发现页访问量
     */
    public static void reportDiscoverPv(Source source) {
        // A missing source is treated as a caller error. Debug builds throw, while other builds
        // still send the page view, just without a source field.
        HashMap<String, String> params = createBaseParams();
        if (source != null) {
            params.put("source", pageNames.get(source.name()));
        } else if (Profile.isDebug()) {
            throw new IllegalArgumentException("onDiscoveryClickEvent : source 参数错误");
        }
        StatReporter.trackEvent("Discover_pv", params);
    }

    /**
     * 点赞 click
     */
    public static void reportLikesClick(Video video) {
        // Both the video and its sourcePage must be present, because the source label is taken
        // from the video rather than from an argument.
        if (video == null || video.sourcePage == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("Tabid", video.labelId);
        params.put("Tabname", video.labelName);
        params.put("source", pageNames.get(video.sourcePage.name()));
        StatReporter.trackEvent("Likes_click", params);
    }

    /**
     * 新关注点击量
     */
    public static void reportNewConcernClick() {
        StatReporter.trackEvent("Newconcern_click", createBaseParams());
    }

    /**
     * 设置click
     */
    public static void reportSettingClick() {
        StatReporter.trackEvent("Setting_click", createBaseParams());
    }

    /**
     * 视频分享 Click
     */
    public static void reportVideoShareClick(ShareBean.Content content) {
        // content.source supplies the page label, so content without a source is dropped.
        if (content == null || content.source == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", content.id);
        params.put("videoname", content.title);
        params.put("mediaid", content.userId);
        params.put("medianame", content.userName);
        params.put("Tabid", content.labelId);
        params.put("Tabname", content.labelName);
        params.put("source", pageNames.get(content.source.name()));
        StatReporter.trackEvent("Vshare_click", params);
    }

    /**
     * 视频分享成功
     */
    public static void reportVideoShareSuccess(ShareBean.Content content, ShareChannel shareChannel) {
        // The channel is required as well, since its label is part of the success event.
        if (content == null || content.source == null || shareChannel == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", content.id);
        params.put("videoname", content.title);
        params.put("Tabid", content.labelId);
        params.put("Tabname", content.labelName);
        params.put("mediaid", content.userId);
        params.put("medianame", content.userName);
        params.put("source", pageNames.get(content.source.name()));
        // Every ShareChannel constant has a label, e.g. WECHATMOMENTS maps to 朋友圈.
        params.put("share_channel", shareChannelNames.get(shareChannel.name()));
        StatReporter.trackEvent("Vshare_success", params);
    }

    /**
     * 自媒体分享
     */
    public static void reportMediaShareSuccess(String mediaId, String mediaName, ShareChannel shareChannel, Source source) {
        // The media id, media name and channel are all required before anything is sent.
        if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(mediaName) || shareChannel == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("mediaid", mediaId);
        params.put("medianame", mediaName);
        params.put("share_channel", shareChannelNames.get(shareChannel.name()));
        StatReporter.trackEvent("Mshare_sucess", params);
    }

    /**
     * 统计视频全屏播放
     */
    public static void reportVideoFullPlay(Video video, Source source) {
        // Only the video and its id are required. The name, user and tab fields may be null and
        // are sent as they are.
        if (video == null || TextUtils.isEmpty(video.videoId)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());
        params.put("Tabid", video.labelId);
        params.put("Tabname", video.labelName);

        // An explicit source wins over the page stored on the video. If both are null, the source
        // key is omitted.
        if (source != null) {
            params.put("source", pageNames.get(source.name()));
        } else if (video.sourcePage != null) {
            params.put("source", pageNames.get(video.sourcePage.name()));
        }

        // The analytics event goes out first. Then positionReportOnly is set to the video's whole
        // duration, before the video is handed to reportPlayEnd.
        StatReporter.trackEvent("video_fullplay", params);
        video.positionReportOnly = video.duration;
        NativeReportingManager.reportPlayEnd(video);
    }


    /**
     * 统计视频非全屏播放
     */
    public static void reportVideoUnfullPlay(Video video, Source source) {
        if (video == null || TextUtils.isEmpty(video.videoId)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());
        params.put("Tabid", video.labelId);
        params.put("Tabname", video.labelName);
        if (source != null) {
            params.put("source", pageNames.get(source.name()));
        } else if (video.sourcePage != null) {
            params.put("source", pageNames.get(video.sourcePage.name()));
        }

        StatReporter.trackEvent("video_unfullplay", params);
        // 当前播放位置，毫秒转为秒
        video.positionReportOnly = VideoView.getVideoView().getCurrentPosition() / 1000;
        NativeReportingManager.reportPlayEnd(video);
    }

    /**
     * 统计静音点击
     */
    public static void reportMuteClick(Video video) {
        // video is dereferenced with no null check, so callers must pass a non-null video. The
        // source is optional.
        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());
        if (video.sourcePage != null) {
            params.put("source", pageNames.get(video.sourcePage.name()));
        }

        StatReporter.trackEvent("mute_click", params);
    }

    /**
     * 视频曝光
     */
    public static void reportVideoExposure(String videoid, String videoname, String mediaid, String medianame, Source source) {
        // The video id and source are required. The name and media fields may be null.
        if (TextUtils.isEmpty(videoid) || source == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", videoid);
        params.put("videoname", videoname);
        params.put("mediaid", mediaid);
        params.put("medianame", medianame);
        params.put("source", pageNames.get(source.name()));
        StatReporter.trackEvent("video_exposure", params);
    }

    /**
     * 视频曝光
     */
    public static void reportVideoExposureWithPage(Video video) {
        // Uses the same event name as reportVideoExposure, but every field comes from the Video,
        // so its sourcePage is required along with the id.
        if (video == null || TextUtils.isEmpty(video.videoId) || video.sourcePage == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());

        if (video.sourcePage != null) {
            params.put("source", pageNames.get(video.sourcePage.name()));
        } else if (Profile.isDebug()) {
            throw new IllegalArgumentException("onVideoExposureEvent : sourcePage is null ");
        }

        StatReporter.trackEvent("video_exposure", params);
    }

    /**
     * 视频详情页访问量
     */
    public static void reportDetailPv(Video video) {
        // Only a null video is rejected; an empty videoId is still reported.
        if (video == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());
        StatReporter.trackEvent("Detail_pv", params);
    }

    /**
     * 统计视频评论数
     */
    public static void reportCommentAmount(Video video) {
        // The page label comes from the video, so a video without a sourcePage is not counted.
        if (video == null || video.sourcePage == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("Tabid", video.labelId);
        params.put("Tabname", video.labelName);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());
        params.put("source", pageNames.get(video.sourcePage.name()));
        StatReporter.trackEvent("Comment_amount", params);
    }

    /**
     * 评论回复
     */
    public static void reportCommentReply(Video video, String beCommentedid) {
        // Both the video id and the id of the comment replied to are required.
        if (video == null || TextUtils.isEmpty(video.videoId) || TextUtils.isEmpty(beCommentedid)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());
        params.put("be_commentedid", beCommentedid);
        StatReporter.trackEvent("Comment_reply", params);
    }

    /**
     * 评论举报
     */
    public static void reportCommentReported(Video video, String beInformedid) {
        // Both the video id and the id of the reported comment are required.
        if (video == null || TextUtils.isEmpty(video.videoId) || TextUtils.isEmpty(beInformedid)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());
        params.put("be_informedid", beInformedid);
        StatReporter.trackEvent("Comment_reported", params);
    }

    /**
     * 视屏播放量
     */
    public static void reportPlayAmount(Video video) {
        // As with the other source-from-video reports, sourcePage must be set.
        if (video == null || video.sourcePage == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());
        params.put("Tabid", video.labelId);
        params.put("Tabname", video.labelName);
        params.put("source", pageNames.get(video.sourcePage.name()));
        StatReporter.trackEvent("Play_amount", params);
    }

    /**
     * 统计视频播放时长
     */
    public static void reportPlayTime(Video video, int time) {
        // A time of zero is not reported. Any other value, negative included, is passed on as the
        // event duration through trackTimedEvent.
        if (video == null || video.sourcePage == null || time == 0) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());
        params.put("Tabid", video.labelId);
        params.put("Tabname", video.labelName);
        params.put("source", pageNames.get(video.sourcePage.name()));
        StatReporter.trackTimedEvent("Play_time", params, time);
    }

    /**
     * 统计自媒体页面访问量
     */
    public static void reportMediaPv(String mediaid, String medianame, Source source) {
        // No guard: ids may be null, and the source key is added only when a source is given.
        HashMap<String, String> params = createBaseParams();
        params.put("mediaid", mediaid);
        params.put("medianame", medianame);
        if (source != null) {
            params.put("source", pageNames.get(source.name()));
        }

        StatReporter.trackEvent("Media_pv", params);
    }

    /**
     * 取消关注
     */
    public static void reportCancelAttention(String mediaid, String medianame, Source source) {
        // The media id, name and source are all required.
        if (TextUtils.isEmpty(mediaid) || TextUtils.isEmpty(medianame) || source == null) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("mediaid", mediaid);
        params.put("medianame", medianame);
        params.put("source", pageNames.get(source.name()));
        StatReporter.trackEvent("Cancel_Attention", params);
    }

    /**
     * 统计用户使用时长
     */
    public static void reportUseTime(int time) {
        // Only times of at least 1 are sent, so 0 and negative values produce no event.
        if (time >= 1)
            StatReporter.trackTimedEvent("use_time", createBaseParams(), time);
    }

    /**
     * 统计用户再次播放视频
     */
    public static void reportAgainPlay(Video video) {
        // The video id is required; its source is not reported for this event.
        if (video == null || TextUtils.isEmpty(video.videoId)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());
        StatReporter.trackEvent("Again_play", params);
    }

    /**
     * 视屏被举报
     */
    public static void reportVideoReported(Video video) {
        // The video id is required, and the source is added only when the video carries one.
        if (video == null || TextUtils.isEmpty(video.videoId)) {
            return;
        }

        HashMap<String, String> params = createBaseParams();
        params.put("videoid", video.videoId);
        params.put("videoname", video.title);
        params.put("mediaid", video.getUserId());
        params.put("medianame", video.getUserName());
        if (video.sourcePage != null) {
            params.put("source", pageNames.get(video.sourcePage.name()));
        }

        StatReporter.trackEvent("video_reported", params);
    }

    /**
     * This is the shared starting point for every report except reportEvent. A new map is made on
     * each call, so no fields carry over from one event to the next. The user id falls back to
     * DeviceInfo.getUtdid() when AccountManager has no id.
     */
    private static HashMap<String, String> createBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TextUtils.isEmpty(AccountManager.getUserId()) ? DeviceInfo.getUtdid() : AccountManager.getUserId());
        params.put("channel", Profile.getChannel());
        return params;
    }

    /**
     * Labels for LoginType, keyed by the constant's name() string rather than by the enum itself.
     */
    private static HashMap<String, String> loginTypeNames;

    /**
     * Labels for Source pages, keyed by name() and read by every method that reports a source.
     */
    private static HashMap<String, String> pageNames;

    public enum LoginType {
        MOBILE, WECHAT, QQ, WEIBO
    }

    /**
     * Labels for ShareChannel, keyed by name() and read by the two share-success reports.
     */
    private static HashMap<String, String> shareChannelNames;

    /**
     * 页面栏目名称
     */
    public enum Source {
        /**
         * Each constant needs a pageNames entry; one without it would make every lookup put null
         * under the source key.
         */
        ATTENTION_PAGE, DETAIL_PAGE, MEDIA_PAGE, DISCOVERY_PAGE, HOME_PAGE, AUTO_PLAY_PAGE, PUSH, MY_ATTENTION_PAGE, WEB_VIEW, MY_LIKE_PAGE, PLAY_RECORD_PAGE, PLAY_COMPLETE, SEARCH_RESULT_PAGE, REGIST_LOGIN_PAGE, GUIDE_LOGIN_PAGE
    }

    /**
     * Each constant needs a shareChannelNames entry for the same reason.
     */
    public enum ShareChannel {
        QQ, WECHAT, WECHATMOMENTS, WEIBO, QQZONE, COPYURL
    }

    static {
        //页面栏目名称
        pageNames = new HashMap<String, String>();
        // The static block runs when the class is first initialised, before any static report
        // method runs, so the maps are always filled when they are read.
        pageNames.put(Source.ATTENTION_PAGE.name(), "关注页");
        pageNames.put(Source.DETAIL_PAGE.name(), "详情页");
        pageNames.put(Source.MEDIA_PAGE.name(), "媒体页");
        pageNames.put(Source.DISCOVERY_PAGE.name(), "发现页");
        pageNames.put(Source.HOME_PAGE.name(), "首页");
        pageNames.put(Source.AUTO_PLAY_PAGE.name(), "自动播放页");
        pageNames.put(Source.PUSH.name(), "PUSH页");
        pageNames.put(Source.MY_ATTENTION_PAGE.name(), "关注列表");
        pageNames.put("VIDEO_PAGE", "视频页");
        pageNames.put(Source.WEB_VIEW.name(), "内置浏览器");
        pageNames.put(Source.MY_LIKE_PAGE.name(), "我的点赞页");
        pageNames.put(Source.PLAY_RECORD_PAGE.name(), "播放记录页");
        pageNames.put(Source.PLAY_COMPLETE.name(), "播放完毕页");
        pageNames.put(Source.SEARCH_RESULT_PAGE.name(), "搜索结果页");
        pageNames.put(Source.REGIST_LOGIN_PAGE.name(), "注册登录页");
        pageNames.put(Source.GUIDE_LOGIN_PAGE.name(), "引导登录页");

        //分享渠道名称
        shareChannelNames = new HashMap<String, String>();
        shareChannelNames.put(ShareChannel.QQ.name(), "QQ");
        shareChannelNames.put(ShareChannel.WECHAT.name(), "微信好友");
        shareChannelNames.put(ShareChannel.WECHATMOMENTS.name(), "朋友圈");
        shareChannelNames.put(ShareChannel.WEIBO.name(), "微博");
        shareChannelNames.put(ShareChannel.QQZONE.name(), "QQ空间");
        shareChannelNames.put(ShareChannel.COPYURL.name(), "复制链接");

        //登陆方式名称
        loginTypeNames = new HashMap<String, String>();
        loginTypeNames.put(LoginType.MOBILE.name(), "手机号");
        loginTypeNames.put(LoginType.WECHAT.name(), "微信");
        loginTypeNames.put(LoginType.QQ.name(), "QQ");
        loginTypeNames.put(LoginType.WEIBO.name(), "微博");
    }
}
