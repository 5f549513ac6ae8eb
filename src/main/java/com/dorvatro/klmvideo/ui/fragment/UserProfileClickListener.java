/*
 * Click listener on the personal center that releases the fragment and opens the fans list for the
 * shown user, reporting each click to the click-tracking aspect. The join-point descriptor is
 * created once at class load; every click builds a join point, and the finally block passes it to
 * the aspect even when parsing or navigation throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserProfileClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final PersonalCenterFragment fragment;
    final User user;

    static {
        ajc$preClinit();
    }

    UserProfileClickListener(PersonalCenterFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    // Registers the static join point used by the click-tracking aspect.
    private static void ajc$preClinit() {
        Factory factory = new Factory("PersonalCenterFragment.java", UserProfileClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment$14", "android.view.View", "v", "", "void"), 486);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);

        try {
            // release runs before navigation, and the fragment on top of the stack is the one the
            // fans page is opened from.
            this.fragment.release();
            Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
            int type;
            long userId;
            MainActivity mainActivity;
            // Both branches use the main activity and the user's id; only the type differs: 0 for
            // the own profile, 2 for another user.
            if (this.fragment.isOwnProfile) {
                mainActivity = KLMApplication.getMainActivity();
                type = 0;
                // The id string is parsed to long; a non-numeric id throws NumberFormatException,
                // which skips navigation but still reaches the finally block.
                userId = Long.parseLong(this.user.id);
            } else {
                mainActivity = KLMApplication.getMainActivity();
                type = 2;
                userId = Long.parseLong(this.user.id);
            }

            PageNavigator.openFansFragment(mainActivity, topFragment, type, userId);
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }

    }
}
