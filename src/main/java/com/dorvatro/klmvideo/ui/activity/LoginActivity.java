/*
 * Hosts the login screen: it inflates its layout, records a page view for a new LoginFragment with
 * a source tag, then places that fragment in the root container.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.ui.BaseActivity;
import com.dorvatro.klmvideo.ui.fragment.LoginFragment;

/**
 * Description: 登录页面Activity
 */

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        LoginFragment loginFragment = new LoginFragment();
        // The fragment is full screen by itself (LoginFragment.isFullScreen).
        KlmEventManager.trackPageViewWithSource(
                loginFragment,
                loginFragment.getPageName(),
                loginFragment.getPageCategory(),
                loginFragment.getPageType(),
                "baiwanyingjia_page");
        // Committed without addToBackStack, so pressing back leaves the activity rather than
        // removing the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.root_view, loginFragment).commit();
    }
}
