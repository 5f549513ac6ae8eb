/*
 * Waits for an animation to end and then builds and shows a VerticalVideoFragment. onAnimationEnd
 * sets up the fragment with the captured listener, comments, topic id (in its arguments bundle)
 * and video data. It then hands it to FragmentStackManager.addFragmentWithAnim, with the captured
 * fragment as the one being covered. Start, cancel and repeat events are ignored, so
 * onAnimationEnd is the only path that opens the page.
 */
package com.dorvatro.klmvideo.base.utils;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;

import java.util.ArrayList;
import java.util.List;

final class VerticalVideoAnimListener implements Animator.AnimatorListener {

    final boolean animated;
    final DetailFragment.DetailBackListener listener;
    final CommentListResultBean.Data.Comment firstComment;
    final CommentListResultBean.Data.Comment secondComment;
    final String topicId;
    final boolean singleItem;
    /**
     * Raw list, passed to setVideoData either whole or reduced to one element.
     */
    final List videoList;
    final int index;
    /**
     * Passed through unchanged, even when singleItem reduces the list to one entry.
     */
    final int listSize;
    final VerticalVideoFragment.CallBack callBack;
    final Fragment fragment;

    VerticalVideoAnimListener(boolean animated,
                              DetailFragment.DetailBackListener listener,
                              CommentListResultBean.Data.Comment firstComment,
                              CommentListResultBean.Data.Comment secondComment,
                              String topicId,
                              boolean singleItem,
                              List videoList,
                              int index,
                              int listSize,
                              VerticalVideoFragment.CallBack callBack,
                              Fragment fragment) {
        this.animated = animated;
        this.listener = listener;
        this.firstComment = firstComment;
        this.secondComment = secondComment;
        this.topicId = topicId;
        this.singleItem = singleItem;
        this.videoList = videoList;
        this.index = index;
        this.listSize = listSize;
        this.callBack = callBack;
        this.fragment = fragment;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final VerticalVideoFragment videoFragment = new VerticalVideoFragment();
        // The captured animated flag becomes the fragment's data-ready state.
        videoFragment.setDataReady(animated);
        videoFragment.setDetailBackListener(listener);
        videoFragment.setComment(firstComment, secondComment);
        Bundle bundle = new Bundle();
        // The topic id reaches the fragment only through its arguments bundle, under this key.
        bundle.putString("topic_detail_bundle_key_topic_id", topicId);
        videoFragment.setArguments(bundle);
        List videoListTemp;
        // index must be within videoList, or get throws IndexOutOfBoundsException.
        if (singleItem) {
            videoListTemp = new ArrayList();
            videoListTemp.add(videoList.get(index));
        } else {
            videoListTemp = videoList;
        }
        // index and listSize are passed as captured in both cases, and the last argument is always
        // false.
        videoFragment.setVideoData(videoListTemp, index, listSize, false);
        videoFragment.setCallBack(callBack);
        // A layoutId of 0 selects the default container, ANIMATION_TYPE_NULL adds no transaction
        // animation, and true pauses the captured fragment. The add is skipped entirely if the
        // repeat-click guard trips.
        FragmentStackManager.getInstance().addFragmentWithAnim(PageNavigator.getMainFragmentManager(), fragment, videoFragment, 0, true, FragmentStackManager.ANIMATION_TYPE_NULL);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
