/*
 * Connects the app to AnswerSDK, the quiz component. initSdk registers share, login and
 * invite-code hooks and seeds default share texts. openAnswerPage pauses video and opens the quiz
 * page, bound to the signed-in account or anonymously. Answer tokens are fetched over HTTP through
 * the application's bean loader and cached in SPUtils with an expiry time, so fetchToken serves
 * the cache until that time passes. A login request from the SDK while signed out is parked in a
 * static field until deliverPendingLogin answers it after sign-in, and logout resets the stored
 * keys.
 */
package com.dorvatro.klmvideo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.request.ShareConfigRequest;
import com.dorvatro.klmvideo.request.TokenRequest;
import com.dorvatro.klmvideo.resultbean.MillionWinnerConfigResultBean;
import com.dorvatro.klmvideo.resultbean.MillionWinnerTokenResultBean;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.ui.activity.LoginActivity;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.qihoo.answer.sdk.AnswerSDK;
import com.qihoo.answer.sdk.export.IInviteCodeReceiver;
import com.qihoo.answer.sdk.export.ILoginInterface;
import com.qihoo.answer.sdk.export.ILoginResultInterface;
import com.qihoo.answer.sdk.export.IShareInterface;
import com.qihoo.answer.sdk.export.IShareResultInterface;
import com.qihoo.answer.sdk.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class MillionWinnerManager {

    /**
     * Base quiz URL, used for the SDK jump URL, the anonymous quiz page and SDK logout.
     */
    private static final String BASE_FINAL_ANSWER_URL = "https://dati.huajiao.com/million";

    /**
     * SPUtils keys: fetchToken writes the token and its expiry, the invite-code receiver writes
     * the user id and invite code, and logout resets all four.
     */
    private static final String KEY_ANSWER_TOKEN = "million_winner_answer_token_key";
    private static final String KEY_TOKEN_EXPIRY_TIME = "million_winner_token_expirytime_key";
    private static final String KEY_INVITE_CODE = "million_winner_invite_code_key";
    private static final String KEY_USER_ID = "million_winner_user_id_key";

    /**
     * Login callback the SDK handed over while the user was signed out; it is held until
     * deliverPendingLogin answers it and then cleared.
     */
    private static ILoginResultInterface loginResultCallback;

    /**
     * Set only after a successful config response, so loadShareConfig tries again on each
     * openAnswerPage until one succeeds.
     */
    private static boolean configLoaded = false;
    /**
     * Share texts for single invites; initSdk fills defaults and a loaded config replaces this
     * when its share part is non-null, and the same holds for the group config below.
     */
    private static MillionWinnerConfigResultBean.Data.Share shareConfig;
    private static MillionWinnerConfigResultBean.Data.TeamShare teamShareConfig;
    /**
     * Result callback from the last doShare request, answered at most once by finishShare.
     */
    private static IShareResultInterface shareResultCallback;

    /**
     * Appends '&' when the base URL already has a query, otherwise '?'. Group shares then get
     * hjuid from the stored user id, and other shares get fhm from the stored invite code; for
     * example base .../share with code ABC gives .../share?fhm=ABC. If nothing was stored, the
     * parameter is added with an empty value.
     */
    private static String buildShareUrl(boolean isGroup) {
        String baseUrl = isGroup ? teamShareConfig.bwShareUrl : shareConfig.bwShareUrl;
        if (baseUrl.contains("?")) {
            baseUrl += "&";
        } else {
            baseUrl += "?";
        }
        return isGroup ? (baseUrl + "hjuid=" + SPUtils.getInstance().getString(KEY_USER_ID, "")) :
                (baseUrl + "fhm=" + SPUtils.getInstance().getString(KEY_INVITE_CODE, ""));
    }

    /**
     * Clearing the callback after use makes later calls do nothing until the next doShare stores a
     * new one.
     */
    public static void finishShare(boolean success) {
        if (shareResultCallback != null) {
            shareResultCallback.onShareResult(success);
            shareResultCallback = null;
        }
    }

    /**
     * Builds the login map the SDK expects: account id, nickname, token, and a URL-encoded avatar
     * and jump URL. Nothing is delivered when fetchToken never calls back.
     */
    private static void requestLoginBundle(final OnLoginResultBundleCallback bundleCallback) {
        fetchToken(new OnTokenCallback() {
            @Override
            public void onTokenGetted(String token) {
                Map<String, String> data = new HashMap<>();
                data.put("qid", AccountManager.getUserId());
                data.put("name", AccountManager.getUserNickName());
                data.put("token", token);
                data.put("avatar", AnswerSDK.safeEncode(AccountManager.getUserPhoto()));
                data.put("jumpurl", AnswerSDK.safeEncode(AnswerSDK.getDatiUrl(BASE_FINAL_ANSWER_URL)));
                if (bundleCallback != null) {
                    bundleCallback.onBundleGetted(data);
                }
            }
        });
    }

    /**
     * Returns the cached token when it is non-empty and the current time is before the stored
     * expiry; otherwise requests a new token over HTTP and stores it. Does nothing when signed
     * out. On a failed load, a non-zero code or an empty token, the callback is never called.
     */
    public static void fetchToken(final OnTokenCallback callback) {
        if (AccountManager.isLogin()) {
            if (System.currentTimeMillis() < SPUtils.getInstance().getLong(KEY_TOKEN_EXPIRY_TIME, 0L) &&
                    !TextUtils.isEmpty(SPUtils.getInstance().getString(KEY_ANSWER_TOKEN, ""))) {
                if (callback != null) {
                    callback.onTokenGetted(SPUtils.getInstance().getString(KEY_ANSWER_TOKEN, ""));
                }
            } else {
                // The callback is set on the shared loader before loadHttp so the response reaches
                // it.
                IBeanLoader cachedBeanLoader = KLMApplication.getBeanLoader();
                cachedBeanLoader.setCallback(new IBeanLoader.ILoadCallback<MillionWinnerTokenResultBean>() {
                    @Override
                    public void onCacheComplete(IBeanLoader.LOAD_STATE state, MillionWinnerTokenResultBean mCache) {
                    }

                    @Override
                    public void onHttpComplete(IBeanLoader.LOAD_STATE state, MillionWinnerTokenResultBean mData) {
                        if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && mData != null) {
                            if (mData.code == 0) {
                                // Only a zero code with a non-empty token is stored. With
                                // expiryTime 7200, the stored expiry is now + 7,200,000 −
                                // 3,600,000 ms, so one hour. Any expiryTime of 3600 or less makes
                                // the token count as expired at once.
                                if (mData.data != null && !TextUtils.isEmpty(mData.data.token)) {
                                    SPUtils.getInstance().put(KEY_ANSWER_TOKEN, mData.data.token);
                                    // expiryTime is in seconds; the cached token is treated as expired one hour early
                                    SPUtils.getInstance().put(KEY_TOKEN_EXPIRY_TIME, System.currentTimeMillis() + mData.data.expiryTime * 1000L - 3600L * 1000L);
                                    if (callback != null) {
                                        callback.onTokenGetted(mData.data.token);
                                    }
                                }
                            }
                        }
                    }

                });
                TokenRequest request = new TokenRequest();
                cachedBeanLoader.loadHttp(request);
            }
        }
    }

    /**
     * Uses the group config when sharePage is "group_invite" and the single config for any other
     * value, including null. Every content object built here gets shareType 6 and
     * isFromMillionWinner set.
     */
    private static ShareBean.Content buildShareContent(String sharePage) {
        ShareBean.Content shareContent = new ShareBean.Content();
        if ("group_invite".equals(sharePage)) {
            shareContent.shareUrl = buildShareUrl(true);
            shareContent.url = teamShareConfig.bwCover;
            shareContent.title = teamShareConfig.bwTitle;
            shareContent.sharetitle = teamShareConfig.bwSubTitle;
        } else {
            shareContent.shareUrl = buildShareUrl(false);
            shareContent.url = shareConfig.bwCover;
            shareContent.title = shareConfig.bwTitle;
            shareContent.sharetitle = shareConfig.bwSubTitle;
        }
        shareContent.shareType = 6;
        shareContent.isFromMillionWinner = true;
        return shareContent;
    }

    /**
     * Registers the three SDK hooks before AnswerSDK.initSdk, then installs default share texts so
     * buildShareContent has values before any server config arrives.
     */
    public static void initSdk(Context context, boolean debugMode) {
        AnswerSDK.setShareInterface(new IShareInterface() {
            @Override
            public void doShare(Context context, Bundle params, IShareResultInterface callback) {
                // Null params skip the popup, but the callback is still stored for finishShare.
                // The context is cast to Activity, so the SDK has to pass one.
                if (params != null) {
                    String sharePage = params.getString("sharePage");
                    SharePopupWindow popupWindow = new SharePopupWindow((Activity) context, buildShareContent(sharePage));
                    popupWindow.showPopup();
                }
                shareResultCallback = callback;
            }
        });
        AnswerSDK.setLoginInterface(new ILoginInterface() {
            @Override
            public boolean doLogin(final Context context, final ILoginResultInterface callback) {
                // Signed in: reply asynchronously with the login bundle and return true. Signed
                // out: open LoginActivity and park the callback for deliverPendingLogin, or return
                // false when the context is not an Activity.
                if (AccountManager.isLogin()) {
                    requestLoginBundle(new OnLoginResultBundleCallback() {
                        @Override
                        public void onBundleGetted(Map<String, String> data) {
                            callback.onResult(true, data);
                            loginResultCallback = null;
                        }
                    });
                    return true;
                } else {
                    if (context instanceof Activity) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        loginResultCallback = callback;
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        });
        AnswerSDK.setInviteCodeReceiver(new IInviteCodeReceiver() {
            @Override
            public void onInviteCodeReceive(Context context, String userId, String inviteCode) {
                // Empty values are skipped, so a previously stored id or code is kept.
                if (!TextUtils.isEmpty(userId)) {
                    SPUtils.getInstance().put(KEY_USER_ID, userId);
                }
                if (!TextUtils.isEmpty(inviteCode)) {
                    SPUtils.getInstance().put(KEY_INVITE_CODE, inviteCode);
                }
            }
        });
        // Init params: debug flag, a device identifier from DeviceUtils, channel id and bind URL.
        Bundle params = new Bundle();
        params.putBoolean("debug", debugMode);
        params.putString("m2", DeviceUtils.getIMEI2(context));
        params.putString("ch", "YOUR_CHANNEL_ID");
        params.putString("bind_url", "https://dati.huajiao.com/user/active");
        AnswerSDK.initSdk(context, params);
        initShareConfigs();
    }

    /**
     * Pauses the shared video and starts a config load before opening the quiz. Signed-in users
     * get the bind URL once a token arrives. It carries their id, encoded nickname and avatar, the
     * token, the channel and the encoded jump URL. Everyone else gets the plain quiz URL.
     */
    public static void openAnswerPage() {
        VideoView videoView = VideoView.getVideoView();
        videoView.setAudioFocus(true);
        videoView.pause();
        loadShareConfig();
        if (AccountManager.isLogin()) {
            fetchToken(new OnTokenCallback() {
                @Override
                public void onTokenGetted(String token) {
                    String url = "https://dati.huajiao.com/user/active" +
                            "?qid=" + AccountManager.getUserId() + "&name=" + AnswerSDK.safeEncode(AccountManager.getUserNickName()) + "&token=" + token +
                            "&avatar=" + AnswerSDK.safeEncode(AccountManager.getUserPhoto()) + "&channel=YOUR_CHANNEL_ID&jumpurl=" + AnswerSDK
                            .safeEncode(AnswerSDK.getDatiUrl(BASE_FINAL_ANSWER_URL));
                    AnswerSDK.openAnswerBind(KLMApplication.getMainActivity(), url);
                }
            });
        } else {
            AnswerSDK.openAnswer(KLMApplication.getMainActivity(), BASE_FINAL_ANSWER_URL);
        }
    }

    /**
     * Local defaults for both share kinds. Share and TeamShare are inner classes, so each level
     * needs an enclosing instance, hence the chained new calls.
     */
    private static void initShareConfigs() {
        shareConfig = (new MillionWinnerConfigResultBean()).new Data().new Share();
        shareConfig.bwCover = "http://img.videoapp.example/logo.jpg";
        shareConfig.bwShareUrl = "https://www.videoapp.example/winner/share";
        shareConfig.bwTitle = "来视频应用领取复活卡，瓜分百万现金";
        shareConfig.bwSubTitle = KLMConstant.SHARE_SUB_TITLE;
        teamShareConfig = (new MillionWinnerConfigResultBean()).new Data().new TeamShare();
        teamShareConfig.bwCover = "http://img.videoapp.example/logo.jpg";
        teamShareConfig.bwShareUrl = "https://www.videoapp.example/winner/team/share";
        teamShareConfig.bwTitle = "我正在视频应用组队答题抢钱，急需你的加入";
        teamShareConfig.bwSubTitle = KLMConstant.SHARE_SUB_TITLE;
    }

    /**
     * A failed or non-zero response leaves configLoaded false and the current texts in place. A
     * success keeps the current text for any part the response leaves null.
     */
    private static void loadShareConfig() {
        if (!configLoaded) {
            IBeanLoader cachedBeanLoader = KLMApplication.getBeanLoader();
            cachedBeanLoader.setCallback(new IBeanLoader.ILoadCallback<MillionWinnerConfigResultBean>() {
                @Override
                public void onCacheComplete(IBeanLoader.LOAD_STATE state, MillionWinnerConfigResultBean mCache) {
                }

                @Override
                public void onHttpComplete(IBeanLoader.LOAD_STATE state, MillionWinnerConfigResultBean mData) {
                    if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && mData != null) {
                        if (mData.code == 0 && mData.data != null) {
                            configLoaded = true;
                            if (mData.data.share != null) {
                                shareConfig = mData.data.share;
                            }
                            if (mData.data.teamShare != null) {
                                teamShareConfig = mData.data.teamShare;
                            }
                        }
                    }
                }

            });
            ShareConfigRequest request = new ShareConfigRequest();
            cachedBeanLoader.loadHttp(request);
        }
    }

    /**
     * Meant to run after sign-in: answers a parked SDK login request with a new bundle, then
     * clears it. With nothing parked it does nothing.
     */
    public static void deliverPendingLogin() {
        if (loginResultCallback != null) {
            requestLoginBundle(new OnLoginResultBundleCallback() {
                @Override
                public void onBundleGetted(Map<String, String> data) {
                    loginResultCallback.onResult(true, data);
                    loginResultCallback = null;
                }
            });
        }
    }

    /**
     * Emptying the token and zeroing its expiry makes the next fetchToken request a new token. The
     * SDK account is then logged out against the quiz URL.
     */
    public static void logout() {
        SPUtils.getInstance().put(KEY_ANSWER_TOKEN, "");
        SPUtils.getInstance().put(KEY_INVITE_CODE, "");
        SPUtils.getInstance().put(KEY_USER_ID, "");
        SPUtils.getInstance().put(KEY_TOKEN_EXPIRY_TIME, 0L);
        AnswerSDK.logoutHuajiaoAccount(KLMApplication.getInstance(), BASE_FINAL_ANSWER_URL);
    }

    interface OnLoginResultBundleCallback {
        void onBundleGetted(Map<String, String> map);
    }

    /**
     * Called only when a non-empty token is available, cached or fetched.
     */
    public interface OnTokenCallback {
        void onTokenGetted(String token);
    }
}
