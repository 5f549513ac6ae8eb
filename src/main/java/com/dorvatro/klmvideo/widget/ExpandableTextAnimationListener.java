/*
 * Handles the start and end of an ExpandableTextView animation: at the start the text view gets
 * the stored start value, and at the end the animation is cleared, the busy flag is dropped and
 * any listener is told the new state.
 */
package com.dorvatro.klmvideo.widget;

import android.view.animation.Animation;

class ExpandableTextAnimationListener implements Animation.AnimationListener {
        final ExpandableTextView expandableTextView;

        ExpandableTextAnimationListener(ExpandableTextView expandableTextView) {
            this.expandableTextView = expandableTextView;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            ExpandableTextView.applyAnimationStart(expandableTextView.textView, expandableTextView.animationStartValue);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            expandableTextView.clearAnimation();
            expandableTextView.mAnimating = false;

            if (null != expandableTextView.mListener) {
                // The listener receives !mCollapsed, which is true when the text is now expanded.
                expandableTextView.mListener.onExpandStateChanged(expandableTextView.textView, !expandableTextView.mCollapsed);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
