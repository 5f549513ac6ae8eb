package com.dorvatro.klmvideo.ui.fragment;

import android.view.animation.TranslateAnimation;

import com.blankj.utilcode.util.SizeUtils;

class SlideUpRunnable implements Runnable {

    final HomeLittleVideoFragment       homeLittleVideoFragment;

    SlideUpRunnable(HomeLittleVideoFragment fragment) {
        this.homeLittleVideoFragment = fragment;
    }

    @Override
    public void run() {
        this.homeLittleVideoFragment.refreshCountView.clearAnimation();
        // Slides the refresh count view up by SizeUtils.dp2px(44.0F) pixels over 300 ms; fillAfter
        // keeps it at the raised spot once the animation ends.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -SizeUtils.dp2px(44.0F));
        this.homeLittleVideoFragment.refreshCountView.setAnimation(animation);
        animation.setFillAfter(true);
        animation.setDuration(300L);
        animation.start();
        animation.setAnimationListener(new LoginAnimationEndListener(this));
    }
}
