/*
 * Passes the result of the vertical video screen back to the topic detail fragment that opened it,
 * by calling onCommentVideosLoaded with the screen's video list, current index and loaded page.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;

import java.util.List;

class FragmentCallBack implements VerticalVideoFragment.CallBack {

    final TopicCommentClickListener parent;
    /**
     * This must be a TopicDetailFragment, because the callback casts it without a check and would
     * throw ClassCastException for any other type. TopicCommentClickListener builds this object
     * only after an instanceof check.
     */
    final Fragment fragment;

    FragmentCallBack(final TopicCommentClickListener _parent, final Fragment _fragment) {
        parent = _parent;
        fragment = _fragment;
    }

    @Override
    public void onVerticalVideoFragmentBack(List<Video> videos, int currentIndex, int loadPage) {
        ((TopicDetailFragment) fragment).onCommentVideosLoaded(videos, currentIndex, loadPage);
    }

}
