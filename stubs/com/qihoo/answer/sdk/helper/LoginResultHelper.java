// Stand-in for the Qihoo answer SDK's LoginResultHelper: builds the quiz site's URLs; the login URL carries the signed-in user to the site's login page (com.qihoo.answer.sdk.helper.LoginResultHelper), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.helper;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import com.qihoo.answer.sdk.AnswerSDK;
import java.util.Map;

public class LoginResultHelper {
    static final String LOGIN_URL = "https://" + AnswerSDK.HUAJIAO_HOST + "/user/login";

    private static void append(StringBuilder url, String key, String value) {
        url.append(url.indexOf("?") >= 0 ? '&' : '?').append(key).append('=').append(AnswerSDK.safeEncode(value == null ? "" : value));
    }

    /** The quiz URL with the host app's channel, device id and SDK version. */
    public static String buildDatiUrl(String url) {
        StringBuilder result = new StringBuilder(url);
        append(result, "ch", AnswerSDK.getHostCh());
        append(result, "m2", AnswerSDK.getHostM2());
        append(result, "version_sdk", AnswerSDK.ANSWER_SDK_VERSION_CODE);
        return result.toString();
    }

    /** Empty when there is no token, as nobody can be signed in then. */
    public static String buildLoginUrl(String token, String userId, String nickName, String avatar, String gender, String inviteCode) {
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        StringBuilder url = new StringBuilder(LOGIN_URL);
        append(url, "token", token);
        append(url, "userid", userId);
        append(url, "nickname", nickName);
        append(url, "avatar", avatar);
        append(url, "gender", gender);
        append(url, "invitecode", inviteCode);
        return url.toString();
    }

    /** The login URL that goes back to jumpUrl once signed in. */
    public static String buildLoginResult(String jumpUrl, String token, String userId, String userImg, String userName, String userSex) {
        String url = buildLoginUrl(token, userId, userName, userImg, userSex, null);
        if (url.isEmpty()) {
            return url;
        }
        StringBuilder result = new StringBuilder(url);
        append(result, "jumpurl", jumpUrl);
        return result.toString();
    }

    /** The login URL with each entry of the host's login result as a parameter; empty without a token. */
    public static String buildLoginResultMap(Map<String, String> map) {
        if (map == null || TextUtils.isEmpty(map.get("token"))) {
            return "";
        }
        StringBuilder url = new StringBuilder(LOGIN_URL);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            append(url, entry.getKey(), entry.getValue());
        }
        return url.toString();
    }

    /** Drops the site's session cookie for this token. */
    public static void logout(Context context, String token) {
        CookieManager.getInstance().setCookie("https://" + AnswerSDK.HUAJIAO_HOST, "token=; Max-Age=0");
    }
}
