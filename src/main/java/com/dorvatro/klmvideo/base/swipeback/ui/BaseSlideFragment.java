/*
 * Base fragment whose content view is created by the subclass and, when swipe-back is enabled and
 * more than one fragment is present, wrapped in a SlideFrameLayout that can be dragged off to the
 * right. onCreateView passes through the FragmentAspectj around advice: it builds a join point and
 * a CreateViewClosure holding this fragment and the arguments, and when the advice proceeds the
 * closure calls inflateView, which runs createContentView and then wrapWithSlideLayout. The
 * animators and savedVisibility are filled in by ScrollListener and its animation listeners, and
 * onDestroy releases the animators.
 */
package com.dorvatro.klmvideo.base.swipeback.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.annotation.SwipeBackConfig;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseSlideFragment extends Fragment {
    /**
     * Created on first use by ScrollListener.onRelease and reused on later releases; openAnimator
     * moves the content to the screen width, closeAnimator moves it back to 0.
     */
    ObjectAnimator closeAnimator;
    /**
     * Visibility the previous fragment's view had before a drag made it visible; starts at 0,
     * which is View.VISIBLE, and is restored when either animation ends.
     */
    int savedVisibility;
    ObjectAnimator openAnimator;
    public MainActivity activity = KLMApplication.getMainActivity();

    /**
     * Cleared only by inflateView; onStart throws while it is still true, so a subclass whose
     * onCreateView never reaches inflateView fails at start.
     */
    private boolean createViewPending = true;

    /**
     * Finds the fragment shown under this one: the fragment tagged with the top back-stack entry's
     * name, else the last fragment the manager lists, else the top of FragmentStackManager, else
     * this fragment, so the result is never null. The fragment must be attached, since
     * getActivity() is dereferenced.
     */
    final Fragment getPreviousFragment() {
        String backFragTag;
        FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        if (backStackCount > 0) {
            backFragTag = fragmentManager.getBackStackEntryAt(backStackCount - 1).getName();
        } else {
            backFragTag = null;
        }

        Fragment backFragment = null;
        if (!TextUtils.isEmpty(backFragTag)) {
            backFragment = fragmentManager.findFragmentByTag(backFragTag);
        }

        if (backFragment == null) {
            // 先验证退栈时刻，退栈前栈顶的fragment
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                backFragment = fragments.get(fragments.size() - 1);
            }
        }

        if (backFragment == null) {
            backFragment = FragmentStackManager.getInstance().peekTopFragment();
        }

        if (backFragment == null) {
            backFragment = this;
        }
        return backFragment;
    }


    /**
     * True only when SwipeBackConfig both enables and allows this fragment and the manager lists
     * at least two fragments; a lone first fragment gets no slide layout.
     */
    private boolean isSlideEnabled() {
        boolean enabled = SwipeBackConfig.get().isEnabled(this);
        boolean allowed = SwipeBackConfig.get().isAllowed(this);
        return enabled && allowed && getActivity().getSupportFragmentManager().getFragments() != null && getActivity().getSupportFragmentManager().getFragments().size() > 1;
    }

    /**
     * Body of onCreateView run inside the advice: a null content view is returned without
     * wrapping, but the pending flag is cleared either way.
     */
    final static View inflateView(BaseSlideFragment thiz, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = thiz.createContentView(inflater, container, savedInstanceState);
        thiz.createViewPending = false;
        if (view == null) {
            return view;
        }
        return thiz.wrapWithSlideLayout(view);
    }

    private static JoinPoint.StaticPart inflateViewJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("KLMV4Fragment.java", BaseSlideFragment.class);
        inflateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.dorvatro.klmvideo.base.swipeback.ui.KLMV4Fragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 34);
    }


    /**
     * The SlideFrameLayout takes the content view as its child and fills the parent; its listener
     * is given the fragment found underneath at this moment, which onScroll moves while the finger
     * drags.
     */
    private View wrapWithSlideLayout(View view) {
        if (!isSlideEnabled()) {
            return view;
        }

        SlideFrameLayout slideLayout = new SlideFrameLayout(getContext(), view);
        slideLayout.setShadowStartColor(SwipeBackConfig.get().shadowStartColor());
        slideLayout.setShadowEndColor(SwipeBackConfig.get().shadowEndColor());
        slideLayout.setMinVelocity(SwipeBackConfig.get().minVelocity());
        slideLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Fragment frontStackOfSlideView = getPreviousFragment();
        ScrollListener scrollListener = new ScrollListener(this, frontStackOfSlideView, view, slideLayout);
        slideLayout.setOnHorizontalScrollListener(scrollListener);
        return slideLayout;
    }

    /**
     * Override point for subclasses; the default returns null, so the fragment has no view.
     */
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }


    /**
     * Called by ScrollListener just before the slide-out animation starts.
     */
    protected abstract void prepareSlideAnimation();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint linkJoinPoint = Factory.makeJP(inflateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj fragmentAspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, linkJoinPoint};
            CreateViewClosure createViewClosure = new CreateViewClosure(state);
            ProceedingJoinPoint jointPoint = createViewClosure.linkClosureAndJoinPoint(69648);
            return (View) fragmentAspectj.fragmentOnCreateViewMethod(jointPoint);
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, is rethrown unchanged.
            throw rethrow(throwable);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel, which would otherwise call their end callbacks on a
        // destroyed fragment; the fields are nulled so a later release builds new animators.
        if (openAnimator != null) {
            openAnimator.removeAllListeners();
            openAnimator.cancel();
            openAnimator = null;
        }
        if (closeAnimator != null) {
            closeAnimator.removeAllListeners();
            closeAnimator.cancel();
            closeAnimator = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (createViewPending) {
            throw new RuntimeException("不能重写onCreateView方法，请使用onBindView方法代替");
        }
    }

    /**
     * Throws e through an unchecked cast, so checked exceptions pass without being declared or
     * wrapped; it never returns, and the RuntimeException return type only lets callers write
     * throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
