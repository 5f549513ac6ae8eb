/*
 * Keeps a process-wide stack of Fragment references alongside the support FragmentManager's back
 * stack and runs add and remove transactions that change both. addFragmentWithAnim pushes the
 * covered and new fragments, tells the main activity whether the new page's class is in a fixed
 * list, commits an add with optional custom animations and records a page view. removeFragment
 * commits a remove, pops the back stack, drops the fragment if it is on top of the tracked stack
 * and, after 200 ms, posts a FragmentResumeTask for the new top. pushToStack, pushToStackAt and
 * removeFromStack change only the tracked stack, with no transaction. All callers share the
 * singleton from getInstance.
 */
package com.dorvatro.klmvideo.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.ui.fragment.AttentionFragment;
import com.dorvatro.klmvideo.ui.fragment.AttentionRecFragment;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.HomeLittleVideoFragment;
import com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment;
import com.dorvatro.klmvideo.ui.fragment.HotFragment;
import com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FragmentStackManager {
    /**
     * Class names for which adding a new fragment reports onStateChanged(true) to the main
     * activity; any other class reports false.
     */
    List<String> fragmentClassNames = new ArrayList<>();
    /**
     * The last element is the top; it is changed only by methods of this class.
     */
    private Stack<Fragment> fragmentStack;
    /**
     * Created on the first getInstance call.
     */
    private static FragmentStackManager sInstance;
    /**
     * Any animation type other than 1, 2 or 3, this one included, sets no custom animations.
     */
    public static final int ANIMATION_TYPE_NULL = 0;
    public static final int ANIMATION_TYPE_RIGHT_TO_LEFT = 1;
    public static final int ANIMATION_TYPE_BOTTOM_TO_TOP = 2;
    public static final int ANIMATION_TYPE_BOTTOM_TO_TOP_ALPHA = 3;

    /**
     * Returns null when the stack is empty.
     */
    public static Fragment getTopFragment() {
        return getInstance().peekTopFragment();
    }

    public static FragmentStackManager getInstance() {
        if (sInstance == null) {
            sInstance = new FragmentStackManager();
        }
        return sInstance;
    }

    /**
     * Clears only the tracked stack; the FragmentManager back stack is left as is.
     */
    public void clearStack() {
        fragmentStack.clear();
    }

    /**
     * Checks size first because Stack.peek throws EmptyStackException on an empty stack.
     */
    public Fragment peekTopFragment() {
        if (fragmentStack.size() > 0) {
            return fragmentStack.peek();
        }
        return null;
    }

    private FragmentStackManager() {
        fragmentStack = new Stack<>();
        fragmentClassNames.add(DetailFragment.class.getName());
        fragmentClassNames.add(VerticalVideoFragment.class.getName());
        fragmentClassNames.add(TopicDetailFragment.class.getName());
        fragmentClassNames.add(AttentionFragment.class.getName());
        fragmentClassNames.add(AttentionRecFragment.class.getName());
        fragmentClassNames.add(PersonalCenterFragment.class.getName());
        fragmentClassNames.add(HomeLabelFragment.class.getName());
        fragmentClassNames.add(HotFragment.class.getName());
        fragmentClassNames.add(HomeLittleVideoFragment.class.getName());
    }

    /**
     * Logs from the bottom (index 0) up to the top.
     */
    public void printStack() {
        for (int i = 0; i < fragmentStack.size(); i++) {
            Logger.debug("song", i + ": " + fragmentStack.get(i));
        }
    }

    /**
     * Always uses the right-to-left animation.
     */
    public void popFragment(FragmentManager fragmentManager,
                            final Fragment fragment) {
        if (fragmentManager == null) {
            return;
        }
        removeFragment(fragmentManager, fragment, ANIMATION_TYPE_RIGHT_TO_LEFT);
    }

    public void removeFragment(FragmentManager fragmentManager,
                               final Fragment fragment, int animationType) {
        if (fragmentManager == null) {
            return;
        }
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Each branch uses the same resource pair for enter/exit and popEnter/popExit.
            if (animationType == ANIMATION_TYPE_RIGHT_TO_LEFT) {
                fragmentTransaction.setCustomAnimations(R.anim.fragment_enter_anim,
                        R.anim.fragment_exit_anim, R.anim.fragment_enter_anim,
                        R.anim.fragment_exit_anim);
            } else if (animationType == ANIMATION_TYPE_BOTTOM_TO_TOP) {
                fragmentTransaction.setCustomAnimations(R.anim.fragment_enter_anim_bottom,
                        R.anim.fragment_exit_anim_bottom, R.anim.fragment_enter_anim_bottom,
                        R.anim.fragment_exit_anim_bottom);
            } else if (animationType == ANIMATION_TYPE_BOTTOM_TO_TOP_ALPHA) {
                fragmentTransaction.setCustomAnimations(R.anim.fragment_enter_anim_bottom_alpha,
                        R.anim.fragment_exit_anim_bottom_alpha, R.anim.fragment_enter_anim_bottom_alpha,
                        R.anim.fragment_exit_anim_bottom_alpha);
            }
            // commitAllowingStateLoss lets the commit go ahead even after the activity has saved
            // its state, instead of throwing.
            fragmentTransaction.remove(fragment).commitAllowingStateLoss();
            fragmentManager.popBackStack();

            Fragment topFragment = null;
            if (fragmentStack.size() > 0) {
                topFragment = fragmentStack.peek();
            }
            // Pops only when the fragment is the top by identity; for a stack [A, B], removing A
            // leaves [A, B] tracked.
            if (topFragment == fragment) {
                fragmentStack.pop();
            }

            // Resumes the fragment now on top through FragmentResumeTask on the main looper, 200
            // ms later.
            if (fragmentStack.size() > 0) {
                Fragment peekedFragment = fragmentStack.peek();
                if (peekedFragment != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(new FragmentResumeTask(this, peekedFragment), 200);
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, and rethrown only when Profile.isDebug() is true.
            Logger.error(FragmentStackManager.class.getSimpleName(), "remove fragment error! message : " + e.getMessage() + e.toString());
            if (Profile.isDebug()) {
                throw e;
            }
        }

    }

    public void addFragment(FragmentManager fragmentManager,
                            Fragment oldFragment, Fragment newFragment, int layoutId) {

        // Defaults to pausing the old fragment and the right-to-left animation.
        addFragmentWithAnim(fragmentManager, oldFragment, newFragment, layoutId, true, ANIMATION_TYPE_RIGHT_TO_LEFT);
    }

    public void addFragmentWithAnim(FragmentManager fragmentManager,
                                    Fragment oldFragment, Fragment newFragment, int layoutId, boolean pauseFragment, int animationType) {
        Logger.debug("song", "add(): " + newFragment);
        if (fragmentManager == null) {
            return;
        }
        // A repeat click under this key makes the whole add a no-op, so the tracked stack is not
        // changed either.
        if (CommonUtils.isRepeatClick("FragmentUtil")) {
            return;
        }
        // A layoutId of 0 selects the default detail container.
        if (layoutId == 0)
            layoutId = R.id.detail_fragment_container;

        // Pops the top and puts it back only if its class differs from oldFragment's; then
        // oldFragment is pushed. With [A, B], a new B instance as old and C as new gives [A, B',
        // C]; an old fragment of class X gives [A, B, X, C].
        if (fragmentStack.size() > 0) {
            Fragment topFragment = fragmentStack.pop();
            if (topFragment != null && (oldFragment == null || !topFragment.getClass().getName().equals(oldFragment.getClass().getName()))) {
                fragmentStack.add(topFragment);
            }
        }
        if (oldFragment != null)
            fragmentStack.add(oldFragment);
        if (newFragment != null) {
            fragmentStack.add(newFragment);
            if (fragmentClassNames.contains(newFragment.getClass().getName())) {
                KLMApplication.getMainActivity().onStateChanged(true);
            } else {
                KLMApplication.getMainActivity().onStateChanged(false);
            }
        }
        // onPause is called directly when pauseFragment is true; otherwise only the MobclickAgent
        // page is ended.
        if (oldFragment != null) {
            if (pauseFragment) {
                oldFragment.onPause();
            } else {
                MobclickAgent.onPageEnd(oldFragment.getClass().getName());
            }

        }

        // Uses the main activity's support FragmentManager; the fragmentManager argument is only
        // checked for null.
        android.support.v4.app.FragmentTransaction fragmentTransaction = KLMApplication.getMainActivity().getSupportFragmentManager().beginTransaction();
        if (animationType == ANIMATION_TYPE_RIGHT_TO_LEFT) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_enter_anim,
                    R.anim.fragment_exit_anim, R.anim.fragment_enter_anim,
                    R.anim.fragment_exit_anim);
        } else if (animationType == ANIMATION_TYPE_BOTTOM_TO_TOP) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_enter_anim_bottom,
                    R.anim.fragment_exit_anim_bottom, R.anim.fragment_enter_anim_bottom,
                    R.anim.fragment_exit_anim_bottom);
        } else if (animationType == ANIMATION_TYPE_BOTTOM_TO_TOP_ALPHA) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_enter_anim_bottom_alpha,
                    R.anim.fragment_exit_anim_bottom_alpha, R.anim.fragment_enter_anim_bottom_alpha,
                    R.anim.fragment_exit_anim_bottom_alpha);
        }
        // The back-stack entry is named after the new fragment's class.
        fragmentTransaction.add(layoutId, newFragment)
                .addToBackStack(newFragment.getClass().getName()).commitAllowingStateLoss();

        // 添加统计埋点
        if (newFragment instanceof KLMBaseFragment) {
            KLMBaseFragment baseFragment = (KLMBaseFragment) newFragment;
            KlmEventManager.trackPageView(baseFragment, baseFragment.getPageName(),
                    baseFragment.getPageCategory(), baseFragment.getPageType());
        }
    }

    /**
     * Changes only the tracked stack and commits no transaction; the current top is paused before
     * the push.
     */
    public void pushToStack(KLMBaseFragment fragment) {
        Logger.debug("song", "addToStack(): " + fragment);
        Fragment oldFragment = peekTopFragment();
        if (oldFragment != null)
            oldFragment.onPause();

        if (fragment != null)
            fragmentStack.add(fragment);

        // 添加统计埋点
        KlmEventManager.trackPageView(fragment,
                fragment.getPageName(), fragment.getPageCategory(), fragment.getPageType());
    }

    /**
     * Stack.add(index, ...) throws IndexOutOfBoundsException unless 0 <= index <= size. The old
     * top is paused even if the insert is not at the top: [A, B] at index 1 gives [A, new, B],
     * with B paused but still on top.
     */
    public void pushToStackAt(KLMBaseFragment fragment, int index) {
        Logger.debug("song", "addToStack(): " + fragment + ";index = " + index);
        Fragment oldFragment = peekTopFragment();
        if (oldFragment != null)
            oldFragment.onPause();

        fragmentStack.add(index, fragment);

        // 添加统计埋点
        KlmEventManager.trackPageView(fragment, fragment.getPageName(),
                fragment.getPageCategory(), fragment.getPageType());
    }

    /**
     * A no-op unless the fragment is the top by identity.
     */
    public void removeFromStack(KLMBaseFragment fragment) {
        Logger.debug("song", "removeFromStack(): " + fragment);
        if (fragmentStack.size() > 0) {
            Fragment topFragment = fragmentStack.peek();
            if (topFragment == fragment) {
                fragmentStack.pop();
            }
        }
    }

    public int getCount() {
        return fragmentStack.size();
    }

    /**
     * Matches the exact class, not subclasses, and returns the match nearest the bottom.
     */
    public Fragment findFragmentByClass(Class cls) {
        for (int i = 0; i < fragmentStack.size(); i++) {
            if (cls.equals(fragmentStack.get(i).getClass())) {
                return fragmentStack.get(i);
            }
        }
        return null;
    }
}
