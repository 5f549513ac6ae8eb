/*
 * Turns UI actions such as page views, item clicks and exposures, playback milestones, shares,
 * logins, button taps and ad events into named analytics events, and sends each one to both
 * StatReporter and SensorsReporter. Each public track method checks its inputs, starts from
 * buildBaseParams, adds its own fields, and passes the event name and JSON to sendEvent, which
 * ends in dispatchEvent. All state is static and shared: a lazily created session id, a play
 * session id tied to the last video, one set of already-exposed ids, and lookup tables that turn
 * enum names into the strings written to events. Page attribution comes from whichever fragment
 * FragmentStackManager reports on top when the event is built, so every event depends on the
 * current navigation state.
 */
package com.dorvatro.klmvideo.base.analytics;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.common.util.JSONUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.AttentionFansFragment;
import com.dorvatro.klmvideo.ui.fragment.AttentionFragment;
import com.dorvatro.klmvideo.ui.fragment.AttentionRecFragment;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.FeedbackFragment;
import com.dorvatro.klmvideo.ui.fragment.HomeFragment;
import com.dorvatro.klmvideo.ui.fragment.HomeLittleVideoFragment;
import com.dorvatro.klmvideo.ui.fragment.HotFragment;
import com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment;
import com.dorvatro.klmvideo.ui.fragment.LoginFragment;
import com.dorvatro.klmvideo.ui.fragment.MineFragment;
import com.dorvatro.klmvideo.ui.fragment.NewJoinFragment;
import com.dorvatro.klmvideo.ui.fragment.NewsDetailCommentFragment;
import com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment;
import com.dorvatro.klmvideo.ui.fragment.SearchAllFragment;
import com.dorvatro.klmvideo.ui.fragment.SettingAutoPlayFragment;
import com.dorvatro.klmvideo.ui.fragment.SettingFragment;
import com.dorvatro.klmvideo.ui.fragment.TaskListFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicListFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.ui.fragment.WebViewFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.DetailInfoFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.MyCollectFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.PlayRecordFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.MyMessageFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;

public class KlmEventManager {
	/**
	 * Log tag used when JSON building fails; it is the simple class name.
	 */
	private static final String TAG = KlmEventManager.class.getSimpleName();
	
	/**
	 * App-level session id, created on first use by getSessionId and replaced by refreshSessionId;
	 * when empty it is left out of events as asid.
	 */
	private static String sessionId;
	/**
	 * Play session id shared by play_start, play_valid and play_finish events while they are for
	 * the same video.
	 */
	private static String playSessionId;
	/**
	 * Video id that playSessionId was last generated for; getPlaySessionId compares against it to
	 * decide whether to make a new id.
	 */
	private static String lastPlaySourceVideoId;
	/**
	 * One set holds both item ids and ad ids that have already been reported as exposed, so a
	 * given string is reported once whichever kind it came from; nothing in this class removes
	 * entries.
	 */
	private static HashSet<String> exposedIds = new HashSet<String>();

	/**
	 * Maps a fragment's simple class name to the page source string; getCurrentPageSource only
	 * consults it after its explicit instanceof checks.
	 */
	private static HashMap<String, String> pageNames = new HashMap<String, String>();
	/**
	 * Each table below is keyed by an enum constant's name(); a constant with no entry makes get
	 * return null, and org.json's put with a null value leaves that key out of the event.
	 */
	private static HashMap<String, String> itemTypeNames = new HashMap<String, String>();
	private static HashMap<String, String> displayTypeNames = new HashMap<String, String>();
	private static HashMap<String, String> qualityCodes = new HashMap<String, String>();
	private static HashMap<String, String> playTypeNames = new HashMap<String, String>();
	private static HashMap<String, String> shareChannelNames = new HashMap<String, String>();
	private static HashMap<String, String> shareTypeNames = new HashMap<String, String>();
	private static HashMap<String, String> loginTypeNames = new HashMap<String, String>();
	private static HashMap<String, String> loginSourceNames = new HashMap<String, String>();
	private static HashMap<String, String> buttonTypeNames = new HashMap<String, String>();

	static {
		// Keys are simple class names, so a lookup only matches the exact class; a subclass with
		// its own simple name falls back to recommend. FeedbackFragment and SettingFragment both
		// report setting_page.
		pageNames.put(DetailInfoFragment.class.getSimpleName(), "profile_page");
		pageNames.put(AttentionFansFragment.class.getSimpleName(), "myfollow_page");
		pageNames.put(MyMessageFragment.class.getSimpleName(), "message_page");
		pageNames.put(PlayRecordFragment.class.getSimpleName(), "playrecord_page");
		pageNames.put(FeedbackFragment.class.getSimpleName(), "setting_page");
		pageNames.put(AttentionFragment.class.getSimpleName(), "follow");
		pageNames.put(AutoPlayDetailFragment.class.getSimpleName(), "continueplay");
		pageNames.put(WebViewFragment.class.getSimpleName(), "webview");
		pageNames.put(LoginFragment.class.getSimpleName(), "login_page");
		pageNames.put(MineFragment.class.getSimpleName(), "my_page");
		pageNames.put(NewJoinFragment.class.getSimpleName(), "pgclist_page");
		pageNames.put(PersonalCenterFragment.class.getSimpleName(), "author_page");
		pageNames.put(SearchAllFragment.class.getSimpleName(), "search_page");
		pageNames.put(SettingFragment.class.getSimpleName(), "setting_page");
		pageNames.put(TopicListFragment.class.getSimpleName(), "topic_page");
		pageNames.put(SettingAutoPlayFragment.class.getSimpleName(), "autoplayset_page");
		pageNames.put(TaskListFragment.class.getSimpleName(), "goldcoinmall_page");
		pageNames.put(MyCollectFragment.class.getSimpleName(), "mycollection_page");

		// SPLASH_AD is reported as launch, not under its own name.
		itemTypeNames.put(ItemType.VIDEO.name(), "video");
		itemTypeNames.put(ItemType.TOPIC.name(), "topic");
		itemTypeNames.put(ItemType.BANNER.name(), "banner");
		itemTypeNames.put(ItemType.SPLASH_AD.name(), "launch");
		itemTypeNames.put(ItemType.MEDIA.name(), "media");
		itemTypeNames.put(ItemType.LINK.name(), "link");
		itemTypeNames.put(ItemType.CONTEXT.name(), "context");

		// F_BIG and F_SMALL are written with a hyphen, for example f-big.
		displayTypeNames.put(DisplayType.BIG.name(), "big");
		displayTypeNames.put(DisplayType.SMALL.name(), "small");
		displayTypeNames.put(DisplayType.TRIPLE.name(), "triple");
		displayTypeNames.put(DisplayType.F_BIG.name(), "f-big");
		displayTypeNames.put(DisplayType.F_SMALL.name(), "f-small");
		displayTypeNames.put(DisplayType.COMMENT.name(), "comment");
		displayTypeNames.put(DisplayType.BANNER.name(), "banner");
		displayTypeNames.put(DisplayType.OTHER.name(), "other");

		// Quality levels are sent as string codes: STANDARD gives "10", HIGH "20" and SUPER "30".
		qualityCodes.put(Quality.STANDARD.name(), String.valueOf(10));
		qualityCodes.put(Quality.HIGH.name(), String.valueOf(20));
		qualityCodes.put(Quality.SUPER.name(), String.valueOf(30));

		playTypeNames.put(PlayType.AUTO.name(), "auto");
		playTypeNames.put(PlayType.CLICK.name(), "click");

		// WECHAT is written as weixin and WECHATMOMENTS as pengyouquan.
		shareChannelNames.put(ShareChannel.QQ.name(), "qq");
		shareChannelNames.put(ShareChannel.WECHAT.name(), "weixin");
		shareChannelNames.put(ShareChannel.WECHATMOMENTS.name(), "pengyouquan");
		shareChannelNames.put(ShareChannel.WEIBO.name(), "weibo");
		shareChannelNames.put(ShareChannel.QQZONE.name(), "qzone");
		shareChannelNames.put(ShareChannel.DING.name(), "dingding");
		shareChannelNames.put(ShareChannel.COPYURL.name(), "copy");

		// ANSWER goes out as qa and MEDIA as pgc.
		shareTypeNames.put(ShareType.ANSWER.name(), "qa");
		shareTypeNames.put(ShareType.TOPIC.name(), "topic");
		shareTypeNames.put(ShareType.MEDIA.name(), "pgc");
		shareTypeNames.put(ShareType.VIDEO.name(), "video");
		shareTypeNames.put(ShareType.LINK.name(), "link");

		// Login types are sent as the literal labels stored here, not as the enum names.
		loginTypeNames.put(LoginType.MOBILE.name(), "手机号");
		loginTypeNames.put(LoginType.WECHAT.name(), "微信");
		loginTypeNames.put(LoginType.QQ.name(), "QQ");
		loginTypeNames.put(LoginType.WEIBO.name(), "微博");

		// LoginSource has a single constant, so every login_click carries loginpage.
		loginSourceNames.put(LoginSource.LOGIN_PAGE.name(), "loginpage");

		// Several buttons are sent under names unlike their constants, such as FOLLOW_CAT_BTN as
		// akfollowclassify and CHEST_BTN as treasure_chest.
		buttonTypeNames.put(ButtonType.SEARCH_BTN.name(), "search_btn");
		buttonTypeNames.put(ButtonType.RECOMMEND_BTN.name(), "recommend_btn");
		buttonTypeNames.put(ButtonType.CHANNEL_BTN.name(), "channel_btn");
		buttonTypeNames.put(ButtonType.FOLLOW_BTN.name(), "follow_btn");
		buttonTypeNames.put(ButtonType.FOLLOW_CAT_BTN.name(), "akfollowclassify");
		buttonTypeNames.put(ButtonType.FOLLOW_ALL_BTN.name(), "akfollow");
		buttonTypeNames.put(ButtonType.FOLLOW_AUTHOR_BTN.name(), "foauthor");
		buttonTypeNames.put(ButtonType.FOLLOW_AUTHOR_MORE_BTN.name(), "myauthor");
		buttonTypeNames.put(ButtonType.ADD_FOLLOW_CAT_BTN.name(), "classify_btn");
		buttonTypeNames.put(ButtonType.DISCOVERY_TOPIC.name(), "discover_topics");
		buttonTypeNames.put(ButtonType.DISCOVERY_HOT.name(), "discover_Hotlist");
		buttonTypeNames.put(ButtonType.DISCOVERY_LIVE.name(), "discover_live-streaming");
		buttonTypeNames.put(ButtonType.DISCOVERY_ORG.name(), "discover_original");
		buttonTypeNames.put(ButtonType.CLOSE_BTN.name(), "close_btn");
		buttonTypeNames.put(ButtonType.CHEST_BTN.name(), "treasure_chest");
		buttonTypeNames.put(ButtonType.OPEN_CHEST_BTN.name(), "treasure_chest_collection");
		buttonTypeNames.put(ButtonType.MENU_BTN.name(), "menu_btn");
		buttonTypeNames.put(ButtonType.DISLIKE_BTN.name(), "dislike_btn");
		buttonTypeNames.put(ButtonType.UNFOLLOW_BTN.name(), "unfollow_btn");
		buttonTypeNames.put(ButtonType.LIKE_BTN.name(), "like_btn");
		buttonTypeNames.put(ButtonType.COMMENT_BTN.name(), "comment_btn");
		buttonTypeNames.put(ButtonType.SHARE_BTN.name(), "share_btn");
		buttonTypeNames.put(ButtonType.USER_AREA.name(), "user_area");
		buttonTypeNames.put(ButtonType.VIDEO_AREA.name(), "video_area");
		buttonTypeNames.put(ButtonType.TITLE_AREA.name(), "title_area");
		buttonTypeNames.put(ButtonType.INDEX_PAGE.name(), "index_page");
		buttonTypeNames.put(ButtonType.DISCOVER_PAGE.name(), "discover_page");
		buttonTypeNames.put(ButtonType.FOLLOW_PAGE.name(), "follow_page");
		buttonTypeNames.put(ButtonType.MY_PAGE.name(), "my_page");
		buttonTypeNames.put(ButtonType.DISCOVER_BANNER.name(), "discover_banner");
		buttonTypeNames.put(ButtonType.PGCLIST_BTN.name(), "pgclist_btn");

		buttonTypeNames.put(ButtonType.RECORD_LI.name(), "record_li");
		buttonTypeNames.put(ButtonType.MYLIKE_LI.name(), "mylike_li");
		buttonTypeNames.put(ButtonType.MYCOLLECTION_LI.name(), "mycollection_li");
		buttonTypeNames.put(ButtonType.MYFOLLOW_LI.name(), "myfollow_li");
		buttonTypeNames.put(ButtonType.MYMESSAGE_LI.name(), "mymessage_li");
		buttonTypeNames.put(ButtonType.SETTING_LI.name(), "setting_li");

		buttonTypeNames.put(ButtonType.REFRESH_AREA.name(), "refresh_area");

		buttonTypeNames.put(ButtonType.MUTE_BTN.name(), "mute_btn");
		buttonTypeNames.put(ButtonType.UNMUTE_BTN.name(), "unmute_btn");
		buttonTypeNames.put(ButtonType.FULLSCREEN_BTN.name(), "fullscreen_btn");
		buttonTypeNames.put(ButtonType.COMMENT_INPUT.name(), "comment_input");
		buttonTypeNames.put(ButtonType.COMMENT_AREA.name(), "comment_area");
		buttonTypeNames.put(ButtonType.EMOJI_BTN.name(), "emoji_btn");
		buttonTypeNames.put(ButtonType.REPLAY_BTN.name(), "replay_btn");
		buttonTypeNames.put(ButtonType.CONTINUEPAGE_SHARE.name(), "continuepage_share");
		buttonTypeNames.put(ButtonType.AUTOPLAY_BTN.name(), "autoplay_btn");
		buttonTypeNames.put(ButtonType.DANMU_BTN.name(), "danmu_btn");
		buttonTypeNames.put(ButtonType.UNDANMU_BTN.name(), "undanmu_btn");

		buttonTypeNames.put(ButtonType.GOLDCOINMALL_BTN.name(), "goldcoinmall_btn");
		buttonTypeNames.put(ButtonType.GOLDCOINMALL_TOP.name(), "goldcoinmall_top");
		buttonTypeNames.put(ButtonType.GOLDCOINMALL_BOTTOM.name(), "goldcoinmall_bottom");
		buttonTypeNames.put(ButtonType.MISSION_BTN.name(), "mission_btn");
		buttonTypeNames.put(ButtonType.BAIWANYINGJIA_BTN.name(), "baiwanyingjia_btn");
		buttonTypeNames.put(ButtonType.BAIWANYINGJIA_CLOSE.name(), "baiwanyingjia_close");

		buttonTypeNames.put(ButtonType.FRONTPAGEMUTE_BTN.name(), "frontpagemute_btn");
		buttonTypeNames.put(ButtonType.FRONTPAGEUNMUTE_BTN.name(), "frontpageunmute_btn");
		buttonTypeNames.put(ButtonType.CONTINUEPLAY_BTN.name(), "continueplay_btn");
		buttonTypeNames.put(ButtonType.CONTINUEPAGE_COLLECT_BTN.name(), "continuepage_collect_btn");
		buttonTypeNames.put(ButtonType.CONTINUEPAGE_CANCEL_COLLECT_BTN.name(), "continuepage_cancel_collect_btn");
	}

	/**
	 * Builds the id as the current millis, a dash, then the first 20 characters of the md5 of
	 * millis concatenated with the device utdid; with millis 1000 the id is "1000-" plus 20
	 * characters. Any exception, including a hash shorter than 20 characters, leaves an empty id,
	 * and getSessionId will try again on its next call.
	 */
	public static void refreshSessionId() {
		long timestamp = System.currentTimeMillis();

		try {
			sessionId = timestamp + "-"
					+ CommonUtils.md5(timestamp + DeviceInfo.getUtdid()).substring(0, 20);
		} catch (Exception e) {

			sessionId = "";
		}
	}

	/**
	 * Profile.isTest() chooses between two fixed endpoint strings that differ only in their
	 * project query parameter.
	 */
	public static String getConfigUrl() {
		if (Profile.isTest()) {
			return "http://sc.tracking.example:8106/config/?project=production";
		}

		return "http://sc.tracking.example:8106/config/?project=default";
	}

	/**
	 * Same choice as getConfigUrl, made for the event-sending endpoint.
	 */
	public static String getSensorsUrl() {
		if (Profile.isTest()) {
			return "http://sc.tracking.example:8106/sa?project=production";
		}

		return "http://sc.tracking.example:8106/sa?project=default";
	}

	/**
	 * Reports the install through the Sensors SDK using the application instance; any exception is
	 * printed and swallowed so startup goes on.
	 */
	public static void trackAppInstall() {
		try {
			SensorsDataAPI.sharedInstance(KLMApplication.getInstance())
					.trackInstallation("AppInstall", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the user on both reporters, StatReporter first.
	 */
	public static void logout() {
		StatReporter.logout();
		SensorsReporter.logout();
	}

	/**
	 * Returns a small JSON string, {"action":"click"} when isClick is true and {"action":"scroll"}
	 * otherwise, for callers to pass as ext.
	 */
	public static String buildActionParams(boolean isClick) {
		JSONObject json = new JSONObject();
		json.put("action", isClick ? "click" : "scroll");

		return json.toJSONString();
	}

	/**
	 * Returns {"type":"comment"} or {"type":"video"} as an ext string.
	 */
	public static String buildTypeParams(boolean isComment) {
		JSONObject json = new JSONObject();
		json.put("type", isComment ? "comment" : "video");

		return json.toJSONString();
	}

	/**
	 * Returns an empty string for null, {"type":"topic"} for TOPIC, {"type":"author"} for MEDIA
	 * and "{}" for every other type.
	 */
	public static String buildItemTypeJson(ItemType itemType) {
		if (itemType == null) {
			return "";
		}
		JSONObject json = new JSONObject();
		switch (itemType) {
			case TOPIC:
				json.put("type", "topic");
				break;

			case MEDIA:
				json.put("type", "author");
				break;

			default:
				break;
		}

		return json.toJSONString();
	}

	/**
	 * Page view with no explicit source; the source then comes from the top fragment through
	 * buildBaseParams.
	 */
	public static void trackPageView(Fragment fragment, String itemId, String itemName, int itemIndex) {
		trackPageViewWithSource(fragment, itemId, itemName, itemIndex, null);
	}

	/**
	 * Sends app_pv for a fragment; nothing is sent for a null fragment or for HomeFragment, and
	 * JSON errors are logged, not thrown.
	 */
	public static void trackPageViewWithSource(Fragment fragment, String itemId, String itemName, int itemIndex, String klmSource) {
		if (null == fragment) {
			return;
		}

		try {
			if (fragment instanceof HomeFragment) {

				return;
			}

			org.json.JSONObject param = buildBaseParams();

			// An explicit source replaces the klmsource that buildBaseParams took from the top
			// fragment.
			if (!TextUtils.isEmpty(klmSource)) {
				param.put("klmsource", klmSource);
			}

			param.put("itemid", itemId);
			param.put("itemname", itemName);
			// Replaces the index of 0 set by buildBaseParams.
			param.put("index", itemIndex);

			sendEvent("app_pv", param);
		} catch (JSONException e) {
			CommonUtils.logError(TAG, e);
		}
	}

	/**
	 * Button click that carries only the button type; index and rc are 0 and no item or ext is
	 * attached.
	 */
	public static void trackButtonClickByType(ButtonType buttonType) {
		trackButtonClick(null, null, 0, 0, null, buttonType);
	}

	/**
	 * Sends item_click; labelId goes under c, sortType under st and backupUrl under bk, while rc
	 * and index replace the base zeros.
	 */
	public static void trackItemClick(ItemType itemType, DisplayType displayType, String itemId, String authorId, String labelId, String sortType, String backupUrl, String itemTitle, int itemIndex, int rc) {
		try {
			// Only BANNER, LINK and CONTEXT items may lack an id; a null itemType with an empty id
			// also returns here, because null matches none of the three.
			if (itemType != ItemType.BANNER && itemType
					!= ItemType.LINK && itemType != ItemType.CONTEXT && TextUtils.isEmpty(itemId)) {

				return;
			}

			org.json.JSONObject param = buildBaseParams();

			// Defaults are applied only after the id check, so a null type is logged as video and
			// a null display as big.
			if (itemType == null) {
				itemType = ItemType.VIDEO;
			}

			if (displayType == null) {
				displayType = DisplayType.BIG;
			}

			// Splash items always report launch_page as their source, whatever page is on top.
			if (itemType == ItemType.SPLASH_AD) {
				param.put("klmsource", "launch_page");
			}

			param.put("itemtype", itemTypeNames.get(itemType.name()));
			param.put("display", displayTypeNames.get(displayType.name()));
			param.put("itemid", itemId);
			param.put("itemname", itemTitle);
			param.put("authorid", authorId);
			param.put("c", labelId);
			param.put("st", sortType);
			param.put("bk", backupUrl);
			param.put("index", itemIndex);
			param.put("rc", rc);

			sendEvent("item_click", param);
		} catch (JSONException e) {
			CommonUtils.logError(TAG, e);
		}
	}

	/**
	 * Sends item_exposure at most once per id, and for videos and topics with an id it also passes
	 * an exposure item to AnalyticsReporter tagged with the current page source.
	 */
	public static void trackItemExposure(ItemType itemType, String itemId, String itemTitle, String authorId, String labelId, String sortType, String backupUrl, int itemIndex, int rc, Video video, Topic topic) {
		try {
			// Same empty-id rule as trackItemClick, except LINK items are not exempt here.
			if (TextUtils.isEmpty(itemId) && itemType != ItemType.BANNER && itemType
					!= ItemType.CONTEXT) {

				return;
			}

			// each item is reported as exposed only once per app run
			if (!TextUtils.isEmpty(itemId)) {
				// The id goes into the set before any event is built, so a second call with the
				// same id returns even if the first call's later steps failed.
				if (exposedIds.contains(itemId)) {
					Logger.debug("dana", "onItemExposureEvent : this application has exposured already itemid is :" + itemId);
					return;
				}
				exposedIds.add(itemId);
			}

			// The AnalyticsReporter branches run only when the matching Video or Topic object is
			// passed along with a non-empty id; the item_exposure event below is sent either way.
			if (itemType == ItemType.VIDEO && video != null && !TextUtils.isEmpty(video.videoId)) {
				AnalyticsReporter.ExposureItem exposure_video = AnalyticsReporter.videoToItem(video);
				String klmSource = getCurrentPageSource();
				exposure_video.source = klmSource;
				AnalyticsReporter.reportExposure(exposure_video, false);
			}
			if (itemType == ItemType.TOPIC && topic != null && !TextUtils.isEmpty(topic.topicId)) {
				AnalyticsReporter.ExposureItem exposure_topic = AnalyticsReporter.topicToItem(topic);
				String klmSource = getCurrentPageSource();
				exposure_topic.source = klmSource;
				AnalyticsReporter.reportExposure(exposure_topic, false);
			}

			// Base params are built after the reporter calls, so both use the same top fragment
			// unless navigation happens in between.
			org.json.JSONObject param = buildBaseParams();

			if (itemType == ItemType.SPLASH_AD) {
				param.put("klmsource", "launch_page");
			}
			param.put("itemid", itemId);
			param.put("itemname", itemTitle);
			param.put("authorid", authorId);
			param.put("c", labelId);
			param.put("st", sortType);
			param.put("bk", backupUrl);
			param.put("index", itemIndex);
			param.put("rc", rc);

			// Null type defaults to VIDEO only after the two reporter branches above, so a null
			// type never reaches them.
			if (itemType == null) {
				itemType = ItemType.VIDEO;
			}

			param.put("itemtype", itemTypeNames.get(itemType.name()));

			sendEvent("item_exposure", param);
		} catch (JSONException e) {
			CommonUtils.logError(TAG, e);
		}
	}

	/**
	 * Login with the default source and no explicit page source.
	 */
	public static void trackLogin(LoginType loginType) {
		trackLoginClick(loginType, null, null);
	}

	/**
	 * Sends login_click; a null loginType sends nothing and a null loginSource becomes LOGIN_PAGE.
	 */
	public static void trackLoginClick(LoginType loginType, LoginSource loginSource, String klmSource) {
		if (loginType == null) {
			return;
		}

		if (loginSource == null) {
			loginSource = LoginSource.LOGIN_PAGE;
		}

		try {
			org.json.JSONObject param = buildBaseParams();

			if (!TextUtils.isEmpty(klmSource)) {
				param.put("klmsource", klmSource);
			}

			param.put("logintype", loginTypeNames.get(loginType.name()));
			param.put("loginsource", loginSourceNames.get(loginSource.name()));

			sendEvent("login_click", param);
		} catch (JSONException e) {
			CommonUtils.logError(TAG, e);
		}
	}

	/**
	 * Sends play_finish; nothing is sent if the video id is empty or any of videoTime, endTime or
	 * playTime is zero or negative, and a null playType becomes AUTO.
	 */
	public static void trackPlayFinish(PlayType playType, String videoId, String authorId, int videoTime, int endTime, int playTime, int bufferCount, int bufferTime, String labelClass1, String labelClass2, String labelId, String sortType, String backupUrl, int videoIndex, int rc) {
		if (TextUtils.isEmpty(videoId) || videoTime <= 0 || endTime <= 0 || playTime <= 0) {
			return;
		}

		if (playType == null) {
			playType = PlayType.AUTO;
		}

		try {
			org.json.JSONObject param = buildBaseParams();

			// When the current page source is not one that isRecommendSource accepts, the
			// klmsource from buildBaseParams is overwritten with recommend.
			if (!isRecommendSource()) {
				param.put("klmsource", "recommend");
			}
			// videoId is known non-empty here, which getPlaySessionId needs because it calls
			// equals on it.
			param.put("psid", getPlaySessionId(videoId));
			param.put("videoid", videoId);
			param.put("authorid", authorId);
			// With int times this is endTime >= videoTime: for videoTime 120, endTime 119 gives
			// 120 > 120, false, and endTime 120 gives 121 > 120, true.
			param.put("iscomplete", endTime + 1 > videoTime);
			param.put("videotime", videoTime);
			param.put("endtime", endTime);
			param.put("playtime", playTime);
			param.put("buffercount", bufferCount);
			param.put("buffertime", bufferTime);
			param.put("cate1", labelClass1);
			param.put("cate2", labelClass2);
			param.put("c", labelId);
			param.put("st", sortType);
			param.put("bk", backupUrl);
			param.put("index", videoIndex);
			param.put("rc", rc);
			param.put("playtype", playTypeNames.get(playType.name()));

			sendEvent("play_finish", param);
		} catch (JSONException e) {
			CommonUtils.logError(TAG, e);
		}
	}

	/**
	 * Sends play_valid; quality defaults to HIGH, so it reports code "20", and playType defaults
	 * to AUTO.
	 */
	public static void trackPlayValid(PlayType playType, String videoId, String authorId, String labelClass1, String labelClass2, String labelId, String sortType, String backupUrl, Quality quality, int videoIndex, int rc) {
		if (TextUtils.isEmpty(videoId)) {
			return;
		}

		try {
			if (quality == null) {
				quality = Quality.HIGH;
			}

			if (playType == null) {
				playType = PlayType.AUTO;
			}

			org.json.JSONObject param = buildBaseParams();

			// Same source override as trackPlayFinish.
			if (!isRecommendSource()) {
				param.put("klmsource", "recommend");
			}
			param.put("psid", getPlaySessionId(videoId));
			param.put("videoid", videoId);
			param.put("authorid", authorId);
			param.put("cate1", labelClass1);
			param.put("cate2", labelClass2);
			param.put("c", labelId);
			param.put("st", sortType);
			param.put("bk", backupUrl);
			param.put("quality", qualityCodes.get(quality.name()));
			param.put("index", videoIndex);
			param.put("rc", rc);
			param.put("playtype", playTypeNames.get(playType.name()));

			sendEvent("play_valid", param);
		} catch (JSONException e) {
			CommonUtils.logError(TAG, e);
		}
	}

	/**
	 * Sends play_start with the loading time under lt; unlike play_valid and play_finish it keeps
	 * the page source from buildBaseParams.
	 */
	public static void trackPlayStart(PlayType playType, String videoId, String authorId, String labelClass1, String labelClass2, String labelId, String sortType, String backupUrl, Quality quality, long loadingTime, int videoIndex, int rc) {
		if (TextUtils.isEmpty(videoId)) {
			return;
		}

		try {
			if (quality == null) {
				quality = Quality.HIGH;
			}

			if (playType == null) {
				playType = PlayType.AUTO;
			}

			org.json.JSONObject param = buildBaseParams();

			// The first event for a new video creates the play session id that later events for
			// the same video reuse.
			param.put("psid", getPlaySessionId(videoId));
			param.put("videoid", videoId);
			param.put("authorid", authorId);
			param.put("cate1", labelClass1);
			param.put("cate2", labelClass2);
			param.put("c", labelId);
			param.put("st", sortType);
			param.put("bk", backupUrl);
			param.put("quality", qualityCodes.get(quality.name()));
			param.put("lt", loadingTime);
			param.put("index", videoIndex);
			param.put("rc", rc);
			param.put("playtype", playTypeNames.get(playType.name()));

			sendEvent("play_start", param);
		} catch (JSONException e) {
			CommonUtils.logError(TAG, e);
		}
	}

	/**
	 * The topic must be non-null because it is read directly; an already followed topic logs
	 * UNFOLLOW_BTN and any other topic FOLLOW_BTN, with {"type":"topic"} as ext and eventPageNo
	 * sent as rc.
	 */
	public static void trackTopicButtonClick(Topic topic) {
		trackButtonClick(topic.topicId, topic.title, topic.eventIndex, topic.eventPageNo, buildItemTypeJson(ItemType.TOPIC), topic.isFollow ? ButtonType.UNFOLLOW_BTN : ButtonType.FOLLOW_BTN);
	}

	/**
	 * Silently ignores a null user or one with an empty id, then logs the follow or unfollow
	 * button with {"type":"author"} as ext.
	 */
	public static void trackUserFollowClick(User user) {
		if (user == null || TextUtils.isEmpty(user.id)) {
			return;
		}

		trackUserButtonClickWithExt(user, buildItemTypeJson(ItemType.MEDIA), user.isFollow ? ButtonType.UNFOLLOW_BTN : ButtonType.FOLLOW_BTN);
	}

	/**
	 * Reads user fields directly, so the user must be non-null; no ext is attached.
	 */
	public static void trackUserButtonClick(User user, ButtonType buttonType) {
		trackButtonClick(user.id, user.nickName, user.eventIndex, user.eventPageNo, null, buttonType);
	}

	/**
	 * A null user or empty id throws in debug builds so the caller is noticed, and is silently
	 * ignored otherwise.
	 */
	public static void trackUserButtonClickWithExt(User user, String ext, ButtonType buttonType) {
		if (user == null || TextUtils.isEmpty(user.id)) {
			if (Profile.isDebug()) {
				throw new IllegalArgumentException("onButtonClickEvent 方法的 user 为null");
			}
			return;
		}

		trackButtonClick(user.id, user.nickName, user.eventIndex, user.eventPageNo, ext, buttonType);
	}

	/**
	 * Video button click with no ext.
	 */
	public static void trackVideoButtonClick(Video video, ButtonType buttonType) {
		trackVideoButtonClickWithExt(video, null, buttonType);
	}

	/**
	 * Only a null video is rejected, in the same debug-throw way; an empty videoId is still sent.
	 */
	public static void trackVideoButtonClickWithExt(Video video, String ext, ButtonType buttonType) {
		if (video == null) {
			if (Profile.isDebug()) {
				throw new IllegalArgumentException("onButtonClickEvent 方法的 video 为null");
			}
			return;
		}

		trackButtonClick(video.videoId, video.title, video.eventIndex, video.eventPageNo, ext, buttonType);
	}

	/**
	 * Sends share_click; an empty itemId is accepted only for LINK shares, and a null shareType
	 * with an empty id therefore sends nothing.
	 */
	public static void trackShareClick(String itemId, ShareChannel shareChannel, ShareType shareType, int itemIndex, int rc) {
		if (TextUtils.isEmpty(itemId) && shareType != ShareType.LINK) {
			return;
		}

		try {
			org.json.JSONObject param = buildBaseParams();

			// Defaults are applied after the id check: channel WECHAT, type VIDEO.
			if (shareChannel == null) {
				shareChannel = ShareChannel.WECHAT;
			}
			if (shareType == null) {
				shareType = ShareType.VIDEO;
			}

			param.put("itemid", itemId);
			param.put("shareto", shareChannelNames.get(shareChannel.name()));
			param.put("sharetype", shareTypeNames.get(shareType.name()));
			param.put("index", itemIndex);
			param.put("rc", rc);

			sendEvent("share_click", param);
		} catch (JSONException e) {
			CommonUtils.logError(TAG, e);
		}
	}

	/**
	 * Common path for every button_click; the ext string is stored as given, not parsed into JSON.
	 */
	public static void trackButtonClick(String itemId, String itemName, int itemIndex, int rc, String ext, ButtonType buttonType) {
		// A null button type is a caller error: it throws in debug builds and is dropped
		// otherwise.
		if (buttonType == null) {
			if (Profile.isDebug()) {
				throw new IllegalArgumentException("请检查onButtonClickEvent的ButtonType参数");
			}

			return;
		}

		try {
			org.json.JSONObject param = buildBaseParams();

			param.put("itemid", itemId);
			param.put("itemname", itemName);

			// The label name is read from the top fragment only for the three home-style fragment
			// types; if none matches or the name is empty, c is not written.
			String labelName = "";
			Fragment curPage = FragmentStackManager.getInstance().peekTopFragment();
			if (curPage instanceof HomeLabelFragment) {
				labelName = ((HomeLabelFragment) curPage).getPageName();
			}
			if (curPage instanceof HotFragment) {
				labelName = ((HotFragment) curPage).getPageName();
			}
			if (curPage instanceof HomeLittleVideoFragment) {
				labelName = ((HomeLittleVideoFragment) curPage).getPageName();
			}

			if (!TextUtils.isEmpty(labelName)) {
				param.put("c", labelName);
			}

			param.put("index", itemIndex);
			param.put("rc", rc);
			param.put("ext", ext);
			// A ButtonType with no entry in buttonTypeNames gives a null here, which leaves
			// buttontype out of the event.
			param.put("buttontype", buttonTypeNames.get(buttonType.name()));

			sendEvent("button_click", param);
		} catch (JSONException e) {
			CommonUtils.logError(TAG, e);
		}
	}

	/**
	 * Sends ad_click; an empty ad id sends nothing, and unlike trackAdExposure clicks are not
	 * deduplicated.
	 */
	public static void trackAdClick(String adPlanId, String adId, String adTitle, String ast, int itemIndex, int rc) {
		if (TextUtils.isEmpty(adId)) {
			return;
		}

		try {
			org.json.JSONObject param = buildBaseParams();

			param.put("planid", adPlanId);
			param.put("adid", adId);
			param.put("adtitle", adTitle);
			param.put("ast", ast);
			param.put("index", itemIndex);
			param.put("rc", rc);

			sendEvent("ad_click", param);
		} catch (JSONException e) {
			CommonUtils.logError(TAG, e);
		}
	}

	/**
	 * Sends play_error with the error code and message under klmerrno and klmerrmsg; it carries no
	 * play session id.
	 */
	public static void trackPlayError(String videoId, String authorId, String labelClass1, String labelClass2, String labelId, String sortType, String backupUrl, String klmErrorNo, String klmErrorMsg, int videoIndex, int rc) {
		if (TextUtils.isEmpty(videoId)) {
			return;
		}

		try {
			org.json.JSONObject param = buildBaseParams();

			param.put("videoid", videoId);
			param.put("authorid", authorId);
			param.put("cate1", labelClass1);
			param.put("cate2", labelClass2);
			param.put("c", labelId);
			param.put("st", sortType);
			param.put("bk", backupUrl);
			param.put("klmerrno", klmErrorNo);
			param.put("klmerrmsg", klmErrorMsg);
			param.put("index", videoIndex);
			param.put("rc", rc);

			sendEvent("play_error", param);
		} catch (JSONException e) {
			CommonUtils.logError(TAG, e);
		}
	}

	/**
	 * Sends to both reporters. A zero duration sends a plain event; any other duration is written
	 * into param under durationKey first, and then both reporters get a timed event.
	 */
	private static void dispatchEvent(String eventId, org.json.JSONObject param, int duration, String durationKey) {
		if (duration == 0) {
			try {
				// StatReporter takes a Map, so the JSON is converted first; a conversion failure
				// is printed and the Sensors call below still runs.
				StatReporter.trackEvent(eventId, JSONUtils.toMap(param));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Called outside the try, so it runs whether or not the StatReporter call above
			// succeeded.
			SensorsReporter.trackEvent(eventId, param);
		} else {
			try {
				// The duration is added before either timed call, so the map built for
				// StatReporter also includes it. If this put fails, the Sensors call is skipped
				// but StatReporter is still tried.
				param.put(durationKey, duration);
				SensorsReporter.trackTimedEvent(eventId, param, duration);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				StatReporter.trackTimedEvent(eventId, JSONUtils.toMap(param), duration);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Exposure for a topic; a null topic is ignored, the backup URL is sent as the string "0" and
	 * eventPageNo is passed as rc.
	 */
	public static void trackTopicExposure(Topic topic) {
		if (null == topic) {
			return;
		}

		trackItemExposure(ItemType.TOPIC, topic.topicId, topic.title, topic.userId, topic.labelId, topic.st, "0", topic.eventIndex, topic.eventPageNo, null, topic);
	}

	/**
	 * Sends ad_exposure once per ad id; it shares exposedIds with item exposures, and JSON errors
	 * are only printed.
	 */
	public static void trackAdExposure(String adPlanId, String adId, String adTitle, String ast, int itemIndex, int rc) {
		if (TextUtils.isEmpty(adId)) {
			return;
		}

		// Check and insert happen together before the event is built, as in trackItemExposure.
		if (exposedIds.contains(adId)) {
			Logger.debug("dana", "onAdExposureEvent : this application has exposured already adId is :" + adId);
			return;
		}
		exposedIds.add(adId);

		try {
			org.json.JSONObject param = buildBaseParams();

			param.put("planid", adPlanId);
			param.put("adid", adId);
			param.put("adtitle", adTitle);
			param.put("ast", ast);
			param.put("index", itemIndex);
			param.put("rc", rc);

			sendEvent("ad_exposure", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exposure for a video; the Video object is passed through so trackItemExposure can also
	 * report it to AnalyticsReporter.
	 */
	public static void trackVideoExposure(Video video) {
		if (null == video) {
			return;
		}

		trackItemExposure(ItemType.VIDEO, video.videoId, video.title, video.userId, video.labelId, video.st, video.bk, video.eventIndex, video.eventPageNo, video, null);
	}

	/**
	 * Fixes the duration field name to event_duration for dispatchEvent.
	 */
	private static void sendTimedEvent(String moduleName, org.json.JSONObject param, int duration) {
		dispatchEvent(moduleName, param, duration, "event_duration");
	}

	/**
	 * Public way to send a caller-built JSON under any event name; an empty name or null param is
	 * dropped. The param object itself is sent, not a copy.
	 */
	public static void sendRawEvent(String moduleName, org.json.JSONObject param) {
		if (TextUtils.isEmpty(moduleName) || param == null) {
			return;
		}

		sendEvent(moduleName, param);
	}

	/**
	 * Creates the session id on first use and tries again while it is empty, so a failed refresh
	 * is not kept.
	 */
	private static String getSessionId() {
		if (TextUtils.isEmpty(sessionId)) {
			refreshSessionId();
		}

		return sessionId;
	}

	/**
	 * Creates a new JSON object for each event holding session id, device id, user id, channel,
	 * default rc and index of 0, and the current page source; callers add fields or overwrite
	 * these.
	 */
	private static org.json.JSONObject buildBaseParams() {
		org.json.JSONObject param = new org.json.JSONObject();

		try {
			String tempSessionId = getSessionId();
			if (!TextUtils.isEmpty(tempSessionId)) {
				param.put("asid", tempSessionId);
			}

			// DeviceInfo.getUtdid() is the same device value that goes into the session and play
			// session hashes.
			param.put("klmdevice", DeviceInfo.getUtdid());
			// Logged-out users get null, which org.json's put treats as removing the key, so
			// klmuser is then absent.
			param.put("klmuser", AccountManager.isLogin() ? AccountManager.getUserId() : null);
			param.put("channel", Profile.getChannel());

			// Placeholders: every track method that has an index or rc argument overwrites them.
			param.put("rc", 0);
			param.put("index", 0);

			// An empty source is never written; getCurrentPageSource as shown always returns a
			// non-empty value.
			String klmSource = getCurrentPageSource();
			if (!TextUtils.isEmpty(klmSource)) {
				param.put("klmsource", klmSource);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return param;
	}

	/**
	 * Works out the page source from the top fragment: null gives recommend, the instanceof checks
	 * run first in order, then the pageNames table, and any other fragment falls back to
	 * recommend.
	 */
	private static String getCurrentPageSource() {
		Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
		if (topFragment == null) {
			return "recommend";
		}

		// For a home label page, label id "42" is reported as recommend and every other label as
		// channel.
		if (topFragment instanceof HomeLabelFragment) {
			String labelId = ((HomeLabelFragment) topFragment).getLabelId();
			if ("42".equals(labelId)) {
				return "recommend";
			} else {
				return "channel";
			}
		}
		if (topFragment instanceof HomeLittleVideoFragment) {
			return "ugc_page";
		}
		if (topFragment instanceof VerticalVideoFragment) {
			return "ugc_page";
		}
		if (topFragment instanceof HotFragment) {
			return "hot";
		}
		if (topFragment instanceof DetailFragment) {
			return "detail_page";
		}
		if (topFragment instanceof NewsDetailCommentFragment) {
			return "article_page";
		}

		// AttentionFragment is also in pageNames with the same value, but this check is reached
		// first.
		if (topFragment instanceof AttentionFragment
				|| topFragment instanceof AttentionRecFragment) {
			return "follow";
		}

		if (pageNames.containsKey(topFragment.getClass().getSimpleName())) {
			return pageNames.get(topFragment.getClass().getSimpleName());
		}

		return "recommend";
	}

	/**
	 * Every event sent through here gets a duration of 0, so it takes the plain branch of
	 * dispatchEvent.
	 */
	private static void sendEvent(String moduleName, org.json.JSONObject param) {
		sendTimedEvent(moduleName, param, 0);
	}

	/**
	 * True only for the six listed source strings; the play methods use a false result to replace
	 * klmsource with recommend.
	 */
	private static boolean isRecommendSource() {
		String source = getCurrentPageSource();

		if ("continueplay".equals(source)) {
			return true;
		}
		if ("topic_page".equals(source)) {
			return true;
		}
		if ("qa_page".equals(source)) {
			return true;
		}
		if ("recommend".equals(source)) {
			return true;
		}
		if ("ugc_page".equals(source)) {
			return true;
		}
		if ("channel".equals(source)) {
			return true;
		}
		return false;
	}

	/**
	 * Maps an action code to an ext JSON string: 6 gives comment, 2 fullplay1, 3 fullplay10, 4
	 * vshare1, 5 vshare10, and any other code, including 0 and 1, gives signin.
	 */
	public static String buildFullPlayType(int actionType) {
		JSONObject json = new JSONObject();

		switch (actionType) {
			case 6:
				json.put("type", "comment");
				break;

			case 2:
				json.put("type", "fullplay1");
				break;

			case 3:
				json.put("type", "fullplay10");
				break;

			case 4:
				json.put("type", "vshare1");
				break;

			case 5:
				json.put("type", "vshare10");
				break;

			default:
				json.put("type", "signin");
				break;
		}

		return json.toJSONString();
	}

	/**
	 * Sets the user id on both reporters, StatReporter first, mirroring logout.
	 */
	public static void login(String userId) {
		StatReporter.login(userId);
		SensorsReporter.login(userId);
	}

	/**
	 * Same scheme as refreshSessionId but the video id is also hashed, so two videos started in
	 * the same millisecond still get different ids; on failure the id becomes empty.
	 */
	private static void refreshPlaySessionId(String videoId) {
		long timestamp = System.currentTimeMillis();

		try {
			playSessionId = timestamp + "-"
					+ CommonUtils.md5(timestamp + DeviceInfo.getUtdid() + videoId)
					.substring(0, 20);
		} catch (Exception e) {
			playSessionId = "";
		}
	}

	// a new play session id is generated whenever the video changes
	private static String getPlaySessionId(String videoId) {
		// Playing A, then B, then A again produces three different ids, because only the last
		// video id is remembered; an empty id from a failed refresh is also retried here.
		if (!videoId.equals(lastPlaySourceVideoId) || TextUtils.isEmpty(playSessionId)) {
			refreshPlaySessionId(videoId);
			lastPlaySourceVideoId = videoId;
		}

		return playSessionId;
	}

	/**
	 * Each name() keys itemTypeNames; BANNER, LINK and CONTEXT may be clicked without an id, and
	 * SPLASH_AD forces the launch_page source.
	 */
	public enum ItemType {
		VIDEO,
		TOPIC,
		BANNER,
		SPLASH_AD,
		MEDIA,
		LINK,
		CONTEXT,
	}

	/**
	 * Used only by trackItemClick, where a null value is treated as BIG.
	 */
	public enum DisplayType {
		BIG,
		SMALL,
		TRIPLE,
		F_BIG,
		F_SMALL,
		COMMENT, //评论
		BANNER,
		OTHER
	}

	/**
	 * A null quality is treated as HIGH by the play start and valid events.
	 */
	public enum Quality {
		STANDARD,
		HIGH,
		SUPER
	}

	/**
	 * A null play type is treated as AUTO by every play event.
	 */
	public enum PlayType {
		AUTO,
		CLICK
	}

	/**
	 * A null channel is treated as WECHAT in trackShareClick.
	 */
	public enum ShareChannel {
		QQ,
		WECHAT,
		WECHATMOMENTS,
		WEIBO,
		QQZONE,
		DING,
		COPYURL
	}

	/**
	 * LINK is the only share type that may be sent without an item id.
	 */
	public enum ShareType {
		MEDIA,
		ANSWER,
		TOPIC,
		VIDEO,
		LINK
	}

	/**
	 * Each constant has a display label in loginTypeNames.
	 */
	public enum LoginType {
		MOBILE,
		WECHAT,
		QQ,
		WEIBO
	}

	/**
	 * The single constant is also the default for a null source.
	 */
	public enum LoginSource {
		LOGIN_PAGE,
	}

	/**
	 * Each constant's name() must have an entry in buttonTypeNames for its event to include a
	 * buttontype value.
	 */
	public enum ButtonType {   //按钮通用标识
		SEARCH_BTN,  //搜索按钮
		RECOMMEND_BTN,  //推荐频道按钮
		CHANNEL_BTN,  //频道按钮
		FOLLOW_BTN,  //关注
		FOLLOW_ALL_BTN,  //更多关注入口
		FOLLOW_CAT_BTN,  //关注频道
		FOLLOW_AUTHOR_BTN,  //关注作者
		FOLLOW_AUTHOR_MORE_BTN,  //更多作者
		ADD_FOLLOW_CAT_BTN,  //添加频道——+
		CLOSE_BTN,   //关闭按钮
		DISCOVERY_TOPIC,   //话题入口
		DISCOVERY_HOT,   //热门入口
		DISCOVERY_LIVE,   //直播入口
		DISCOVERY_ORG,   //原创入口
		DISLIKE_BTN,   //不喜欢
		UNFOLLOW_BTN,  //取消关注
		LIKE_BTN,  //点赞
		COMMENT_BTN,  //评论
		MENU_BTN,  //更多按钮
		SHARE_BTN,  //分享
		USER_AREA,  //用户区域
		VIDEO_AREA,  //视频区域
		TITLE_AREA,  //视频标题区域

		INDEX_PAGE,  //首页
		DISCOVER_PAGE,  //发现
		FOLLOW_PAGE,  //关注
		MY_PAGE,  //我的

		DISCOVER_BANNER,  //发现页banner点击

		PGCLIST_BTN,  //PGC入口

		RECORD_LI,  //观看记录
		MYLIKE_LI,  //我的赞
		MYCOLLECTION_LI,  //我的收藏
		MYFOLLOW_LI,  //我的关注
		MYMESSAGE_LI,  //我的消息
		SETTING_LI,  //设置

		REFRESH_AREA,  //刷新
		CHEST_BTN,  //宝箱
		OPEN_CHEST_BTN,  //可领取宝箱

		MUTE_BTN,  //静音
		UNMUTE_BTN,  //取消静音
		FULLSCREEN_BTN,  //全屏
		COMMENT_INPUT,  //评论输入框
		COMMENT_AREA,  //评论区
		EMOJI_BTN,  //评论区Emoji
		REPLAY_BTN,  //重新播放按钮
		CONTINUEPAGE_SHARE,  //连播页分享
		AUTOPLAY_BTN,  //自动连播按钮
		DANMU_BTN,  //弹幕按钮
		UNDANMU_BTN,  //取消弹幕

		GOLDCOINMALL_BTN,  //金币商城
		GOLDCOINMALL_TOP,  //金币商城top区域
		GOLDCOINMALL_BOTTOM,  //金币商城bottom区域
		MISSION_BTN,  //金币任务
		HOTGOODS_BTN,  //热门商品
		BAIWANYINGJIA_BTN,  //百万赢家
		BAIWANYINGJIA_CLOSE,  //百万赢家关闭

		FRONTPAGEMUTE_BTN,  //首页静音按钮
		FRONTPAGEUNMUTE_BTN,  //首页取消静音按钮
		CONTINUEPLAY_BTN,  //连播按钮
		CONTINUEPAGE_COLLECT_BTN,   //点击收藏按钮
		CONTINUEPAGE_CANCEL_COLLECT_BTN,   //点击取消收藏按钮
	}
}
