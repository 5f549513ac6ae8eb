/*
 * Base fragment that ties every screen's lifecycle to shared app services. On create it releases
 * the shared AudioPlayer when attached to an activity and registers with SwipeBackHelper. Once its
 * view exists it stores the root view, pushes it below the status bar unless the subclass reports
 * full screen, and sets up ImmersionBar. Resume and pause bracket MobclickAgent page timing keyed
 * by the class name, and both back presses and swipe-back remove the fragment through
 * FragmentStackManager. Subclasses adjust behaviour by overriding the hook methods, which default
 * to no-ops or neutral values.
 */
package com.dorvatro.klmvideo.base.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.annotation.SwipeBackHelper;
import com.dorvatro.klmvideo.base.swipeback.ui.BaseSlideFragment;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.speech.AudioPlayer;
import com.umeng.analytics.MobclickAgent;

public class KLMBaseFragment extends BaseSlideFragment {

    /**
     * Null until onViewCreated runs, so applyStatusBarMargin must not be called before then.
     */
    public View rootView;
    /**
     * Replaced on every initImmersionBar call and destroyed in onDestroy.
     */
    protected ImmersionBar immersionBar;

    public interface OnRefreshCompleteListener {
        public void onRefreshComplete();
    }

    /**
     * Does nothing here; the listener is dropped unless a subclass overrides this to keep it.
     */
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {

    }

    /**
     * Returns the view unchanged unless a subclass overrides it.
     */
    public View adjustView(View view) {
        return view;
    }

    /**
     * 是否全屏
     *
     * @return false:非全屏 true:全屏
     */
    public boolean isFullScreen() {
        // With the default false, applyStatusBarMargin adds the status-bar top margin.
        return false;
    }

    /**
     * 滑动返回时，在关闭动画播放前从栈中移除自己
     */
    @Override
    protected void prepareSlideAnimation() {
        //在此处移除
        FragmentStackManager.getInstance().removeFragment(getFragmentManager(), this,
                FragmentStackManager.ANIMATION_TYPE_NULL);
        // The removal above passes ANIMATION_TYPE_NULL, so removeFragment sets no custom
        // animations and the slide is the only visible exit.
        Logger.error("mike", "onFragmentSwipeBack : " + getClass().getName());
    }

    public void onPreBack() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The audio player is released only while the fragment is attached to an activity.
        if (activity != null) {
            AudioPlayer.getInstance().release();
        }
        SwipeBackHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("mike", "onPause fragment name is = " + getClass().getName());
        // Ends the page started in onResume under the same class-name key.
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume even when shouldInitImmersionBar returns false, which only gates
        // the call in onViewCreated.
        initImmersionBar();
        Logger.debug("mike", "onResume fragment name is = " + getClass().getName());
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be stored before applyStatusBarMargin, which reads rootView.
        this.rootView = view;
        applyStatusBarMargin();
        if (shouldInitImmersionBar()) {
            initImmersionBar();
        }
    }

    /**
     * 界面类型
     */
    public int getPageType() {
        // Passed to KlmEventManager.trackPageView when FragmentStackManager adds or pushes this
        // fragment.
        return 0;
    }

    /**
     * 界面名称
     */
    public String getPageName() {
        return null;
    }

    /**
     * 界面类别
     */
    public String getPageCategory() {
        return null;
    }

    /**
     * 非全屏时添加状态栏高度的上边距
     */
    public void applyStatusBarMargin() {
        // Sets topMargin outright rather than adding to it, so repeated calls give the same
        // margin; views whose layout params are not margin params are left alone.
        if (!isFullScreen() && rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            lp.topMargin = BarUtils.getStatusBarHeight();
            // Re-setting the params makes the view apply the new margin.
            rootView.setLayoutParams(lp);
        }
    }

    /**
     * 当点击退出时调用
     */
    public void handleBackPress() {
        Logger.debug("mike", "onBackPress fragment name is = " + getClass().getName());
        // Pops with the right-to-left animation; nothing happens if getFragmentManager returns
        // null.
        FragmentStackManager.getInstance().popFragment(getFragmentManager(), this);
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        // Binds to the main activity, not this fragment, and overwrites the field's previous
        // value.
        immersionBar = ImmersionBar.with(KLMApplication.getMainActivity());
        immersionBar.keyboardEnable(false)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    protected boolean shouldInitImmersionBar() {
        return true;
    }
}
