/*
 * Static helpers for an Android video app. They cover several areas: broadcasting app-wide state
 * changes (login, follow, like, collect) as Intents and applying received like/collect changes
 * back onto RecyclerView list data; building share content from videos and opening share popups;
 * showing dialogs; formatting dates, counts and durations; querying network, permissions and the
 * device; and removing duplicate adapter items. Mutable state lives in two places: the static
 * clickTimeMap used by the throttle methods, and liked comment ids kept as one comma-separated
 * string in SPUtils preferences. The senders join id lists with joinWithComma and the apply
 * methods split the same extra on commas, so action names and extra keys must match on both sides.
 * Many helpers reach KLMApplication's instance or main activity, so they need the application
 * running.
 */
package com.dorvatro.klmvideo.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.BaseNetBean;
import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.resultbean.HotResultBean;
import com.dorvatro.klmvideo.resultbean.Link;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.viewholder.LabelFragmentAddVideoHolder;
import com.dorvatro.klmvideo.viewholder.LabelFragmentVideoHolder;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.SharePopupWindow;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommonUtils {

    public static final int MESSAGE_SUCCESS = 1000;
    public static final int MESSAGE_FAILED = 1001;
    public static final int UPLOAD_PICTURE_MESSAGE_FINISH = 1002;
    /**
     * Last accepted time per throttle key, stored as the decimal string of
     * SystemClock.uptimeMillis() and parsed back by checkThrottle. It is one plain static HashMap
     * shared by every caller of the throttle methods, and entries are never removed.
     */
    public static Map<String, String> clickTimeMap = new HashMap<>();
    public static final String GO_ON_CLICK_KEY = "go_on_click_key";
    /**
     * Throttle window in milliseconds for isRepeatClick: a click within 700 ms of the last
     * accepted one for the same key counts as a repeat.
     */
    public static final int ISGOON_TIME = 700;

    /**
     * Maps a height linearly onto an alpha between 0 and 0.97, reaching the cap at 200. For
     * example, 100 gives 100 * 0.97 / 200 = 0.485, 0 gives exactly 0, and any height of 200 or
     * more returns 0.97.
     */
    public static float getFadeAlpha(int height){
        if (height == 0){
            return 0f;
        } else  if (height < 200) {
            return (float)(height * (0.97/200));
        } else {
            return 0.97f;
        }
    }

    /**
     * Sends an action-only broadcast through the application context. The no-argument senders that
     * follow use the same pattern, each with its own action string, and receivers must register
     * for that exact string.
     */
    public static void sendLogoutBroadcast(){
        Intent intent = new Intent("broadcast_logout");
        KLMApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendTimLoginBroadcast(){
        Intent intent = new Intent("broadcast_tim_login_success");
        KLMApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendJoinGroupBroadcast(){
        Intent intent = new Intent("broadcast_join_group_success");
        KLMApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendFinishTaskBroadcast(){
        Intent intent = new Intent("broadcast_finish_task_success");
        KLMApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendRefreshMainBroadcast(){
        Intent intent = new Intent("broadcast_refresh_main_success");
        KLMApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendGetUnreadBroadcast(){
        Intent intent = new Intent("broadcast_get_unread_success");
        KLMApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendRefreshUnreadBroadcast(){
        Intent intent = new Intent("broadcast_refresh_unread_success");
        KLMApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendLoginSuccessBroadcast(){
        Intent intent = new Intent("broadcast_login_success");
        KLMApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendQuitGroupBroadcast(){
        Intent intent = new Intent("broadcast_quit_group_success");
        KLMApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendMainProcessChangedBroadcast(){
        Intent intent = new Intent("broadcast_main_process_changed");
        KLMApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Announces a followed topic. The id goes under attention_topic_changed_id, the add flag is
     * true, and broadcast_clazz carries whatever name the caller passes. Nothing is sent when the
     * context is null or the id is empty.
     */
    public static void sendAttentionTopicAddedBroadcast(Context context, String topicId, String broadcastClazz) {
        if (context == null || TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent intent = new Intent("attention_topic_added");
        intent.putExtra("attention_topic_changed_id", topicId);
        intent.putExtra("add_topic_attention", true);
        intent.putExtra("broadcast_clazz", broadcastClazz);
        context.sendBroadcast(intent);
    }

    /**
     * Counterpart of the added-topic sender. It uses a different action but the same extra keys
     * with the flag false, so one receiver can read both the same way.
     */
    public static void sendAttentionTopicRemovedBroadcast(Context context, String topicId, String broadcastClazz) {
        if (context == null || TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent intent = new Intent("attention_topic_removed");
        intent.putExtra("attention_topic_changed_id", topicId);
        intent.putExtra("add_topic_attention", false);
        intent.putExtra("broadcast_clazz", broadcastClazz);
        context.sendBroadcast(intent);
    }

    /**
     * Sends a batch of followed user ids as one comma-joined string; for example ["a", "b"]
     * becomes "a,b", and joinWithComma drops empty entries. It returns without sending when the
     * context is null or the list is null or empty.
     */
    public static void sendAttentionAddedBroadcast(Context context, List<String> idList, String broadcastClazz) {
        if (context == null || idList == null || idList.size() == 0) {
            return;
        }
        Intent intent = new Intent("attention_person_added");
        intent.putExtra("attention_person_changed_id", joinWithComma(idList));
        intent.putExtra("add_person_attention", true);
        intent.putExtra("broadcast_clazz", broadcastClazz);
        context.sendBroadcast(intent);
    }

    public static void sendAttentionRemovedBroadcast(Context context, List<String> idList, String broadcastClazz) {
        if (context == null || idList == null || idList.size() == 0) {
            return;
        }
        Intent intent = new Intent("attention_person_removed");
        intent.putExtra("attention_person_changed_id", joinWithComma(idList));
        intent.putExtra("add_person_attention", false);
        intent.putExtra("broadcast_clazz", broadcastClazz);
        context.sendBroadcast(intent);
    }

    /**
     * Single-id wrapper that checks the context and id itself before building the one-element
     * list.
     */
    public static void sendAttentionAddedBroadcastForId(Context context, String id, String broadcastClazz) {
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }

        List<String> idList = new ArrayList<>();
        idList.add(id);
        sendAttentionAddedBroadcast(context, idList, broadcastClazz);
    }

    /**
     * This wrapper does no checks of its own. An empty id still gives a one-element list, which
     * passes the size check in sendAttentionRemovedBroadcast; joinWithComma then skips the entry,
     * so the broadcast carries an empty id string. A null context is stopped inside the list
     * method.
     */
    public static void sendAttentionRemovedBroadcastForId(Context context, String id, String broadcastClazz) {
        List<String> idList = new ArrayList<>();
        idList.add(id);
        sendAttentionRemovedBroadcast(context, idList, broadcastClazz);
    }

    /**
     * Sends the single id as given, without joining, and has no guard, so context must be
     * non-null.
     */
    public static void sendAttentionAlreadyAddedBroadcast(Context context, String id, String broadcastClazz) {
        Intent intent = new Intent("attention_person_already_added");
        intent.putExtra("attention_person_changed_id", id);
        intent.putExtra("broadcast_clazz", broadcastClazz);
        context.sendBroadcast(intent);
    }

    /**
     * Same action and extras as sendAttentionRemovedBroadcast, plus broadcast_extras_key_is_block
     * set to true, so a receiver can tell this removal apart from a plain one.
     */
    public static void sendAttentionRemovedBlockBroadcast(Context context, List<String> idList, String broadcastClazz) {
        if (context == null || idList == null || idList.size() == 0) {
            return;
        }
        Intent intent = new Intent("attention_person_removed");
        intent.putExtra("attention_person_changed_id", joinWithComma(idList));
        intent.putExtra("broadcast_extras_key_is_block", true);
        intent.putExtra("add_person_attention", false);
        intent.putExtra("broadcast_clazz", broadcastClazz);
        context.sendBroadcast(intent);
    }

    public static void sendAttentionRemovedBlockBroadcastForId(Context context, String id, String broadcastClazz) {
        List<String> idList = new ArrayList<>();
        idList.add(id);
        sendAttentionRemovedBlockBroadcast(context, idList, broadcastClazz);
    }

    /**
     * Carries only the broadcast_clazz extra, with no ids.
     */
    public static void sendRecClosedBroadcast(Context context, String broadcastClazz) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("rec_closed_attention");
        intent.putExtra("broadcast_clazz", broadcastClazz);
        context.sendBroadcast(intent);
    }

    /**
     * Announces newly collected video ids under collect_state_changed_id with add_collect true;
     * applyCollectStateChange reads the same key and action.
     */
    public static void sendCollectAddedBroadcast(Context context, List<String> idList, String broadcastClazz) {
        if (context == null || idList == null || idList.size() == 0) {
            return;
        }
        Intent intent = new Intent("collect_state_added");
        intent.putExtra("collect_state_changed_id", joinWithComma(idList));
        intent.putExtra("add_collect", true);
        intent.putExtra("broadcast_clazz", broadcastClazz);
        context.sendBroadcast(intent);
    }

    /**
     * Builds a one-element list without checking the id; context and list checks happen in
     * sendCollectAddedBroadcast.
     */
    public static void sendCollectAddedBroadcastForId(Context context, String id, String broadcastClazz) {
        List<String> idList = new ArrayList<>();
        idList.add(id);
        sendCollectAddedBroadcast(context, idList, broadcastClazz);
    }

    /**
     * Removal counterpart with action collect_state_removed and add_collect false; the same early
     * returns apply.
     */
    public static void sendCollectRemovedBroadcast(Context context, List<String> idList, String broadcastClazz) {
        if (context == null || idList == null || idList.size() == 0) {
            return;
        }
        Intent intent = new Intent("collect_state_removed");
        intent.putExtra("collect_state_changed_id", joinWithComma(idList));
        intent.putExtra("add_collect", false);
        intent.putExtra("broadcast_clazz", broadcastClazz);
        context.sendBroadcast(intent);
    }

    public static void sendCollectRemovedBroadcastForId(Context context, String id, String broadcastClazz) {
        List<String> idList = new ArrayList<>();
        idList.add(id);
        sendCollectRemovedBroadcast(context, idList, broadcastClazz);
    }

    /**
     * Action-only broadcast through the given context, which must be non-null because there is no
     * guard.
     */
    public static void sendHostEnvironmentChanged(Context context) {
        context.sendBroadcast(new Intent("host_environment_changed"));
    }

    /**
     * Announces liked video ids under like_state_changed_id; applyLikeStateChange splits this
     * extra on commas and uses the action to pick the new like flag.
     */
    public static void sendLikeAddedBroadcast(Context context, List<String> idList, String broadcastClazz) {
        if (context == null || idList == null || idList.size() == 0) {
            return;
        }
        Intent intent = new Intent("like_state_added");
        intent.putExtra("like_state_changed_id", joinWithComma(idList));
        intent.putExtra("add_like", true);
        intent.putExtra("broadcast_clazz", broadcastClazz);
        context.sendBroadcast(intent);
    }

    public static void sendLikeAddedBroadcastForId(Context context, String id, String broadcastClazz) {
        List<String> idList = new ArrayList<>();
        idList.add(id);
        sendLikeAddedBroadcast(context, idList, broadcastClazz);
    }

    /**
     * Removal counterpart with action like_state_removed and add_like false.
     */
    public static void sendLikeRemovedBroadcast(Context context, List<String> idList, String broadcastClazz) {
        if (context == null || idList == null || idList.size() == 0) {
            return;
        }
        Intent intent = new Intent("like_state_removed");
        intent.putExtra("like_state_changed_id", joinWithComma(idList));
        intent.putExtra("add_like", false);
        intent.putExtra("broadcast_clazz", broadcastClazz);
        context.sendBroadcast(intent);
    }

    public static void sendLikeRemovedBroadcastForId(Context context, String id, String broadcastClazz) {
        List<String> idList = new ArrayList<>();
        idList.add(id);
        sendLikeRemovedBroadcast(context, idList, broadcastClazz);
    }

    /**
     * Skips null and empty entries and puts a comma before every kept entry except index 0. When
     * index 0 itself was skipped, the result starts with a comma, which the check below strips.
     * For example, ["", "b", "c"] builds ",b,c" and returns "b,c"; ["a", "", "c"] gives "a,c".
     */
    private static String joinWithComma(List<String> items) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.isEmpty(items.get(i))) {
                continue;
            }
            if (i != 0) {
                sb.append(",");
            }
            sb.append(items.get(i));
        }

        String joined = sb.toString();
        // At most one leading comma can occur, because index 0 is the only position appended
        // without a comma; an all-empty list ends up as an empty string.
        if (joined.startsWith(",")) {
            joined = joined.substring(1);
        }

        return joined;
    }

    /**
     * Looks the id up in the comma-separated list stored under comment_like_state in the default
     * SPUtils preferences, comparing each token exactly and case-sensitively. An empty or missing
     * preference returns false without splitting, and a null commentId never matches.
     */
    public static boolean isCommentLiked(String commentId) {
        Logger.debug("nora", "commentId = " + commentId);
        String likedIds = com.blankj.utilcode.util.SPUtils.getInstance().getString("comment_like_state");
        Logger.debug("nora", "s = " + likedIds);
        if (!TextUtils.isEmpty(likedIds)) {
            String[] ids = likedIds.split(",");
            Logger.debug("nora", "length = " + ids.length);
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].equals(commentId)) {
                    Logger.debug("nora", "=============================================================");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends the id unless it is already present, so the stored list holds no duplicates. The
     * first id is stored without a leading comma so the split in isCommentLiked sees clean tokens;
     * for example, saving "7" then "9" stores "7,9", and saving "7" again changes nothing.
     */
    public static void saveCommentLiked(String commentId) {
        String likedIds = com.blankj.utilcode.util.SPUtils.getInstance().getString("comment_like_state");
        if (TextUtils.isEmpty(likedIds)) {
            com.blankj.utilcode.util.SPUtils.getInstance().put("comment_like_state", commentId);
        } else if (!isCommentLiked(commentId)) {
            com.blankj.utilcode.util.SPUtils.getInstance().put("comment_like_state", likedIds + "," + commentId);
        }
    }

    /** Same as saveCommentLiked. */
    public static void saveCommentLike(String commentId) {
        saveCommentLiked(commentId);
    }

    /**
     * The login guide opens on a plain start; a start from a link or push (a route type in the
     * intent) goes to its content instead.
     */
    public static boolean shouldGuideLogin(Activity activity) {
        // A null intent counts as a plain start and allows the guide; an empty route-type extra
        // does the same.
        Intent intent = activity.getIntent();
        return intent == null || TextUtils.isEmpty(intent.getStringExtra("magic_window_route_type"));
    }

    /**
     * Shows the tip at most once while the application's volumeTipShowed flag stays set, and sets
     * the flag only when the toast actually appears. Multiplying the volume ratio by 8 and
     * comparing with 1 means it fires below one eighth of the maximum: 1 of 15 gives 0.53 and
     * shows the toast, while 2 of 15 gives 1.07 and does not.
     */
    public static void showLowVolumeTip() {
        if (KLMApplication.getInstance().volumeTipShowed) {
            return;
        }
        if ((float) KLMApplication.getMainActivity().getSystemVolume() / KLMApplication.getMainActivity().getMaxVolume() * 8.0F
                < 1.0F) {
            ToastUtils.showToast("\u5f53\u524d\u97f3\u91cf\u8fc7\u5c0f\uff0c\u53ef\u80fd\u5f71\u54cd\u6b63\u5e38\u89c2\u770b");
            KLMApplication.getInstance().volumeTipShowed = true;
        }
    }

    /**
     * Picks the check by API level, always using the app's own package name and uid: on Android O
     * and later it asks the notification service through reflection, and on earlier versions it
     * queries app-ops through reflection.
     */
    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return areNotificationsEnabledForPackage(context, packageName, uid);
        }
        return checkOpNotificationEnabled(context, packageName, uid);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean checkOpNotificationEnabled(Context context, String packageName, int uid) {
        // Defaults to enabled, so any reflection failure (a missing method or field, or a denied
        // access) reports notifications as on.
        boolean enabled = true;
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Class.forName on AppOpsManager's own name yields the same class; checkOpNoThrow
                // with int arguments and the OP_POST_NOTIFICATION field are then looked up by
                // name.
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                // Field.get on a static field ignores its argument, so passing Integer.class
                // simply reads the static value.
                int op = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                // A mode of 0 is AppOpsManager.MODE_ALLOWED; any other mode (ignored, errored,
                // default) counts as disabled.
                if ((Integer) checkOpNoThrow.invoke(appOpsManager, op, uid, packageName) != 0) {
                    enabled = false;
                }
            }
        } catch (Exception e) {
        }
        return enabled;
    }

    public static boolean areNotificationsEnabledForPackage(Context context, String packageName, int uid) {
        // Calls the manager's getService() and then areNotificationsEnabledForPackage on the
        // returned object, making each accessible first. Any exception, including unboxing a null
        // result, is treated as enabled.
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            Method getService = notificationManager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);
            Object service = getService.invoke(notificationManager);
            Method areEnabled = service.getClass()
                    .getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
            areEnabled.setAccessible(true);
            return (Boolean) areEnabled.invoke(service, packageName, uid);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Chooses among three bean fields by environment through a chain in which each step replaces
     * the value only for its own environment. TEST returns getRequestMethod(), PRE returns
     * getRequestKey(), and OFFICIAL or any other environment returns getDescription().
     */
    public static String getEnvironmentUrl(BaseNetBean bean) {
        String url = bean.getDescription();
        String testUrl = Profile.getEnvironment() == Profile.Environment.TEST ? bean.getRequestMethod() : url;
        String preUrl = Profile.getEnvironment() == Profile.Environment.PRE ? bean.getRequestKey() : testUrl;
        return Profile.getEnvironment() == Profile.Environment.OFFICIAL ? bean.getDescription() : preUrl;
    }

    //format
    public static String formatDate(Long time) {
        // The pattern yyyy-MM-d pads the month to two digits but leaves the day unpadded, and uses
        // the default locale. A null argument throws when it is unboxed.
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d");
        return format.format(date);
    }

    /**
     * The pattern interleaves literal characters with the year, month, day and 24-hour time
     * fields; a null argument throws when it is unboxed.
     */
    public static String formatDateTime(Long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5   HH: mm: ss");
        return format.format(date);
    }

    /**
     * Gives a relative label for timestamps from today and an absolute date otherwise. Future
     * times and earlier years give yyyy-MM-dd; same-day entries give whole hours or minutes
     * followed by a fixed suffix, or a fixed word under one minute; other entries from the same
     * year give MM-dd.
     */
    public static String getFormatDayTime(long position, boolean needHourAndMin) {
        long timestamp_now = System.currentTimeMillis();
        long elapsed=timestamp_now-position;
        Date date = new Date(Long.parseLong(String.valueOf(position)));
        Date now = new Date(Long.parseLong(String.valueOf(timestamp_now)));
        // A timestamp in the future gets the full date, so the elapsed arithmetic below never sees
        // a negative value.
        if (timestamp_now < position){
            String time=new java.text.SimpleDateFormat(
                    "yyyy-MM-dd").format(date);
            return time;
        }
        // The deprecated getters count years from 1900 and months from 0, but only comparisons
        // between the two dates are made, so the offsets cancel.
        if (date.getYear() < now.getYear()) {
            String time = new java.text.SimpleDateFormat("yyyy-MM-dd")
                    .format(date);
            return time;
        } else{
            // Same-day test: the current month is not after the item's month and the day-of-month
            // difference is below 1. Examples: 2.5 hours elapsed gives 9000000 / 3600000 = 2 with
            // the hour suffix; 90 seconds gives 1 with the minute suffix; 30 seconds gives the
            // fixed word. An item from yesterday has a difference of 1 and falls through to MM-dd.
            if (now.getMonth() <= date.getMonth()
                    && now.getDate() - date.getDate() < 1) {
                if (elapsed>3600000) {
                    long hours= elapsed / 3600000;
                    String time=String.valueOf(hours)+"\u5c0f\u65f6\u524d";
                    return time;
                }else if (elapsed>60000) {
                    long min = elapsed / 60000;
                    String time=String.valueOf(min)+"\u5206\u949f\u524d";
                    return time;
                }else{
                    String time = "\u521a\u521a";
                    return time;
                }
            } else {
                // same year: month and day only
                String time = new java.text.SimpleDateFormat("MM-dd")
                        .format(date);
                return time;
            }
        }
    }

    /**
     * Maps the active network to a code: 1 for Wi-Fi, 3 for LTE or IWLAN, 4 for 3G, 5 for 2G, and
     * 7 for anything else. That includes no connection, an unavailable network, and other
     * transports such as Ethernet, which fall through both type checks.
     */
    public static int getNetworkType() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // wifi
                return 1;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        // 2G
                        return 5;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        // 3G
                        return 4;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        // LTE / IWLAN
                        return 3;
                    default:
                        // Unlisted mobile subtypes fall back to a case-insensitive match on the
                        // subtype name. For example, an unlisted subtype named "wcdma" still
                        // returns 4, and any other name returns 7.
                        String subtypeName = networkInfo.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                || subtypeName.equalsIgnoreCase("WCDMA")
                                || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            return 4;
                        }
                        return 7;
                }
            }
        }
        // unknown network
        return 7;
    }

    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) com.blankj.utilcode.util.Utils.getApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return null;
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Reads the current Wi-Fi connection info through the application context and logs it. A null
     * or empty BSSID becomes an empty string, so callers never get null.
     */
    public static String getBSSID() {
        WifiInfo wifiInfo = ((WifiManager) KLMApplication.getInstance().getApplicationContext()
                .getSystemService("wifi")).getConnectionInfo();
        Logger.debug("wifiInfo", wifiInfo.toString());
        String bssid = wifiInfo.getBSSID();
        Logger.debug("BSSID", bssid);
        return TextUtils.isEmpty(bssid) ? "" : bssid;
    }

    /**
     * Returns an empty string for the platform's "<unknown ssid>" placeholder and for a null or
     * empty value. Otherwise it returns the SSID exactly as WifiInfo reports it, which can include
     * surrounding double quotes.
     */
    public static String getSSID() {
        WifiInfo wifiInfo = ((WifiManager) KLMApplication.getInstance().getApplicationContext()
                .getSystemService("wifi")).getConnectionInfo();
        Logger.debug("wifiInfo", wifiInfo.toString());
        String ssid = wifiInfo.getSSID();
        Logger.debug("SSID", ssid);
        if ("<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }
        return ssid;
    }

    /** A confirm dialog's listener: the right (confirm) button runs operationClick, the left one only closes. */
    public abstract static class ReportConfirmCallBack implements DialogListener {
        public abstract void operationClick();

        @Override
        public void leftClick() {
        }

        @Override
        public void rightClick() {
            operationClick();
        }
    }

    /**
     * Bounds-checked list access that returns null or false instead of throwing for a null list or
     * an out-of-range index.
     */
    public static class SafeList {
        /**
         * A null result is ambiguous: it also comes back when the element stored at that position
         * is itself null.
         */
        public static Object getItemSafe(List<?> list, int position) {
            Object object = null;
            if (list != null && position >= 0 && position < list.size()) {
                object = list.get(position);
            }
            return object;
        }

        /**
         * Returns true only after a real removal. An exception from remove, such as on an
         * unmodifiable list, is caught and reported as false.
         */
        public static boolean removeItemSafe(List<?> list, int position) {
            try {
                if (list != null && position >= 0 && position < list.size()) {
                    list.remove(position);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }
    }

    /**
     * Scans items whose data is a User for an exact id match; items with other data, including
     * null, are skipped. An empty uid or a null list returns true, so both count as already
     * present.
     */
    public static boolean containsUser(List<AdapterItem> list, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return true;
        }
        if (list == null) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            AdapterItem item = list.get(i);
            Object itemData = item.getData();

            if (itemData instanceof User) {
                User itemUser = (User) itemData;
                if (!TextUtils.isEmpty(itemUser.id) && itemUser.id.equals(uid)) {
                    Logger.debug("app", "same user was found user id is : " + uid);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches one id against Video.videoId, Topic.topicId and Link.videoId alike, so a topic whose
     * id equals the given value also counts as present. An empty id or a null list returns true,
     * and any exception during the scan yields false.
     */
    public static boolean containsItem(List<AdapterItem> list, String videoId) {
        try {
            if (TextUtils.isEmpty(videoId)) {
                return true;
            }
            if (list == null) {
                return true;
            }
            for (int i = 0; i < list.size(); i++) {
                AdapterItem item = list.get(i);
                Object itemData = item.getData();
                if (itemData instanceof Video ) {
                    Video itemVideo = (Video) itemData;
                    if (!TextUtils.isEmpty(itemVideo.videoId) && itemVideo.videoId.equals(videoId)) {
                        Logger.debug("tom", "same video was found video id is : " + videoId);
                        return true;
                    }
                }

                if (itemData instanceof Topic) {
                    Topic itemTopic = (Topic) itemData;
                    if (!TextUtils.isEmpty(itemTopic.topicId) && itemTopic.topicId.equals(videoId)) {
                        Logger.debug("tom", "same topic was found topic id is : " + videoId);
                        return true;
                    }
                }

                if (itemData instanceof Link) {
                    Link itemLink = (Link) itemData;
                    if (!TextUtils.isEmpty(itemLink.videoId) && itemLink.videoId.equals(videoId)) {
                        Logger.debug("tom", "same topic was found link id is : " + videoId);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns false for null or empty data or an empty target; otherwise it looks for an exact,
     * case-sensitive match.
     */
    public static boolean containsString(String[] data, String target) {
        if (data == null || data.length == 0 || TextUtils.isEmpty(target)) {
            return false;
        }
        for (int i = 0; i < data.length; i ++) {
            String item = data[i];
            if (item.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two items are the same only when both data objects are the same kind and their keys match.
     * Video compares videoId and type, Topic compares topicId, Link compares videoId or else
     * contentId, and HotResultBean.News compares articleId. Mixed kinds or null data never match.
     */
    public static boolean isSameItem(AdapterItem sourceItem, AdapterItem targetItem) {
        if (sourceItem == null || targetItem == null) {
            return false;
        }

        try {
            Object sourceData = sourceItem.getData();
            Object targetData = targetItem.getData();

            if (sourceData == null || targetData == null) {
                return false;
            }

            if (sourceData instanceof Video && targetData instanceof Video) {
                Video sourceVideo = (Video) sourceData;
                Video targetVideo = (Video) targetData;
                // Video equality also requires equal type, so the same videoId with a different
                // type counts as a different item.
                if (sourceVideo.videoId != null && sourceVideo.videoId.equals(targetVideo.videoId) && sourceVideo.type.equals(targetVideo.type)) {
                    return true;
                }
            }

            if (sourceData instanceof Topic && targetData instanceof Topic) {
                Topic sourceTopic = (Topic) sourceData;
                Topic targetTopic = (Topic) targetData;
                if (sourceTopic.topicId != null && sourceTopic.topicId.equals(targetTopic.topicId)) {
                    return true;
                }
            }

            if (sourceData instanceof Link && targetData instanceof Link) {
                Link sourceLink = (Link) sourceData;
                Link targetLink = (Link) targetData;
                if (sourceLink.videoId != null && targetLink.videoId != null && sourceLink.videoId.equals(targetLink.videoId)) {
                    return true;
                }
                if (sourceLink.contentId != null && targetLink.contentId != null && sourceLink.contentId.equals(targetLink.contentId)) {
                    return true;
                }
            }

            if (sourceData instanceof HotResultBean.News && targetData instanceof HotResultBean.News) {
                HotResultBean.News sourceLink = (HotResultBean.News) sourceData;
                HotResultBean.News targetLink = (HotResultBean.News) targetData;
                if (sourceLink.articleId != null && targetLink.articleId != null && sourceLink.articleId.equals(targetLink.articleId)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Logger.error("isSameItem", e.getMessage() + e.toString());
            if (Profile.isDebug()) {
                throw e;
            }
        }

        return false;
    }

    /**
     * Removes from targetList every item that isSameItem judges equal to any sourceList item,
     * returns how many were removed, and leaves sourceList unchanged. Example: source [A, B] and
     * target [B, C, A, B] removes three items and leaves [C]. The work grows with source size
     * times target size.
     */
    public static int removeDuplicates(List<AdapterItem> sourceList, List<AdapterItem> targetList) {
        if (sourceList == null || sourceList.size() == 0 || targetList == null || targetList.size() == 0) {
            return 0;
        }

        int count = 0;

        try {
            for (int i = 0; i < sourceList.size(); i++) {
                AdapterItem sourceItem = sourceList.get(i);
                for (int j = targetList.size() - 1; j >= 0; j--) { // iterate backwards so removal is safe
                    AdapterItem targetItem = targetList.get(j);
                    if (isSameItem(sourceItem, targetItem)) {
                        targetList.remove(j);
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            // Removals done before a failure stay in targetList, and in non-debug builds the
            // returned count covers them.
            Logger.error("filterData", e.getMessage() + e.toString());
            if (Profile.isDebug()) {
                throw e;
            }
        }

        return count;
    }

    //URL
    public static String urlEncode(String text) {
        // Blank or whitespace-only text gives an empty string; otherwise the text is form-encoded
        // as UTF-8, where spaces become "+". Encoding failures also return empty, so an empty
        // result cannot tell a failure from blank input.
        if (text == null || text.trim().length() == 0) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        } catch (NullPointerException e2) {
            return "";
        }
    }

    /**
     * Returns null for an empty url or when parsing throws, logging the url in the second case;
     * callers must handle a null Uri.
     */
    public static Uri uriParse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            Logger.error("tom",
                    "CommonUtils.uriParse error  url : " + url + "  error message : " + e.getMessage() + e.toString());
            return null;
        }
    }

    /**
     * Walks every package the package manager returns and stops at the first exact match of the
     * hard-coded package name; a null list gives false.
     */
    public static boolean isWeChatInstalled(Context context) {
        List<PackageInfo> packageInfos =context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delegates to getFormatDayTime with the flag false, so the output rules are the same.
     */
    public static String formatDayTimeShort(long timeMillis) {
        return getFormatDayTime(timeMillis, false);
    }


    /**
     * Returns true only when the permission is already granted. Otherwise it starts a request and
     * returns false, and the answer arrives later through onRequestPermissionsResult with
     * requestCode. That callback goes to the fragment when one is passed, and to the activity
     * otherwise.
     */
    public static boolean checkPermission(Fragment fragment, final Activity activity,
            String permission, final int requestCode) {
        if (ContextCompat.checkSelfPermission(activity,
                permission) != PackageManager.PERMISSION_GRANTED) {

            if (fragment == null) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        requestCode);
            } else {
                fragment.requestPermissions(new String[]{permission},
                        requestCode);
            }
            return false;
        }
        return true;

    }



    /**
     * Builds a per-user key from KlmNetBean's simple class name, an underscore and the current
     * user id; for example, user id 42 gives "KlmNetBean_42".
     */
    public static String getUserScopedKey() {
        return KlmNetBean.class.getSimpleName() + "_" + AccountManager.getUserId();
    }




    /**
     * With a video, share content is built from it with share type 1 and the video is handed to
     * ShareUtils. Without one, a bare content is created with sharing hidden. The reupload flag is
     * applied only in the null-video branch, and the popup is attached to the main activity and
     * shown before returning.
     */
    public static SharePopupWindow showUploadVideoSharePopup(Video video, boolean showUploadVideoDelete, boolean isShowUploadVideoReupload, int position) {
        ShareBean.Content content;
        if (video != null) {
            content = videoToShareContent(video, 1);
            ShareUtils.getInstance().setVideo(video);
            content.isShowShare = true;
            content.isShowUploadVideoDelete = showUploadVideoDelete;
        } else {
            content = new ShareBean.Content();
            content.isShowShare = false;
            content.isShowUploadVideoDelete = showUploadVideoDelete;
            content.isShowUploadVideoReupload = isShowUploadVideoReupload;
        }

        content.position = position;

        SharePopupWindow popupWindow = new SharePopupWindow(KLMApplication.getMainActivity(), content);
        popupWindow.showPopup();
        return popupWindow;
    }

    /**
     * Opens the video share popup with follow, collect, interest and report all hidden and
     * position 0.
     */
    public static SharePopupWindow showDefaultVideoSharePopup(Video video) {
        return showVideoSharePopup(video, false, false, false, 0, false);
    }

    /**
     * Follow state is copied only when the author is shown and the user is logged in, and collect
     * state only when logged in; otherwise both stay at the content's defaults. The video and its
     * user must be non-null. A share-button click is tracked before the popup is shown.
     */
    public static SharePopupWindow showVideoSharePopup(Video video, boolean showFollow, boolean isShowCollect, boolean isShowInterest, int position, boolean isShowReport) {
        ShareUtils.getInstance().setVideo(video);
        ShareBean.Content content = videoToShareContent(video, 1);
        User user = video.getUser();
        if (user.isShowUser) {
            if (AccountManager.isLogin()) {
                content.isFollow = user.isFollow;
            }
            content.isShowFollow = showFollow;
        }
        if (AccountManager.isLogin()) {
            content.isCollect = video.isCollection;
        }
        content.isShowCollect = isShowCollect;
        content.isShowInterest = isShowInterest;
        content.isShowReport = isShowReport;
        content.position = position;
        SharePopupWindow popupWindow = new SharePopupWindow(KLMApplication.getMainActivity(), content);
        KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.SHARE_BTN);
        popupWindow.showPopup();
        return popupWindow;
    }

    // share popup
    public static SharePopupWindow showSharePopup(String title, String sharetitle, String url, String shareUrl, int shareType, boolean isShowInterest, int position, boolean isShowReport) {
        // Same as showSharePopupWithOptions with the share row shown, because necessary is passed
        // as true.
        return showSharePopupWithOptions(title, sharetitle, url, shareUrl, shareType, isShowInterest, position, isShowReport, true);
    }

    /**
     * Builds share content for a non-video page. User id and nickname come from AccountManager,
     * the event index and page are reset to 0, and necessary decides isShowShare. A share-button
     * click is tracked before showing.
     */
    public static SharePopupWindow showSharePopupWithOptions(String title, String sharetitle, String url, String shareUrl, int shareType, boolean isShowInterest, int position, boolean isShowReport, boolean necessary) {
        ShareBean.Content content = new ShareBean.Content();
        content.title = title;
        content.sharetitle = sharetitle;
        content.url = url;
        content.shareUrl = shareUrl;
        content.userId = AccountManager.getUserId();
        content.userName = AccountManager.getUserNickName();
        content.shareType = shareType;
        content.eventIndex = 0;
        content.eventPageNo = 0;
        content.isShowShare = necessary;
        content.isShowInterest = isShowInterest;
        content.isShowReport = isShowReport;
        content.position = position;


        SharePopupWindow popupWindow = new SharePopupWindow(KLMApplication.getMainActivity(), content);
        KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.SHARE_BTN);
        popupWindow.showPopup();
        return popupWindow;
    }

    /**
     * An empty share title falls back to KLMConstant.shareSlogan, and isTopic marks the content as
     * a topic. Follow is shown only when requested, and the follow state is copied only for a
     * logged-in user.
     */
    public static SharePopupWindow showTopicSharePopup(String id, String title, String sharetitle, String url, String shareUrl, int shareType,
                                                       boolean isShowFollow, boolean isFollow, boolean isShowInterest, int position, boolean isShowReport) {
        ShareBean.Content content = new ShareBean.Content();
        content.title = title;
        if (TextUtils.isEmpty(sharetitle)) {
            content.sharetitle = KLMConstant.shareSlogan;
        } else {
            content.sharetitle = sharetitle;
        }
        content.id = id;
        content.url = url;
        content.shareUrl = shareUrl;
        content.userId = AccountManager.getUserId();
        content.userName = AccountManager.getUserNickName();
        content.shareType = shareType;
        content.eventIndex = 0;
        content.eventPageNo = 0;
        content.isShowInterest = isShowInterest;
        content.isShowReport = isShowReport;
        content.position = position;
        content.isTopic = true;

        if (isShowFollow) {
            content.isShowFollow = true;
            if (AccountManager.isLogin()) {
                content.isFollow = isFollow;
            }
        }
        SharePopupWindow popupWindow = new SharePopupWindow(KLMApplication.getMainActivity(), content);
        KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.SHARE_BTN);
        popupWindow.showPopup();
        return popupWindow;
    }

    /**
     * Maps content back onto a new Video for the fields the two types share: cover from url,
     * videoId from id, st from strategyId, bk from bucketId and showType from imageType. It builds
     * a fresh User from the user id, name, follow state and event fields. Default titles that
     * videoToShareContent filled in for little videos come back as the video's titles.
     */
    public static Video contentToVideo(ShareBean.Content content) {
        Video video = new Video();
        video.sid = content.sid;
        video.title = content.title;
        video.cover = content.url;
        video.shareUrl = content.shareUrl;
        video.shareTitle = content.sharetitle;
        video.videoId = content.id;
        video.docid = content.docid;
        video.labelId = content.labelId;
        video.st = content.strategyId;
        video.labelName = content.labelName;
        video.userId = content.userId;
        video.setUserName(content.userName);
        User user = new User();
        user.id = content.userId;
        user.nickName = content.userName;
        user.isFollow = content.isFollow;
        user.eventIndex = content.eventIndex;
        user.eventPageNo = content.eventPageNo;
        user.isShowUser = content.isShowUser;
        video.setUser(user);
        video.bk = content.bucketId;
        video.refreshCount = content.refreshCount;
        video.st = content.strategyId;
        video.showType = content.imageType;
        video.eventIndex = content.eventIndex;
        video.eventPageNo = content.eventPageNo;
        video.isCollection = content.isCollect;
        return video;
    }

    /**
     * Little videos get fixed default title and share-title strings when their own are empty;
     * other videos copy both as they are, even if empty. An empty cover or share URL falls back to
     * the same fixed image URL. The video and its user must be non-null, because isShowUser is
     * read from getUser() directly.
     */
    public static ShareBean.Content videoToShareContent(Video video, int shareType) {
        ShareBean.Content content = new ShareBean.Content();
        content.sid = video.sid;
        if (video.isLittleVideo()) { // short video
            content.title = "\u6211\u5728\uff3b\u770b\u4e86\u5417\uff3d\u53d1\u73b0\u4e86\u597d\u73a9\u7684\u5c0f\u89c6\u9891\uff0c\u70b9\u5f00\u770b\u770b\u5427";
            if (!TextUtils.isEmpty(video.title)) {
                content.title = video.title;
            }
            if (TextUtils.isEmpty(video.shareTitle)) {
                content.sharetitle = "\u770b\u4e86\u5417\uff0c\u8bb0\u5f55\u771f\u5b9e\uff0c\u53d1\u73b0\u7f8e\u597d";
            } else {
                content.sharetitle = video.shareTitle;
            }
        } else {
            content.title = video.title;
            content.sharetitle = video.shareTitle;
        }
        if (TextUtils.isEmpty(video.cover)) {
            content.url = "http://img.video-app.example/logo.jpg";
        } else {
            content.url = video.cover;
        }
        if (TextUtils.isEmpty(video.shareUrl)) {
            content.shareUrl = "http://img.video-app.example/logo.jpg";
        } else {
            content.shareUrl = video.shareUrl;
        }
        content.id = video.videoId;
        content.isShowUser = video.getUser().isShowUser;
        content.docid = video.docid;
        content.labelId = video.labelId;
        content.strategyId = video.st;
        content.labelName = video.labelName;
        content.userId = video.getUserId();
        content.userName = video.getUserName();
        content.shareType = shareType;
        content.bucketId = video.bk;
        content.refreshCount = video.refreshCount;
        content.strategyId = video.st;
        content.imageType = video.showType;
        content.eventIndex = video.eventIndex;
        content.eventPageNo = video.eventPageNo;
        if (video.getUser() != null) {
            content.isFollow = video.getUser().isFollow;
        }
        content.isCollect = video.isCollection;
        return content;
    }

    // withdraw dialog
    public static Dialog showWithdrawDialog(Context context, String titleText, String leftText, String rightText, int type, DialogListener listener){
        // Inflates the withdraw layout, shows the dialog, and then replaces its window content
        // with that view, so the returned dialog is already visible. Type 1 hides the left button
        // and wires only the right one; any other type wires both buttons, each with its own
        // listener object built from listener and dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_withdraw_dialog,null);
        final Dialog dialog=new Dialog(context,R.style.dialog_withdraw);
        dialog.show();
        if (dialog.getWindow()!= null){
            dialog.getWindow().setContentView(view);
        }

        TextView rightButton = (TextView) view.findViewById(R.id.right_btn);
        TextView leftButton = (TextView) view.findViewById(R.id.left_btn);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(titleText);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        if (type == 1){
            leftButton.setVisibility(View.GONE);
            rightButton.setOnClickListener(new DialogRightClickListenerC(listener, dialog));
        }else  {
            leftButton.setOnClickListener(new DialogLeftClickListenerB(listener, dialog));
            rightButton.setOnClickListener(new RightClickThenDismissListener(listener, dialog));
        }
        return dialog;
    }

    // report dialog
    public static Dialog showReportDialog(Context context, String titleText, String leftText, String rightText, int type, DialogListener listener){
        // Follows the same flow as showWithdrawDialog with the report layout and dialog style, and
        // different listener classes for the two button arrangements.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_report_dialog,null);
        final Dialog dialog=new Dialog(context,R.style.dialog);
        dialog.show();
        if (dialog.getWindow()!= null){
            dialog.getWindow().setContentView(view);
        }

        TextView rightButton = (TextView) view.findViewById(R.id.right_btn);
        TextView leftButton = (TextView) view.findViewById(R.id.left_btn);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(titleText);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        if (type == 1){
            leftButton.setVisibility(View.GONE);
            rightButton.setOnClickListener(new DialogRightClickListener(listener, dialog));
        }else  {
            leftButton.setOnClickListener(new DialogLeftClickListener(listener, dialog));
            rightButton.setOnClickListener(new DialogRightClickListenerB(listener, dialog));
        }
        return dialog;
    }

    // mall report dialog
    public static Dialog showMallReportDialog(Context context, String titleText, String rightText, DialogListener listener){
        // Single-action dialog: the bottom button and the close icon each get a listener object
        // that holds both the dialog and the listener.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_mall_report_dialog,null);
        final Dialog dialog=new Dialog(context,R.style.mall_dialog);
        dialog.show();
        if (dialog.getWindow()!= null){
            dialog.getWindow().setContentView(view);
        }

        TextView rightButton = (TextView) view.findViewById(R.id.bottom_btn);
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView cancelButton = (ImageView) view.findViewById(R.id.dialog_close);

        title.setText(titleText);
        rightButton.setText(rightText);
        rightButton.setOnClickListener(new DismissThenRightClickListener(dialog, listener));
        cancelButton.setOnClickListener(new DismissAndRightClickListener(dialog, listener));
        return dialog;
    }

    /**
     * Hashes the bytes of data in the platform default charset and renders each byte as two
     * lowercase hex digits, giving 32 characters. Any failure, including a null argument, is
     * logged and yields an empty string.
     */
    public static String md5 (String data){
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            // bytes to unsigned two-digit hex
            for (byte mByte : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff"
                // instead of "ffffffff"; the loop then left-pads, so 10 gives "a" and then "0a".
                String shaHex = Integer.toHexString(mByte & 0xFF);
                while (shaHex.length() < 2) {
                    shaHex = "0" + shaHex;
                }
                hexString.append(shaHex);
            }
            return hexString.toString();
        } catch (Exception e) {
            Logger.error("Util.md5()", e);
        }
        return "";
    }

    /**
     * Opens the default camera and round-trips its parameters; success means usable. Any
     * exception, including the one raised when open returns null, means not available. The finally
     * block releases the camera on both paths, so the device is never left open.
     */
    public static boolean isCameraAvailable(){
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {

        }finally {
            if(camera != null){
                try {
                    camera.release();
                } catch (Exception e2) {

                    e2.printStackTrace();
                }
            }
        }
        return  false;
    }

    /**
     * Dismisses only a dialog that is non-null and showing; other cases are ignored.
     */
    static void  dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Accepts exactly 11 digits where the first is 1. Because matches() anchors the whole string,
     * spaces, dashes or a leading "+" make it fail.
     */
    public static boolean isValidPhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        } else {
            return mobile.matches("[1][0123456789]\\d{9}");
        }
    }



    /**
     * Fetches and decodes the image through Fresco's pipeline with progressive rendering, and
     * delivers the result on the UI thread to an ImageDownloadCallback that wraps the listener. An
     * empty url with a listener reports failure and returns before any request.
     */
    public static void downloadImage(String imgUrl,final OnImageDownloadListener onImageDownloadListener) {
        if (TextUtils.isEmpty(imgUrl) && onImageDownloadListener != null) {
            onImageDownloadListener.onFail("url is empty");
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uriParse(imgUrl));
        builder.setProgressiveRenderingEnabled(true);
        ImageRequest request = builder.build();
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                .fetchDecodedImage(request, KLMApplication.getInstance())
                .subscribe(new ImageDownloadCallback(onImageDownloadListener),
                        com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Result callback for downloadImage; onFail receives a text message rather than an exception.
     */
    public interface OnImageDownloadListener {
        void onSuccess(Bitmap bitmap);
        void onFail(String msg);
    }



    /**
     * Formats the current time as 24-hour HH:mm in the default locale and returns an empty string
     * if formatting throws.
     */
    public static String getCurrentTimeHm() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String sTime = "";
        try {
            Date now = new Date();
            sTime = simpleDateFormat.format(now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sTime;
    }

    // true when the real display height differs from the app's display height
    public static boolean isNavigationBarHidden() {
        // The flag starts as true. On API 17 and newer, any difference between the real and the
        // usable display height yields true. Before that, a device with a permanent menu key or a
        // hardware back key yields false, and any other device true.
        boolean state = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = KLMApplication.getMainActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            state = realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(KLMApplication.getMainActivity()).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (menu || back) {
                state = false;
            }
        }
        return state;
    }

    /**
     * Returns true (throttled) while no more than throttleDiff ms have passed since the recorded
     * time. Otherwise it returns false and, when update is set, records now; rejected events never
     * move the stamp, so a burst of taps cannot extend the window. With 700 ms, events at 0, 500
     * and 800 give false, true and false.
     */
    private static boolean checkThrottle(String key, long throttleDiff, boolean update) {
        if (clickTimeMap.containsKey(key)) {
            if ((SystemClock.uptimeMillis() - Long.parseLong(clickTimeMap.get(key))) > throttleDiff) {
                if (update) {
                    clickTimeMap.put(key, "" + SystemClock.uptimeMillis());
                }
                return false;
            } else {
                return true;
            }
        } else {
            if (update) {
                clickTimeMap.put(key, "" + SystemClock.uptimeMillis());
            }
            return false;
        }
    }

    /**
     * Always records accepted events, so each non-throttled call starts a new window for its key.
     */
    public static boolean isThrottled(String key, long throttleDiff) {
        return checkThrottle(key, throttleDiff, true);
    }


    /**
     * Checks the key against the fixed 700 ms window and records the click when it is accepted.
     */
    public static boolean isRepeatClick(String key) {
        return isThrottled(key, ISGOON_TIME);
    }

    /**
     * Cancels any running vibration before starting one of the given length. Any exception, such
     * as a missing service or permission, is swallowed, so the call may silently do nothing.
     */
    public static void vibrate(long milliseconds) {
        Vibrator vib = null;
        try {
            vib = (Vibrator) KLMApplication.getMainActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vib.cancel();
            vib.vibrate(milliseconds);
        } catch (Exception e) {
        }
    }

    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    /**
     * Context.getExternalCacheDir returns null when shared storage is unavailable, so callers must
     * handle null.
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * Recursively walks dirPath and deletes regular files whose names start with prefix;
     * directories themselves are never deleted. The delete flag applies only to the path passed
     * in, because the recursion always passes true for everything beneath it. A directory whose
     * listing returns null throws inside the try, which ends the walk with a stack trace.
     */
    public static void deleteFilesWithPrefix(String dirPath, String prefix, boolean delete) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }

        File currentDirectory;
        try {
            currentDirectory = new File(dirPath);

            if (currentDirectory.isDirectory()) {
                File[] files = currentDirectory.listFiles();
                for (File file : files) {
                    deleteFilesWithPrefix(file.getAbsolutePath(), prefix, true);
                }
            }
            if (delete && !currentDirectory.isDirectory() && currentDirectory.getName().startsWith(prefix)) {
                currentDirectory.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the production host, switches to the prefixed host for TEST or PRE, and keeps
     * production for OFFICIAL or any other environment.
     */
    public static String getPassportBaseUrl() {
        String string = "http://passport.video-app.example";
        if (Profile.getEnvironment() == Profile.Environment.TEST) {
            string = "http://t.passport.video-app.example";
        }
        if (Profile.getEnvironment() == Profile.Environment.PRE) {
            string = "http://pre.passport.video-app.example";
        }
        if (Profile.getEnvironment() == Profile.Environment.OFFICIAL) {
            string = "http://passport.video-app.example";
        }
        return string;
    }

    /**
     * Chooses the API host by environment in the same way as getPassportBaseUrl, with the
     * production host as the fallback.
     */
    public static String getApiBaseUrl() {
        String string = "http://api.video-app.example";
        if (Profile.getEnvironment() == Profile.Environment.TEST) {
            string = "http://t.api.video-app.example";
        }
        if (Profile.getEnvironment() == Profile.Environment.PRE) {
            string = "http://pre.api.video-app.example";
        }

        if (Profile.getEnvironment() == Profile.Environment.OFFICIAL) {
            string = "http://api.video-app.example";
        }
        return string;
    }

    /**
     * Checks official, then pre, then test, so the first matching flag wins; with none set it
     * returns the production host.
     */
    public static String getUploadBaseUrl() {
        if (Profile.isOfficial()) {
            return "http://upload.video-app.example";
        }
        if (Profile.isPre()) {
            return "http://pre.upload.video-app.example";
        }
        if (Profile.isTest()) {
            return "http://t.upload.video-app.example";
        }
        return "http://upload.video-app.example";
    }


    /**
     * Display.getSize reports the app-usable area, which can exclude system bars, unlike
     * getRealSize used in isNavigationBarHidden.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        return width;
    }

    /**
     * Height of the same app-usable area, so on devices with an on-screen navigation bar it can be
     * smaller than the physical height.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height= size.y;

        return height;
    }

    // immersive full-screen flags, sticky variant on KitKat and newer
    public static void hideSystemUi(Activity activity) {
        int flags = Build.VERSION.SDK_INT >= 19 ? 5894 : 1798;
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Repeats a 1.2 s cycle forever. The view scales around its centre, X from 1.0 to 1.16 and Y
     * from 1.1 to 1.0, while alpha fades from 1.0 to 0.05, and RESTART snaps back to the start
     * values each cycle. The animation keeps running until it is cleared or replaced on the view.
     */
    public static void startPulseAnimation(View view) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.16F, 1.1F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(1200L);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        set.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.05F);
        alphaAnimation.setDuration(1200L);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        set.addAnimation(alphaAnimation);
        view.startAnimation(set);
    }

    /**
     * Prefixes the message with the name of the method that called logError, found through
     * getCallerMethodName, and swallows any failure while logging.
     */
    public static void logError(String TAG, Exception e){
        try {
            Logger.error(TAG, getCallerMethodName() + " : " + e.getMessage() + e.toString());
        } catch (Exception ex) {

        }
    }

    private static String getCallerMethodName() {
        String method = "DefaultMethodName";
        try {
            Throwable ex = new Throwable();
            StackTraceElement[] stackElements = ex.getStackTrace();
            // In the stack, index 0 is getCallerMethodName, 1 is logError and 2 is logError's
            // caller; calling this helper from anywhere else shifts which name comes back.
            method = stackElements[2].getMethodName();
        } catch (Exception e) {

        }
        return method;
    }

    /**
     * Playback is allowed on Wi-Fi, or on other networks when the application's is4GCanPlay flag
     * is set.
     */
    public static boolean canPlayOnCurrentNetwork() {
        return NetworkUtils.isWifiConnected()  || KLMApplication.getInstance().is4GCanPlay;
    }

    /**
     * Reads the duration in ms, takes a tenth of it rounded down to whole seconds, and converts
     * that to microseconds for getFrameAtTime, taking the nearest sync frame. Example: 95,400 ms
     * gives 95 s, then 9 s, then 9,000,000 µs. Missing duration metadata or a bad source returns
     * null, and the retriever is released on every path.
     */
    public static Bitmap getVideoFrame(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);

            String duration_string = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = Long.valueOf(duration_string).longValue();
            // frame at a tenth of the duration, in microseconds
            return retriever.getFrameAtTime((duration / 1000 / 10) * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Divides by 1024 twice and keeps two decimals in the default locale; for example, 1,572,864
     * bytes gives "1.50".
     */
    public static String formatMegabytes(float bytes) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(bytes / 1024f / 1024f);
    }

    /**
     * Resolves a color resource against the application context, so it does not depend on any
     * activity being alive.
     */
    public static int getColor(int id) {
        return ContextCompat.getColor(KLMApplication.getInstance(), id);
    }

    // updates the like state of the videos in a content list
    public static void applyLikeStateChange(RecyclerView recyclerView, BaseRecyclerAdapter adapter, List<AdapterItem> data, Intent intent) {
        // Returns early when the adapter, data or intent is missing, or when the action or id
        // extra is empty.
        if (adapter == null || data == null || data.size() == 0 || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // changed ids
        String changedStringIds = intent.getStringExtra("like_state_changed_id");
        if (TextUtils.isEmpty(changedStringIds)) {
            return;
        }
        // The ids come from the comma-joined string built by joinWithComma in the like senders.
        String[] changedIds = changedStringIds.split(",");
        if (changedIds.length == 0) {
            return;
        }


        // like added or removed
        if ("like_state_added".equals(action) || "like_state_removed".equals(action)) {
            for (int i = 0; i < data.size(); i++) {
                AdapterItem item = data.get(i);
                Object itemData = item.getData();
                if (itemData instanceof Video == false) {
                    continue;
                }
                Video video = (Video) itemData;
                if (TextUtils.isEmpty(video.videoId)) {
                    continue;
                }
                // this item has changed
                if (containsString(changedIds, video.videoId)) {
                    // A holder exists only for rows currently laid out; off-screen rows get null
                    // here, and only their data is changed.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);

                    if ("like_state_added".equals(action)) {
                        video.isLike = true;
                    } else {
                        video.isLike = false;
                    }
                    // The like count ln is adjusted only when the visible holder is a
                    // LabelFragmentVideoHolder; for other holders or off-screen rows the flag
                    // flips but ln is unchanged.
                    if (holder instanceof LabelFragmentVideoHolder) {
                        if (video.isLike) {
                            video.ln ++;
                        } else {
                            video.ln --;
                        }
                    }
                    // Clamps the count so an unlike on a zero count does not display a negative
                    // number.
                    video.ln = video.ln < 0 ? 0 :video.ln;

                    if (holder != null && (holder instanceof LabelFragmentVideoHolder
                            || holder instanceof LabelFragmentAddVideoHolder)) {
                        if (holder.itemView != null) {

                            ImageView likeBtn = (ImageView) holder.itemView.findViewById(R.id.label_item_video_like_btn);
                            TextView likeNumText = (TextView) holder.itemView.findViewById(R.id.label_item_video_like_num_text);

                            // Liked rows use a fixed highlight color and the selected icon; others
                            // use a grey resource read through the main activity and the normal
                            // icon. The count passes through formatCount, so a count of 0 shows as
                            // empty text.
                            int resourceId = 0;
                            if (video.isLike) {
                                likeNumText.setTextColor(-42401);
                                resourceId = R.drawable.attention_icon_praise_select;
                            } else {
                                likeNumText.setTextColor(KLMApplication.getMainActivity().getResources().getColor(R.color.light_grey));
                                resourceId = R.drawable.attention_icon_praise_normal;
                            }
                            likeBtn.setImageResource(resourceId);
                            likeNumText.setText(formatCount(String.valueOf(video.ln)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the int to text and uses the string version, so 0 comes back as an empty string.
     */
    public static String formatCount(int numInt) {
        return formatCount(String.valueOf(numInt));
    }

    /**
     * Abbreviates whole numbers. "0" becomes empty, and values of 10000 or more become tens of
     * thousands with one decimal and a "w" suffix, so 12345 gives "1.2w" and 15000 gives "1.5w".
     * Smaller values, null, empty text, strings already containing "." or "w", and unparsable text
     * all come back unchanged.
     */
    public static String formatCount(String numStr) {
    	try {
    		if (TextUtils.isEmpty(numStr) == false && numStr.contains(".") == false && numStr.contains("w") == false) {
                if ("0".equals(numStr)) {
                    return "";
                }

	            int num = Integer.parseInt(numStr);
	            if ( num >= 10000) {
	                numStr = new DecimalFormat("0.0").format((float)num / 10000) + "w";
	            }
            }
        } catch (Exception e) {
        }

        return numStr;
    }

    /**
     * Same as formatCount but never empty: "0", an empty string or null all give "0", while 12345
     * still gives "1.2w".
     */
    public static String formatCountOrZero(String numStr) {
        String num = formatCount(numStr);
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        return num;
    }

    /**
     * Sets or clears isCollection on every Video whose id appears in the comma-separated
     * collect_state_changed_id extra. If anything matched, it resets the adapter data and
     * refreshes the whole list; unlike applyLikeStateChange, it touches no view holders directly.
     */
    public static void applyCollectStateChange(BaseRecyclerAdapter adapter, List<AdapterItem> data, Intent intent) {
        if (adapter == null || data == null || data.size() == 0 || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // changed ids
        String changedStringIds = intent.getStringExtra("collect_state_changed_id");
        if (TextUtils.isEmpty(changedStringIds)) {
            return;
        }
        String[] changedIds = changedStringIds.split(",");
        if (changedIds.length == 0) {
            return;
        }


        // collect added or removed
        if ("collect_state_added".equals(action) || "collect_state_removed".equals(action)) {
            boolean changed = false;
            for (int i = 0; i < data.size(); i++) {
                AdapterItem item = data.get(i);
                Object itemData = item.getData();
                if (itemData instanceof Video == false) {
                    continue;
                }
                Video video = (Video) itemData;
                if (TextUtils.isEmpty(video.videoId)) {
                    continue;
                }
                // this item has changed
                if (containsString(changedIds, video.videoId)) {
                    if ("collect_state_added".equals(action)) {
                        video.isCollection = true;
                    } else {
                        video.isCollection = false;
                    }
                    changed = true;
                }
            }
            // notifyDataSetChanged rebinds every visible row, so the updated flags show without
            // per-row view work.
            if (changed) {
                adapter.setData(data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Acts only while the loading view is visible. The top fragment from FragmentStackManager is
     * compared by simple class name with clazzName, and a failed lookup counts as on top. When the
     * player from VideoView.getVideoView() is not playing, or another fragment is on top, the
     * loading view is hidden and the thumbnail shown.
     */
    public static void handlePlayerOverlay(View loadingView, View thumbView, View playButtonView, String clazzName) {
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            boolean stateTopFragment;
            try {
                String currentFragmentName = FragmentStackManager.getInstance().peekTopFragment().getClass().getSimpleName();
                stateTopFragment = currentFragmentName.equals(clazzName);
            } catch (Exception e) {
                stateTopFragment = true;
            }

            if (VideoView.getVideoView().isPlaying() == false || stateTopFragment == false) {
                // not playing, or another fragment is on top
                loadingView.setVisibility(View.GONE);
                if (thumbView != null) {
                    thumbView.setVisibility(View.VISIBLE);
                }
            }

            // The play button is clicked programmatically whenever this fragment is on top, even
            // if the loading view was hidden just above.
            if (playButtonView!= null && stateTopFragment == true) {
                playButtonView.performClick();
            }
        }
    }


    /**
     * Returns true only when every permission is already granted, and an empty array also returns
     * true. Otherwise it requests just the missing ones in one call and returns false; the result
     * goes to the fragment if one is given, else to the activity.
     */
    public static boolean requestPermissionsIfNeeded(Fragment fragment, Activity activity, String[] permissions, int requestCode) {
        List<String> needRequestPermissions = new ArrayList<>();
        int needRequestPermissionCount = 0;
        boolean granted = false;
        for (int i = 0; i < permissions.length; i ++) {
            granted = ContextCompat.checkSelfPermission(activity,
                            permissions[i])
                            == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                needRequestPermissions.add(permissions[i]);
                needRequestPermissionCount ++;
            }
        }
        if (needRequestPermissionCount == 0) {
            return true;
        } else {
            String[] requestPermissionArray = new String[needRequestPermissions.size()];
            needRequestPermissions.toArray(requestPermissionArray);
            if (fragment == null) {
                ActivityCompat.requestPermissions(activity,
                        requestPermissionArray,
                        requestCode);
            } else {
                fragment.requestPermissions(requestPermissionArray, requestCode);
            }
            return false;
        }
    }

    /**
     * Counts as success only when the load state is LOAD_SUCCESS, the response is non-null and its
     * code is 0.
     */
    public static boolean isLoadSuccess(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {
        return (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && response != null && response.code == 0);
    }

    /**
     * Keeps the RGB channels and replaces alpha, which runs from 0 to 255; opaque red with alpha
     * 128 gives 0x80FF0000.
     */
    public static int setColorAlpha( @ColorInt int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    // share type 1 uses 6, everything else 4
    public static void setShareTypeParams(ShareBean.Content content, Platform.ShareParams sp) {
        if (content.shareType != 1) {
            sp.setShareType(4);
        } else {
            sp.setShareType(6);
        }
    }

    /**
     * Pads only 0 to 9, so 7 gives "07"; negative numbers and numbers of 10 or more come back
     * unchanged, so -3 gives "-3".
     */
    public static String padTwoDigits(int num) {
        if (num >= 0  && num < 10) {
            return "0" + Integer.toString(num);
        } else {
            return "" + num;
        }
    }

    /**
     * Formats milliseconds as mm:ss.t with the tenths truncated. For example, 5,678 gives
     * "00:05.6" and 125,400 gives "02:05.4". Zero or negative input gives "00:00.0", and 100
     * minutes or more is clamped to "99:59.9".
     */
    public static String formatPlaybackTime(float timeMill) {
        // The cast drops any fraction of a millisecond before the arithmetic.
        int time = (int) timeMill;
        if (time <= 0) {
            return "00:00.0";
        }
        String tenthsSep = ".";
        String sep = ":";
        String leadingZero = "0";

        int totalSeconds = time / 1000;
        if (totalSeconds < 60) {
            int mills = time % 1000;
            return leadingZero + 0 + sep + padTwoDigits(totalSeconds) + tenthsSep + toSingleDigit(mills / 100);
        } else {
            int timeMinute = totalSeconds / 60;
            if (timeMinute > 99) {
                return "99:59.9";
            }
            int second = totalSeconds % 60;
            int mills = time - timeMinute * 60 * 1000 - second * 1000;
            return padTwoDigits(timeMinute) + sep + padTwoDigits(second) + tenthsSep + toSingleDigit(mills / 100);
        }
    }

    /**
     * Unlike padTwoDigits, negative numbers also get a "0" prefix, so -3 gives "0-3".
     */
    public static String toTwoDigits(int num){
        if (num >= 10) {
            return String.valueOf(num);
        } else {
            return "0" + num;
        }
    }

    /**
     * Keeps 0 to 9 as a single digit, turns values above 10 into "9", and turns every other value
     * into "0".
     */
    public static String toSingleDigit(int num) {
        if (num >= 0 && num < 10) {
            return Integer.toString(num);
        } else if (num > 10) {
            return "9";
        } else {
            return "0";
        }
    }

    /**
     * Uses mm:ss below one hour, so 125 gives "02:05", and switches to hh:mm:ss from one hour, so
     * 3725 gives "01:02:05". More than 99 hours is clamped to "99:59:59", and zero or negative
     * input gives "00:00".
     */
    public static String formatSeconds(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        String sep = ":";

        int minute = seconds / 60;
        if (minute < 60) {
            int sec = seconds % 60;
            return padTwoDigits(minute) + sep + padTwoDigits(sec);
        } else {
            int hour = minute / 60;
            if (hour > 99) {
                return "99:59:59";
            }
            minute = minute % 60;
            int sec = seconds - hour * 3600 - minute * 60;
            return padTwoDigits(hour) + sep + padTwoDigits(minute) + sep + padTwoDigits(sec);
        }
    }

    /**
     * Divides by 100 and keeps two decimals in the default locale, so 1234 gives "12.34".
     */
    public static String formatFenToYuan(double fen) {
        return String.format("%.2f", fen / 100);
    }

    /**
     * Rounds to two decimals using the default locale's decimal separator.
     */
    public static String formatDecimal(double value) {
        return String.format("%.2f", value);
    }

    /**
     * Allowed outright when no watch time is required. Otherwise the stored record must contain
     * the user id and today's day number; each is stripped together with its trailing dash, and
     * what remains must parse as an int no smaller than the required seconds. For user 7 on day
     * 100, "7-100-300" reduces to "300" and passes a requirement of up to 300.
     */
    public static boolean isWithdrawAllowed() {
        Logger.debug("ivan", "withdraw require: " + KLMConstant.withdrawWatchSeconds);
        if (KLMConstant.withdrawWatchSeconds > 0) {
            String record = com.blankj.utilcode.util.SPUtils.getInstance().getString("sp_key_withdraw_time", "");
            Logger.debug("ivan", "withdraw, now is: " + record);

            if (!record.contains(AccountManager.getUserId())) {
                return false;
            }
            record = record.replace(AccountManager.getUserId() + "-", "");

            // Integer division by the milliseconds in a day gives whole days since the epoch in
            // UTC, so this day number changes at UTC midnight rather than local midnight.
            long now = System.currentTimeMillis() / 1000 / 60 / 60 / 24;
            if (!record.contains(String.valueOf(now))) {
                return false;
            }
            record = record.replace(now + "-", "");

            try {
                int value = Integer.valueOf(record);
                if (value < KLMConstant.withdrawWatchSeconds) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

}
