/*
 * Shows a login screen offering a login button, a skip-binding option, an ignore option and a link
 * to the agreement page. Views are found first, then click listeners are bound and the layout
 * adjusted, all inside createContentView. Leaving the screen goes through handleBackPress, which
 * asks MainActivity for permissions unless the user chose the feed route, which clears
 * returnToMain first.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.LoginManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

public class LoginWithWechatFragment extends KLMBaseFragment implements View.OnClickListener {
    private View loginBackgroundView;
    private View wechatLoginIcon;
    private View unbindWechatView;
    private View ignoreLoginView;
    private View loginRuleView;
    /**
     * Cleared only by the skip-binding action, so every other exit from this screen triggers the
     * permission request.
     */
    private boolean returnToMain = true;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_with_wechat, container, false);
        initViews(view);
        // Must follow initViews, since it sets listeners on the fields that initViews fills.
        bindClickListeners();
        adjustView(view);
        return view;
    }

    private void initViews(View parentView) {
        loginBackgroundView = parentView.findViewById(R.id.bg_login_with_wechat);
        wechatLoginIcon = parentView.findViewById(R.id.iv_login_with_wechat);
        unbindWechatView = parentView.findViewById(R.id.tv_login_unwith_wechat);
        ignoreLoginView = parentView.findViewById(R.id.tv_login_ignore);
        loginRuleView = parentView.findViewById(R.id.tv_login_rule);
    }

    private void bindClickListeners() {
        wechatLoginIcon.setOnClickListener(this);
        unbindWechatView.setOnClickListener(this);
        ignoreLoginView.setOnClickListener(this);
        loginRuleView.setOnClickListener(this);
        // The background is given this listener too, but its id falls to the default case, so taps
        // on it are consumed without any action.
        loginBackgroundView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_with_wechat:
                // The login is started on the application's main activity rather than this
                // fragment's, and its result goes to LoginSuccessListener3.
                LoginManager.getInstance().login(KLMApplication.getMainActivity(), "2", new LoginSuccessListener3(this));
                break;
            case R.id.tv_login_unwith_wechat:
                // Set before handleBackPress so the override skips the permission request, and
                // only then is the feed fragment opened.
                returnToMain = false;
                handleBackPress();
                PageNavigator.openFeedFragment((Activity) KLMApplication.getMainActivity(), null);
                break;
            case R.id.tv_login_ignore:
                handleBackPress();
                break;
            case R.id.tv_login_rule:
                PageNavigator.openWebPage(KLMApplication.getMainActivity(), "http://www.videoapp.example/static/agreement.html", this, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleBackPress() {
        super.handleBackPress();
        // Runs after the base back handling, so the permission request is made once this screen
        // has been dismissed.
        if (returnToMain) {
            MainActivity.requestPermissions();
        }
    }
}
