/*
 * Finishes a DetailMainView animation: once the animator ends, the comment area is stretched to
 * fill its parent, the registered animation listener is told with the current video, and the
 * author area found in the parent view is either shown or hidden; start, cancel and repeat events
 * are ignored.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorvatro.klmvideo.R;

class DetailMainViewAnimationListener implements Animator.AnimatorListener {
        final DetailMainView detailMainView;

        DetailMainViewAnimationListener(DetailMainView detailMainView) {
            this.detailMainView = detailMainView;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ViewGroup.LayoutParams layoutParams = detailMainView.commentLayout.getLayoutParams();
            // MATCH_PARENT is applied once the animation is over so the comment layout fills its
            // parent; setLayoutParams must be called again for the new height to take effect.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            detailMainView.commentLayout.setLayoutParams(layoutParams);

            if (detailMainView.animationListener != null) {
                detailMainView.animationListener.onDetailMainViewAnimationEnd(detailMainView.video);
            }
            //依次处理作者信息区域
            ViewParent parent = detailMainView.getParent();
            View podcastView = null;
            // The author area is looked up in the parent, not in this view; if there is no parent
            // or no such view, this step is skipped.
            if (parent != null) {
                podcastView = ((View) parent).findViewById(R.id.detail_fragment_pocast_view);
            }
            if (podcastView != null) {
                // The author area is hidden unless the video, its user and the user's isShowUser
                // flag all allow it; otherwise DetailMainView decides its visibility.
                if (detailMainView.video != null && detailMainView.video.getUser() != null && detailMainView.video.getUser().isShowUser) {
                    detailMainView.updatePodcastVisibility();
                } else {
                    podcastView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
