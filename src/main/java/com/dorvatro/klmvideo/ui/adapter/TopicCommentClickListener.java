/*
 * Handles taps on a video in a topic's comment list. If the top fragment is a topic detail page,
 * it either shows a toast for a video still pending local review, or pauses playback and opens the
 * vertical video pager at the tapped position. The pager gets a callback that returns its videos,
 * index and page to that fragment. Each click is also reported to the analytics click aspect
 * through an AspectJ join point, built from a static part prepared once in the static initializer.
 * The report runs in a finally block, so it happens even when navigation throws.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.video.VideoView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicCommentClickListener implements View.OnClickListener {

    /**
     * Static description of onClick, used to build one join point per click. It is null until
     * ajc$preClinit runs from the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TopicVideoCommentAdapter adapter;
    final Video video;
    /**
     * Adapter position captured when the listener was made. It is used directly as the start index
     * into the fragment's comment video list, so it must still match that list when the click
     * arrives.
     */
    final int position;
    /**
     * Supplies previewImage, which is passed to PageNavigator.openVerticalVideos.
     */
    final TopicVideoCommentAdapter.CommentViewHolder holder;

    static {
        ajc$preClinit();
    }

    TopicCommentClickListener(TopicVideoCommentAdapter adapter, Video video, int position,
                              TopicVideoCommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
        this.holder = holder;
    }

    private static void ajc$preClinit() {
        // Builds the method-execution static part that describes an onClick(View) method, once per
        // class load.
        Factory factory = new Factory("TopicDetailCommentVideoAdapter.java", TopicCommentClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.adapter.TopicDetailCommentVideoAdapter$1",
                        "android.view.View", "v", "", "void"), 88);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // Acts only when a TopicDetailFragment is on top of the fragment stack. Otherwise
                // the click does nothing, but it is still reported.
                final Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
                if (fragment instanceof TopicDetailFragment) {
                    // A video flagged as a local topic comment shows a toast saying the video is
                    // under review and does not open the pager.
                    if(video.isLocalTopicVideoComment) {
                        ToastUtils.showToast("视频正在审核中");
                    } else {
                        VideoView.pauseVideoView();//退出前先暂停播放
                        // The video list, page number and topic id all come from the fragment, not
                        // the adapter, so the pager continues from the page the fragment has
                        // loaded.
                        final List<Video> videos = ((TopicDetailFragment) fragment).getCommentVideos();
                        final int currentIndex = position;
                        final int loadPage = ((TopicDetailFragment) fragment).getCommentPage();
                        final String topicId = ((TopicDetailFragment) fragment).getTopicId();
                        // FragmentCallBack later hands the pager's videos, index and page back to
                        // this same fragment.
                        PageNavigator.openVerticalVideos(KLMApplication.getMainActivity(), fragment,
                                videos, currentIndex, loadPage,
                                new FragmentCallBack(this, fragment),
                                holder.previewImage, topicId, false);
                    }

                }
            } finally {
                // 点击统计
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            // rethrow never returns: it throws the original Throwable unwrapped. The throw keyword
            // only lets Java's flow rules treat the statement as ending the method.
            throw rethrow(throwable);
        }
    }

    /**
     * The generic cast is erased at run time, so a checked exception passes out unchanged without
     * being declared or wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
