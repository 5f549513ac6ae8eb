package com.dorvatro.klmvideo.base.ui;

import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's activities (MainActivity, SplashActivity, LoginActivity): a support
 * FragmentActivity that sets up the immersive status bar when a subclass asks for it.
 */
public class BaseActivity extends FragmentActivity {
    protected ImmersionBar immersionBar;

    /** The status bar can be drawn over (KitKat and later). */
    protected boolean isStatusBarEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Creates the immersion bar; subclasses add their own status bar view and call init(). */
    protected void setupStatusBar() {
        immersionBar = ImmersionBar.with(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
