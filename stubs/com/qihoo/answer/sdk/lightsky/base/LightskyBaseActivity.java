// Stand-in for the Qihoo answer SDK's LightskyBaseActivity (com.qihoo.answer.sdk.lightsky.base.LightskyBaseActivity), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.lightsky.base;

import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

public class LightskyBaseActivity extends FragmentActivity {
    private boolean featureEnabled = true;

    /** Off, the window style is left as the theme gives it. */
    protected void setFeatureEnabled(boolean enabled) {
        this.featureEnabled = enabled;
    }

    /** With translucent set, the status bar is drawn over the content. */
    protected void setupWindowStyle(boolean translucent) {
        if (!featureEnabled) {
            return;
        }
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Called after onNewIntent has read a new intent. */
    protected void onIntentUpdated() {
    }
}
