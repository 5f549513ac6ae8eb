/*
 * Runs third-party login through ShareSDK and shows the dialogs that follow it. login checks the
 * network, shows the loading view, picks a platform for the type and asks it for user info with
 * this object as listener. onComplete then either hands the token and id to LoginListener.onBind
 * (type 4), or saves the open id and posts a ThirdPartyLoginRequest whose answer goes to
 * LoginSuccessCallback. The invalid-client, error and cancel paths dismiss the loading view. The
 * same instance also starts the invite-token and check-in requests, and InviteUserCallback calls
 * back into showOverDialog.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.listener.LoginListener;
import com.dorvatro.klmvideo.request.CheckInRequest;
import com.dorvatro.klmvideo.request.InviteTokenRequest;
import com.dorvatro.klmvideo.request.ThirdPartyLoginRequest;
import com.dorvatro.klmvideo.resultbean.LoginResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.UserCheckResultBean;
import com.dorvatro.klmvideo.widget.LoadingManager;

import java.util.HashMap;

public class LoginManager implements PlatformActionListener {
    /**
     * Static and package-visible, so one value is shared by the whole package; setLastRequestCode
     * writes it through the instance.
     */
    static int lastRequestCode;
    /**
     * Static, so each login call overwrites it and onComplete reads the type of the most recent
     * call; starts as an empty string.
     */
    private static String loginType = "";
    /**
     * Login types. Each maps to a ShareSDK platform in login; 4 also uses WeChat but ends in
     * onBind instead of a server login.
     */
    public static final String TYPE_QQ = "1";
    public static final String TYPE_WECHAT = "2";
    public static final String TYPE_SINAWEIBO = "3";
    public static final String TYPE_OPENID = "4";
    /**
     * Assigned by login after authorizePlatform returns and read by onComplete; null until the
     * first login call gets past the network check.
     */
    private LoginListener loginListener;

    /**
     * Holder idiom: the instance is built once, when getInstance first touches this class, with no
     * locking in this code.
     */
    private static class InstanceHolder {
        private static final LoginManager instance = new LoginManager();
    }

    public static LoginManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Sets the callback on the application's shared bean loader. The type is passed on to
     * InviteUserCallback, where 1 or 2 chooses the lottery or check-in page.
     */
    public void loadInviteUser(int type) {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new InviteUserCallback(this, type));
        loader.loadHttp(new InviteTokenRequest());
    }

    public void setLastRequestCode(int lastRequestCode) {
        LoginManager.lastRequestCode = lastRequestCode;
    }

    /**
     * Shows the over dialog on the main activity and closes it after 3000 ms unless it was already
     * closed.
     */
    public void showOverDialog() {
        final Dialog overDialog = new Dialog(KLMApplication.getMainActivity(), R.style.updateDialog);
        LayoutInflater inflater = (LayoutInflater) KLMApplication.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.activity_over_dialog, null);
        overDialog.setContentView(rootView);
        overDialog.show();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread, or it throws.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (overDialog.isShowing()) {
                    overDialog.dismiss();
                }
            }
        }, 3000);
    }

    /**
     * Unlike the over and coin dialogs it has no timer; the withdraw button and the close icon
     * only dismiss it.
     */
    public void showAwardNotifyDialog() {
        final Dialog checkDialog = new Dialog(KLMApplication.getMainActivity(), R.style.updateDialog);
        LayoutInflater inflater = (LayoutInflater) KLMApplication.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.award_notify_dialog, null);
        rootView.findViewById(R.id.tv_goto_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDialog.dismiss();
            }
        });
        rootView.findViewById(R.id.iv_check_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDialog.dismiss();
            }
        });
        checkDialog.setContentView(rootView);
        checkDialog.show();
    }

    public void showNewUserCoinDialog() {
        Logger.error("new_user_coin_dialog");
        // Written to the default preference store before the dialog is built, so it is set even if
        // the dialog is closed at once.
        SPUtils.getInstance().put("sp_key_home_is_go_main", true);
        final Dialog coinDialog = new Dialog(KLMApplication.getMainActivity(), R.style.updateDialog);
        LayoutInflater inflater = (LayoutInflater) KLMApplication.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.new_user_coin_dialog, null);
        TextView tvScore = (TextView) rootView.findViewById(R.id.tv_new_user_coin_score);
        // Credit is shown with a plus sign, e.g. a credit of 50 reads "+50".
        tvScore.setText("+" + AccountManager.getCredit());

        coinDialog.setContentView(rootView);
        coinDialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (coinDialog.isShowing()) {
                    coinDialog.dismiss();
                }
            }
        }, 3000);
    }

    /**
     * Uses a fresh loader bound to the main activity, unlike loadInviteUser's shared one; the
     * response goes to UserCheckCallback.
     */
    public void requestUserCheck() {
        Logger.error("check", "userCheckData");
        BeanLoaderFactory newBeanLoader = new BeanLoaderFactory(KLMApplication.getMainActivity());
        newBeanLoader.setCallback(new UserCheckCallback(this));
        newBeanLoader.loadHttp(new CheckInRequest());
    }

    public void login(Activity activity, String type, LoginListener listener) {
        // Without a network only a toast appears: no loading view is shown, and loginType and
        // loginListener keep their old values.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
            return;
        }
        LoadingManager.showDefault(activity);
        loginType = type;
        Platform platform = null;
        // TYPE_OPENID also uses WeChat. An unknown type such as "9" falls back to QQ, but keeps
        // loginType "9", so authorizePlatform runs no client check for it.
        switch (type) {
            case TYPE_QQ:
                platform = new QQ();
                break;
            case TYPE_WECHAT:
                platform = new Wechat();
                break;
            case TYPE_SINAWEIBO:
                platform = new SinaWeibo();
                break;
            case TYPE_OPENID:
                platform = new Wechat();
                break;
            default:
                platform = new QQ();
                break;
        }
        authorizePlatform(platform);
        loginListener = listener;
    }

    private void authorizePlatform(Platform platform) {
        // Only the WeChat-based types and QQ require isClientValid; SinaWeibo and unknown types
        // skip both checks and go straight to showUser.
        if ((this.loginType.equals(TYPE_WECHAT) || this.loginType.equals(TYPE_OPENID)) && !platform.isClientValid()) {
            ToastUtils.showResToast(R.string.ssdk_wechat_client_inavailable);
            if (LoadingManager.isShowing()) {
                LoadingManager.dismiss();
            }
            return;
        }

        if (this.loginType.equals(TYPE_QQ) && !platform.isClientValid()) {
            ToastUtils.showResToast(R.string.ssdk_qq_client_inavailable);
            if (LoadingManager.isShowing()) {
                LoadingManager.dismiss();
            }
            return;
        }
        //首先清除退出登录之前的第三方登录信息
        platform.removeAccount(true);
        // Registers this object so the showUser result arrives in onComplete, onError or onCancel.
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        //获取用户资料
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Only the user-info action is handled; any other action leaves the loading view up and
        // the listener untouched.
        if (action == Platform.ACTION_USER_INFOR) {
            // Concatenating with "" turns a null user id into the string "null".
            String openId = platform.getDb().getUserId() + "";
            platform.getDb().get("unionid");
            String token = platform.getDb().getToken();
            //强制绑定
            if (TYPE_OPENID.equals(loginType)) {
                if (LoadingManager.isShowing()) {
                    LoadingManager.dismiss();
                }
                // Bind path: dismisses loading and returns the token and id to the listener
                // without saving the open id or calling the server.
                loginListener.onBind(loginType, token, openId);
                return;
            }
            // The open id is saved before the server login request is sent.
            AccountManager.saveOpenId(openId);
            requestThirdPartyLogin(KLMApplication.getMainActivity(), openId, token, loginType, loginListener);
        }

    }

    /**
     * Dismisses loading and logs; the LoginListener is not told about the error.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (LoadingManager.isShowing()) {
            LoadingManager.dismiss();
        }
        throwable.printStackTrace();
        Logger.error("LoginUtils", "登陆错误");
    }

    /**
     * As with errors, only the loading view is dismissed; no listener method is called.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        if (LoadingManager.isShowing()) {
            LoadingManager.dismiss();
        }
    }

    /**
     * Each call builds its own loader bound to the given activity; the response goes to
     * LoginSuccessCallback along with this manager, the type and the listener.
     */
    private void requestThirdPartyLogin(final Activity activity, final String openId, String token, final String loginType, LoginListener listener) {
        IBeanLoader beanLoader = new BeanLoaderFactory(activity);
        beanLoader.setCallback(new LoginSuccessCallback(this, loginType, listener));
        ThirdPartyLoginRequest request = new ThirdPartyLoginRequest(openId, token, loginType);
        beanLoader.loadHttp(request);
    }

    /**
     * Does nothing unless the bean, its data and its user are all non-null. It copies the
     * data-level isNewUser and credit onto the user before saving it.
     */
    void saveLoginResult(LoginResultBean loginResultBean) {
        if (loginResultBean != null && loginResultBean.data != null && loginResultBean.data.user != null) {
            User user = loginResultBean.data.user;
            user.isNewUser = loginResultBean.data.isNewUser;
            user.credit = loginResultBean.data.credit;

            AccountManager.saveUser(user);

        }
    }

    /**
     * Requires result and result.data to be non-null, since both are dereferenced without checks.
     * Fills a seven-slot check-in calendar from the awards list and shades the days already
     * checked in.
     */
    public void showNewUserSignDialog(UserCheckResultBean result) {
        Logger.error("new_user_dialog");
        final Dialog newUserDialog = new Dialog(KLMApplication.getMainActivity(), R.style.updateDialog);
        LayoutInflater inflater = (LayoutInflater) KLMApplication.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.new_user_dialog, null);
        View rlNewUserSignZero = rootView.findViewById(R.id.rl_new_user_sign_zero);
        // The day-zero row shows only when AccountManager reports a new user.
        if (AccountManager.isNewUser()) {
            rlNewUserSignZero.setVisibility(View.VISIBLE);
        } else {
            rlNewUserSignZero.setVisibility(View.GONE);
        }
        KLMImageView userNewSignNumberOne = (KLMImageView) rootView.findViewById(R.id.iv_new_user_sign_number_one);
        KLMImageView userNewSignNumberTwo = (KLMImageView) rootView.findViewById(R.id.iv_new_user_sign_number_two);
        KLMImageView userNewSignNumberThree = (KLMImageView) rootView.findViewById(R.id.iv_new_user_sign_number_three);
        KLMImageView userNewSignNumberFour = (KLMImageView) rootView.findViewById(R.id.iv_new_user_sign_number_four);
        KLMImageView userNewSignNumberFive = (KLMImageView) rootView.findViewById(R.id.iv_new_user_sign_number_five);
        KLMImageView userNewSignNumberSix = (KLMImageView) rootView.findViewById(R.id.iv_new_user_sign_number_six);
        KLMImageView userNewSignNumberSeven = (KLMImageView) rootView.findViewById(R.id.iv_new_user_sign_number_seven);
        View ivNewUserSignSeven = rootView.findViewById(R.id.iv_new_user_sign_add_seven);
        TextView signNumberOne = (TextView) rootView.findViewById(R.id.tv_new_user_sign_number_one);
        TextView signNumberTwo = (TextView) rootView.findViewById(R.id.tv_new_user_sign_number_two);
        TextView signNumberThree = (TextView) rootView.findViewById(R.id.tv_new_user_sign_number_three);
        TextView signNumberFour = (TextView) rootView.findViewById(R.id.tv_new_user_sign_number_four);
        TextView signNumberFive = (TextView) rootView.findViewById(R.id.tv_new_user_sign_number_five);
        TextView signNumberSix = (TextView) rootView.findViewById(R.id.tv_new_user_sign_number_six);
        TextView signNumberSeven = (TextView) rootView.findViewById(R.id.tv_new_user_sign_number_seven);
        if (result.data.checkInAwards != null) {
            // Indices 0 to 6 fill slots one to seven. Entries past the seventh are ignored, and
            // slots with no entry keep the layout's defaults.
            for (int i = 0; i < result.data.checkInAwards.size(); i++) {
                switch (i) {
                    case 0:
                        // A positive number shows as a count, e.g. 3 becomes "x3"; zero or less
                        // hides the count text.
                        if (result.data.checkInAwards.get(i).number > 0) {
                            signNumberOne.setText("x" + result.data.checkInAwards.get(i).number);
                        } else {
                            signNumberOne.setVisibility(View.GONE);
                        }
                        // An empty or null icon leaves the slot's existing image.
                        if (!TextUtils.isEmpty(result.data.checkInAwards.get(i).icon)) {
                            userNewSignNumberOne.setImageURI(result.data.checkInAwards.get(i).icon);
                        }
                        break;
                    case 1:
                        if (result.data.checkInAwards.get(i).number > 0) {
                            signNumberTwo.setText("x" + result.data.checkInAwards.get(i).number);
                        } else {
                            signNumberTwo.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(result.data.checkInAwards.get(i).icon)) {
                            userNewSignNumberTwo.setImageURI(result.data.checkInAwards.get(i).icon);
                        }
                        break;
                    case 2:
                        if (result.data.checkInAwards.get(i).number > 0) {
                            signNumberThree.setText("x" + result.data.checkInAwards.get(i).number);
                        } else {
                            signNumberThree.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(result.data.checkInAwards.get(i).icon)) {
                            userNewSignNumberThree.setImageURI(result.data.checkInAwards.get(i).icon);
                        }
                        break;
                    case 3:
                        if (result.data.checkInAwards.get(i).number > 0) {
                            signNumberFour.setText("x" + result.data.checkInAwards.get(i).number);
                        } else {
                            signNumberFour.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(result.data.checkInAwards.get(i).icon)) {
                            userNewSignNumberFour.setImageURI(result.data.checkInAwards.get(i).icon);
                        }
                        break;
                    case 4:
                        if (result.data.checkInAwards.get(i).number > 0) {
                            signNumberFive.setText("x" + result.data.checkInAwards.get(i).number);
                        } else {
                            signNumberFive.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(result.data.checkInAwards.get(i).icon)) {
                            userNewSignNumberFive.setImageURI(result.data.checkInAwards.get(i).icon);
                        }
                        break;
                    case 5:
                        if (result.data.checkInAwards.get(i).number > 0) {
                            signNumberSix.setText("x" + result.data.checkInAwards.get(i).number);
                        } else {
                            signNumberSix.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(result.data.checkInAwards.get(i).icon)) {
                            userNewSignNumberSix.setImageURI(result.data.checkInAwards.get(i).icon);
                        }
                        break;
                    case 6:
                        if (result.data.checkInAwards.get(i).number > 0) {
                            signNumberSeven.setText("x" + result.data.checkInAwards.get(i).number);
                        } else {
                            signNumberSeven.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(result.data.checkInAwards.get(i).icon)) {
                            userNewSignNumberSeven.setImageURI(result.data.checkInAwards.get(i).icon);
                        }
                        // For the seventh slot, ticketType 1 shows the count text and hides the
                        // add image, even if the count was just hidden for a non-positive number.
                        // Type 2 does the reverse, and any other type leaves both as set above.
                        if (result.data.checkInAwards.get(i).ticketType == 1) {
                            ivNewUserSignSeven.setVisibility(View.GONE);
                            signNumberSeven.setVisibility(View.VISIBLE);
                        } else if (result.data.checkInAwards.get(i).ticketType == 2) {
                            ivNewUserSignSeven.setVisibility(View.VISIBLE);
                            signNumberSeven.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }

        View userNewSignShadeOne = rootView.findViewById(R.id.rl_new_user_sign_shade_one);
        View userNewSignShadeTwo = rootView.findViewById(R.id.rl_new_user_sign_shade_two);
        View userNewSignShadeThree = rootView.findViewById(R.id.rl_new_user_sign_shade_three);
        View userNewSignShadeFour = rootView.findViewById(R.id.rl_new_user_sign_shade_four);
        View userNewSignShadeFive = rootView.findViewById(R.id.rl_new_user_sign_shade_five);
        View userNewSignShadeSix = rootView.findViewById(R.id.rl_new_user_sign_shade_six);
        View userNewSignShadeSeven = rootView.findViewById(R.id.rl_new_user_sign_shade_seven);
        // Shades the first checkInDay slots, capped at seven, e.g. checkInDay 3 shows shades one
        // to three. Higher shades are not hidden here, so they keep the layout's visibility.
        if (result.data.checkInDay > 0) {
            userNewSignShadeOne.setVisibility(View.VISIBLE);
        }
        if (result.data.checkInDay > 1) {
            userNewSignShadeTwo.setVisibility(View.VISIBLE);
        }
        if (result.data.checkInDay > 2) {
            userNewSignShadeThree.setVisibility(View.VISIBLE);
        }
        if (result.data.checkInDay > 3) {
            userNewSignShadeFour.setVisibility(View.VISIBLE);
        }
        if (result.data.checkInDay > 4) {
            userNewSignShadeFive.setVisibility(View.VISIBLE);
        }
        if (result.data.checkInDay > 5) {
            userNewSignShadeSix.setVisibility(View.VISIBLE);
        }
        if (result.data.checkInDay > 6) {
            userNewSignShadeSeven.setVisibility(View.VISIBLE);
        }


        // Like the award dialog, both buttons only dismiss it and there is no timer.
        rootView.findViewById(R.id.tv_goto_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newUserDialog.dismiss();
            }
        });
        rootView.findViewById(R.id.iv_check_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newUserDialog.dismiss();
            }
        });
        newUserDialog.setContentView(rootView);
        newUserDialog.show();
    }
}
