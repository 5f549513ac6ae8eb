/*
 * Shows a login screen that takes a phone number and a verification code. createContentView
 * inflates the layout, finds the views, binds one shared click listener and two text watchers, and
 * creates a 60-second countdown for the code button. sendVerifyCode requests a signed SMS code,
 * and loginByVerifyCode posts the phone and code. LoginHandler turns message codes into outcomes:
 * on success it saves the user, syncs the account, logs analytics, broadcasts the login, follows
 * the author of any set video, and pops the fragment.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.kiplayer.wrapper.KiUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.AccountSyncUtils;
import com.dorvatro.klmvideo.base.utils.CodeCountDownTimer;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.LoginManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.LoginByMobileRequest;
import com.dorvatro.klmvideo.request.SendLoginCodeRequest;
import com.dorvatro.klmvideo.resultbean.LoginResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.widget.LoadingManager;

import java.lang.ref.WeakReference;

@SwipeBack(enable = true)
public class LoginFragment extends KLMBaseFragment implements Handler.Callback {
    private ImageView qqIcon, sinaWeiboIcon, weChatIcon;
    private View loginLayout;
    /**
     * These fields are package-private, unlike the icons above, so other classes in this package
     * can read them.
     */
    ImageView usernameDeleteIcon, passwordDeleteIcon;
    EditText usernameEdit, verifyCodeEdit;
    TextView loginButton, codeText;
    private View backButton;
    /**
     * Optional; when set, its author is followed after login or a follow result, and when null no
     * follow happens.
     */
    private Video video;

    private CodeCountDownTimer codeCountDownTimer;
    /**
     * The handler holds the fragment only weakly, so queued messages do not keep a destroyed
     * fragment alive.
     */
    LoginHandler mHandler = new LoginHandler(this);
    /**
     * A single instance shared by every clickable view bound in initViews and bindListeners.
     */
    View.OnClickListener onClickListener = new LoginClickListener(this);

    /**
     * Built on the application's main activity rather than this fragment's host; the positive
     * button has no listener, so pressing it only closes the dialog.
     */
    private void showDialog(String msg) {
        new AlertDialog.Builder(KLMApplication.getMainActivity())
                .setMessage(msg)
                .setPositiveButton("确定", null).show();
    }


    /**
     * Incomplete responses are ignored. A missing nickname falls back to the typed input, so input
     * 12345 with an empty nickName is saved as nickname 12345. isNewUser and credit are copied
     * from the response data onto the user before it is persisted.
     */
    private void saveLoginResult(LoginResultBean bean) {
        if (bean == null || bean.data == null || bean.data.user == null) {
            return;
        }
        User user = bean.data.user;
        if (TextUtils.isEmpty(user.nickName)) {
            user.nickName = usernameEdit.getText().toString();
        }
        user.isNewUser = bean.data.isNewUser;
        user.credit = bean.data.credit;

        AccountManager.saveUser(user);
    }

    private void initViews(View rootView) {

        backButton = rootView.findViewById(R.id.fragment_login_back);

        usernameEdit = (EditText) rootView.findViewById(R.id.et_username);
        verifyCodeEdit = (EditText) rootView.findViewById(R.id.et_verify);
        usernameDeleteIcon = (ImageView) rootView.findViewById(R.id.iv_username_delete);
        passwordDeleteIcon = (ImageView) rootView.findViewById(R.id.iv_password_delete);
        loginButton = (TextView) rootView.findViewById(R.id.tv_login);

        qqIcon = (ImageView) rootView.findViewById(R.id.ivQQ);
        weChatIcon = (ImageView) rootView.findViewById(R.id.ivWeChat);
        sinaWeiboIcon = (ImageView) rootView.findViewById(R.id.ivSinaWeibo);
        codeText = (TextView) rootView.findViewById(R.id.tv_code);
        loginLayout = rootView.findViewById(R.id.ll_fragment_login);
        loginLayout.setOnClickListener(onClickListener);

        View loginTopBg = rootView.findViewById(R.id.login_top_bg);
        // The cast requires login_top_bg's parent to supply MarginLayoutParams, or this throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) loginTopBg.getLayoutParams();
        // Sizes the top strip to the status bar height to fill the area the full-screen layout
        // shares with the bar.
        layoutParams.height = BarUtils.getStatusBarHeight();
        loginTopBg.setLayoutParams(layoutParams);
    }

    /**
     * Follows the video's author and marks the user as followed locally, then closes; with no
     * video it only closes.
     */
    final void onFollowResult(String tip, Object data) {
        if (video != null) {
            VideoManager.getInstance().followUser(video.getUserId(), video.getUserName(),
                    null, LoginFragment.class.getName());
            video.getUser().isFollow = true;
        }


        handleBackPress();
    }

    private void initData() {
        // Total time 60000 ms with 1000 ms ticks, giving 60 one-second steps on codeText.
        codeCountDownTimer = new CodeCountDownTimer(60000L, 1000L, codeText);
    }

    /**
     * 验证码登录
     * @param phoneNum 手机号
     * @param verifyCode 验证码
     */
    final void loginByVerifyCode(String phoneNum, String verifyCode) {
        // A new loader bound to the host activity, whereas sendVerifyCode uses the
        // application-wide loader.
        IBeanLoader loader = new BeanLoaderFactory(getActivity());
        loader.setCallback(new LoginLoadCallback(this));
        loader.loadHttp(new LoginByMobileRequest(phoneNum, verifyCode));
    }

    private void bindListeners() {
        backButton.setOnClickListener(onClickListener);
        loginButton.setOnClickListener(onClickListener);
        qqIcon.setOnClickListener(onClickListener);
        weChatIcon.setOnClickListener(onClickListener);
        sinaWeiboIcon.setOnClickListener(onClickListener);
        codeText.setOnClickListener(onClickListener);
        loginLayout.setOnClickListener(onClickListener);
        usernameDeleteIcon.setOnClickListener(onClickListener);
        passwordDeleteIcon.setOnClickListener(onClickListener);
        usernameEdit.addTextChangedListener(new LoginInputWatcher3(this));
        verifyCodeEdit.addTextChangedListener(new PasswordInputWatcher(this));
    }


    /**
     * Blank or whitespace-only input shows a toast and sends nothing. Otherwise the signature is a
     * native digest of phone, underscore and timestamp: phone 12345 at time t signs "12345_t". The
     * same timestamp is sent as a string. The countdown starts as soon as the request is issued,
     * not when it succeeds.
     */
    public void sendVerifyCode() {
        String phoneNum = usernameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(getActivity(), "号码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            long timeStamp = System.currentTimeMillis();
            String signature = KiUtils.nativeMessageDigest(
                    phoneNum + "_" + timeStamp);

            // An empty digest aborts silently, so the timer does not start and the button stays
            // usable.
            if (TextUtils.isEmpty(signature))
                return;
            IBeanLoader beanLoader = KLMApplication.getBeanLoader();
            beanLoader.setCallback(new LoginCodeCallback(this));
            beanLoader.loadHttp(new SendLoginCodeRequest(phoneNum, signature, String.valueOf(timeStamp)));
            codeCountDownTimer.start();
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Order matters: bindListeners uses views that initViews finds, and initData needs
        // codeText.
        initViews(rootView);
        bindListeners();
        initData();
        adjustView(rootView);
        return rootView;
    }


    public void setVideo(Video video) {
        this.video = video;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message without acting on it; the real dispatch is in
        // LoginHandler.
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }


    @Override
    public void onDestroy() {
        // Stops the countdown so it no longer updates a destroyed view, and dismisses any loading
        // overlay left by a pending request.
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
        }
        if (LoadingManager.isShowing())
            LoadingManager.dismiss();
        super.onDestroy();
        // Called only after super.onDestroy has run.
        MainActivity.requestPermissions();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
    }

    @Override
    public void handleBackPress() {
        // Used for the back key and after a login or follow completes, so every exit goes through
        // the stack manager.
        FragmentStackManager.getInstance().removeFragment(getFragmentManager(), this, 2);
    }

    final static class LoginHandler extends Handler {
        WeakReference<LoginFragment> fragmentRef;

        LoginHandler(LoginFragment fg) {
            fragmentRef = new WeakReference<>(fg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginFragment fg = fragmentRef.get();
            // The fragment may already have been collected; in that case the message is dropped.
            if (fg == null)
                return;
            switch (msg.what) {
                // Success; msg.obj must be a LoginResultBean. saveLoginResult runs first, before
                // the account sync and the analytics call that reads AccountManager.getUserId.
                case 1000: {

                    Logger.error("invite phone");
                    fg.saveLoginResult((LoginResultBean) msg.obj);
                    AccountSyncUtils.syncAccount();
                    KlmEventManager.login(AccountManager.getUserId());
                    CommonUtils.sendLoginSuccessBroadcast();
                    if (fg.video != null) {
                        VideoManager.getInstance().followUser(fg.video.getUserId(), fg.video.getUserName(),
                                null, LoginFragment.class.getName());
                        fg.video.getUser().isFollow = true;
                    }

                    fg.handleBackPress();

                    // The coin dialog appears only for a new user and only when
                    // MainActivity.currentPage is 3.
                    if (AccountManager.isNewUser() && MainActivity.currentPage == 3) {
                        LoginManager.getInstance().showNewUserCoinDialog();
                    }
                    break;
                }
                // Unlike the other failures, this shows a dialog the user must close rather than a
                // toast.
                case 1010: {
                    fg.showDialog("验证失败");
                    break;
                }
                // A non-empty msg from the server replaces the default tip; a null obj keeps the
                // default. A non-null obj must be a LoginResultBean, or the cast throws.
                case 1001: {

                    String tip;
                    tip = "验证码或者手机号错误";
                    if (msg.obj != null) {
                        BaseResponse bean = (LoginResultBean) msg.obj;
                        if (!TextUtils.isEmpty(bean.msg))
                            tip = bean.msg;
                    }
                    ToastUtils.showToast(tip);
                    break;
                }
                // Only this case hides a showing loading overlay. Message codes not listed here
                // are ignored.
                case 1003: {
                    if (LoadingManager.isShowing())
                        LoadingManager.dismiss();
                    ToastUtils.showToast("登录失败");
                    break;
                }

            }
        }
    }
}
