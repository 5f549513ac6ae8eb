/*
 * Keeps the signed-in user's profile in the "klm_account_prefs" preference store, with a static
 * LoginResultBean cache rebuilt from it on demand. saveUser writes the profile and sets is_login.
 * getAccount rebuilds the cached account from those keys whenever the cache is missing or has no
 * user id, and every profile getter reads through it. logout clears the cache and the stored keys,
 * resets shared state in other helpers, removes QQ, WeChat and Weibo ShareSDK authorizations,
 * wipes cookies and then broadcasts. refreshAccount sends a user info request only while the
 * stored login flag is true.
 */
package com.dorvatro.klmvideo.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.request.UserInfoRequest2;
import com.dorvatro.klmvideo.resultbean.LoginResultBean;
import com.dorvatro.klmvideo.resultbean.User;

public class AccountManager {
    /**
     * Cached account that getAccount fills from preferences when it is null or has an empty user
     * id. saveUser writes only the preferences, so getters keep returning an already cached copy
     * until logout sets this back to null.
     */
    public static LoginResultBean account = null;

    public static void saveOpenId(String openId) {
        SPUtils.getInstance("klm_account_prefs").put("openid", openId);
    }

    /**
     * A user with a null or empty id is ignored, so is_login is only set when an id exists. Null
     * string fields are stored as "" so later reads return empty strings.
     */
    public static void saveUser(User user) {
        if (user == null || TextUtils.isEmpty(user.id)) {
            return;
        }
        SPUtils.getInstance("klm_account_prefs").put("is_login", true);
        SPUtils.getInstance("klm_account_prefs").put("birthday", user.birthday == null ? "" : user.birthday);
        SPUtils.getInstance("klm_account_prefs").put("sex", user.sex == null ? "" : user.sex);
        SPUtils.getInstance("klm_account_prefs").put("nickname", user.nickName == null ? "" : user.nickName);
        SPUtils.getInstance("klm_account_prefs").put("userid", user.id == null ? "" : user.id);
        SPUtils.getInstance("klm_account_prefs").put("photo", user.photo == null ? "" : user.photo);
        SPUtils.getInstance("klm_account_prefs").put("description", user.description == null ? "" : user.description);
        SPUtils.getInstance("klm_account_prefs").put("verify", user.verify);
        SPUtils.getInstance("klm_account_prefs").put("is_new_user", user.isNewUser);
        // Credit is written only while the stored value is zero or less; once it is positive,
        // later saves keep it. For example, a stored 50 and a user.credit of 80 leaves 50.
        if (SPUtils.getInstance("klm_account_prefs").getInt("credit") <= 0) {
            SPUtils.getInstance("klm_account_prefs").put("credit", user.credit);
        }
    }

    /**
     * The callback is installed on the shared loader before loadHttp, so LoginCheckCallback
     * receives this request's result. Nothing is sent while is_login is false.
     */
    public static void refreshAccount() {
        if (!isLogin()) return;
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new LoginCheckCallback());
        // 先异步刷新一次信息
        loader.loadHttp(new UserInfoRequest2());
    }

    public static int getCredit() {
        return SPUtils.getInstance("klm_account_prefs").getInt("credit");
    }

    /**
     * Synchronized on the class, as logout is, so a rebuild cannot interleave with logout's
     * clearing of the keys. When no user id is stored, the rebuilt account again has an empty id,
     * so every call rebuilds it. The is_new_user value is copied to both data.isNewUser and
     * user.isNewUser.
     */
    private synchronized static LoginResultBean getAccount() {
        if (account == null || account.data == null || account.data.user == null || TextUtils.isEmpty(account.data.user.id)) {
            account = new LoginResultBean();
            account.data = account.new Data();
            account.data.user = new User();
            account.data.user.birthday = SPUtils.getInstance("klm_account_prefs").getString("birthday");
            account.data.user.id = SPUtils.getInstance("klm_account_prefs").getString("userid");
            account.data.user.sex = SPUtils.getInstance("klm_account_prefs").getString("sex");
            account.data.user.nickName = SPUtils.getInstance("klm_account_prefs").getString("nickname");
            account.data.user.photo = SPUtils.getInstance("klm_account_prefs").getString("photo");
            account.data.user.description = SPUtils.getInstance("klm_account_prefs").getString("description");
            account.data.user.verify = SPUtils.getInstance("klm_account_prefs").getInt("verify");
            account.data.isNewUser = SPUtils.getInstance("klm_account_prefs").getBoolean("is_new_user");
            account.data.user.isNewUser = SPUtils.getInstance("klm_account_prefs").getBoolean("is_new_user");
            account.data.user.credit = SPUtils.getInstance("klm_account_prefs").getInt("credit");
        }

        return account;
    }

    /**
     * getAccount always fills data and user, so this and the other getters never dereference a
     * null chain.
     */
    public static User getUser() {
        return getAccount().data.user;
    }

    public static String getUserId() {
        return getAccount().data.user.id;
    }

    public static String getUserPhoto() {
        return getAccount().data.user.photo;
    }

    public static boolean isNewUser() {
        return getAccount().data.user.isNewUser;
    }

    /**
     * Opens the separate "spUtils" file, not the account store, in multi-process mode.
     */
    public static SharedPreferences getSpUtils() {
        return KLMApplication.getInstance()
                .getSharedPreferences("spUtils", Context.MODE_MULTI_PROCESS);
    }

    public static String getUserDescription() {
        return getAccount().data.user.description;
    }

    public static String getUserNickName() {
        return getAccount().data.user.nickName;
    }

    public static String getUserSex() {
        return getAccount().data.user.sex;
    }

    public static int getUserVerify() {
        return getAccount().data.user.verify;
    }

    /**
     * Runs in this order: the cache-clean task is handed to the thread pool, the cache is dropped
     * and the account keys are reset, then third-party logins and cookies are cleared, and only
     * then is the broadcast sent.
     */
    public synchronized static void logout() {
        KlmThreadPool.run(new CacheCleanTask());
        TaskUtils.logout();
        account = null;
        SPUtils.getInstance("klm_account_prefs").put("is_login", false);
        SPUtils.getInstance("klm_account_prefs").put("birthday", "");
        SPUtils.getInstance("klm_account_prefs").put("sex", "");
        SPUtils.getInstance("klm_account_prefs").put("nickname", "");
        SPUtils.getInstance("klm_account_prefs").put("userid", "");
        SPUtils.getInstance("klm_account_prefs").put("photo", "");
        SPUtils.getInstance("klm_account_prefs").put("description", "");
        SPUtils.getInstance("klm_account_prefs").put("verify", 0);
        SPUtils.getInstance("klm_account_prefs").put("is_new_user", false);
        SPUtils.getInstance("klm_account_prefs").put("openid", "");
        // These keys live in the default SPUtils store, not in "klm_account_prefs".
        SPUtils.getInstance().put("klm_topic_user_discuss", "");
        SPUtils.getInstance().put("klm_setting_notify_switch", true);
        SPUtils.getInstance("klm_account_prefs").put("credit", 0);
        SPUtils.getInstance().put("sp_key_home_is_go_main", false);
        LoginManager.getInstance().setLastRequestCode(0);
        PrestrainManager.adShowStatus = 0;
        PrestrainManager.inviteUser = null;

        // 登出第三方平台
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
        Platform wbPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        // removeAccount is called only for platforms whose authorization is still valid.
        if (qqPlatform.isAuthValid()) {
            qqPlatform.removeAccount(true);
        }
        if (wxPlatform.isAuthValid()) {
            wxPlatform.removeAccount(true);
        }
        if (wbPlatform != null && wbPlatform.isAuthValid()) {
            wbPlatform.removeAccount(true);
        }
        clearCookies();

        KlmEventManager.logout();

        // Sent last, so receivers observe an already cleared account, cookies and preferences.
        CommonUtils.sendLogoutBroadcast();
    }

    public static boolean isUserVerified() {
        return getAccount().data.user.isVerify();
    }

    public static boolean isLogin() {
        return SPUtils.getInstance("klm_account_prefs").getBoolean("is_login", false);
    }

    /**
     * 直接以多进程模式读取账户 SharedPreferences 中的登录状态
     */
    public static boolean isLoginPersisted() {
        // Reads the same file and key as isLogin, but opens the file in MODE_MULTI_PROCESS instead
        // of going through SPUtils.
        return KLMApplication.getInstance()
                .getSharedPreferences("klm_account_prefs", Context.MODE_MULTI_PROCESS)
                .getBoolean("is_login", false);
    }

    /**
     * commit writes synchronously, and resetting KLMApplication.COOKIE also empties the in-memory
     * cookie value.
     */
    private static void clearCookies() {
        SharedPreferences cookies = KLMApplication.getInstance().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = cookies.edit();
        edit.clear();
        edit.commit();
        KLMApplication.COOKIE = "";
    }
}
