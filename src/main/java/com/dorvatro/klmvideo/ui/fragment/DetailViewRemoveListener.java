/*
 * Finishes a detail view's exit once its animation ends. Only onAnimationEnd does anything: it
 * pops the owning fragment through the fragment stack manager, detaches the flow-screen controller
 * view from whatever parent holds it, and then notifies the fragment's back listener if one is
 * set. The start, cancel and repeat callbacks are empty.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import android.animation.Animator;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.video.FlowScreenControllerView;

class DetailViewRemoveListener implements Animator.AnimatorListener {
    final AutoPlayDetailFragment fragment;
    final FlowScreenControllerView flowScreenView;

    DetailViewRemoveListener(AutoPlayDetailFragment autoPlayDetailFragment, FlowScreenControllerView flowScreenControllerView) {
        this.fragment = autoPlayDetailFragment;
        this.flowScreenView = flowScreenControllerView;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        FragmentStackManager.getInstance().popFragment(fragment.getFragmentManager(), fragment);
        // The parent is read at end time. It can be null if the view was already detached, and
        // removal is skipped in that case.
        ViewGroup parent = (ViewGroup) this.flowScreenView.getParent();
        if (parent != null) {
            parent.removeView(this.flowScreenView);
        }
        // The back listener runs last, after both the pop and the detach have happened.
        if (fragment.mDetailBackListener != null) {
            fragment.mDetailBackListener.onDetailBackPressed();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
