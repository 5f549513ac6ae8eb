/*
 * Click listener that opens the fans list for a given user. It first calls the page's release,
 * then opens the fans fragment from the current top fragment. It passes 1 when isOwnProfile is set
 * and 3 otherwise, along with the user's id parsed to a long. The click is reported to the
 * SensorsData aspect in a finally block, and any throwable is rethrown unchanged.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.User;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonalCenterClickListener implements View.OnClickListener {
    final PersonalCenterFragment personalCenter;

    /**
     * User whose fans are shown. Its id must be a decimal string, or Long.parseLong throws; the
     * aspect is still notified before the exception propagates.
     */
    final User user;

    PersonalCenterClickListener(PersonalCenterFragment personalCenter, User user) {
        this.personalCenter = personalCenter;
        this.user = user;
    }

    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                this.personalCenter.release();
                // The top of the stack is read after release, and the new page is opened from that
                // fragment.
                Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
                if (this.personalCenter.isOwnProfile) {
                    PageNavigator.openFansFragment(KLMApplication.getMainActivity(), topFragment, 1, Long.parseLong(this.user.id));
                } else {
                    PageNavigator.openFansFragment(KLMApplication.getMainActivity(), topFragment, 3, Long.parseLong(this.user.id));
                }
            } finally {
                // Report the click to the SensorsData auto-track aspect
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoints() {
        // Builds the static part once, when the class loads, so each click only creates the
        // per-call join point.
        Factory factory = new Factory("PersonalCenterFragment.java", PersonalCenterClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment$13", "android.view.View", "v", "", "void"), 471);
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
