/*
 * Routes clicks inside the login dialog. Close only dismisses it. The phone and more entries
 * dismiss it and open the feed fragment over the current top fragment. The two third-party buttons
 * start LoginManager with a platform type code.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.LoginManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;

/**
 * 登录弹框点击事件监听
 */
class LoginDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    LoginDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_login_close:
                activity.dismissLoginDialog();
                break;
            case R.id.dialog_login_phone:
            case R.id.dialog_login_more:
                // Cleared before dismissing so VideoDismissListener does not restart the video
                // while the user is sent to another page.
                activity.resumeVideoOnDismiss = false;
                activity.dismissLoginDialog();
                PageNavigator
                        .openFeedFragment(KLMApplication
                                .getMainActivity(), FragmentStackManager
                                .getTopFragment());
                break;
            case R.id.dialog_login_vb:
            case R.id.dialog_login_vx:
                // Maps the button to the type code LoginManager receives, "3" for vb and "2" for
                // vx, with "3" as the fallback if neither id matched.
                String type = null;
                switch (v.getId()) {
                    case R.id.dialog_login_vb:
                        type = "3";
                        break;
                    case R.id.dialog_login_vx:
                        type = "2";
                        break;
                }
                if (type == null) {
                    type = "3";
                }
                // LoginRefreshListener closes the dialog once login succeeds or binds.
                LoginManager.getInstance().login(KLMApplication.getMainActivity(), type, new LoginRefreshListener(this));
                break;
        }
    }
}
