/*
 * Parent layout that ties a title bar's top margin to vertical drags. Every touch passing through
 * onInterceptTouchEvent is fed to a GestureDetector, whose scroll callback shifts the title's
 * topMargin by the drag distance, clamped between minus the title height (hidden) and 0 (shown),
 * and stops the home list from scrolling while the title is partly visible. On finger up, a title
 * left part-way is animated fully hidden or shown depending on the last scroll direction. The
 * title view must be found in onFinishInflate before any touch arrives.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.HomeFragment;

public class HomeMainView extends LinearLayout {
    private AnimatorHomeTitleView titleView;
    /**
     * distanceY from the latest onScroll; positive means the finger moved up, and ACTION_UP reads
     * it to pick hide or show.
     */
    private float scrollDeltaY;
    /**
     * Field initialisers run after the super constructor, so getContext() is already set here.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());

    public HomeMainView(Context context) {
        this(context, null);
    }

    public HomeMainView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (AnimatorHomeTitleView) findViewById(R.id.home_fragment_title_layout);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        gestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {

            ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            //if title in middle
            if (titleLayoutParams.topMargin > -titleView.getHeight() && titleLayoutParams.topMargin < 0) {
                ObjectAnimator animator = null;
                if (scrollDeltaY > 0) {
                    //hide title
                    animator = titleView.createAnimator(0, -titleView.getHeight(), titleView.getWidth(), titleView.getHeight());


                } else {
                    //show title
                    animator = titleView.createAnimator(0, 0, titleView.getWidth(), titleView.getHeight());

                }
                animator.setDuration(150);
                animator.start();
            }
        }
        // The title handling never consumes events itself; interception is left to the default
        // LinearLayout behaviour, so children still get the touches.
        return super.onInterceptTouchEvent(ev);
    }

    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // e1 can be null when the detector did not see the down event; such scrolls are
            // ignored.
            if (e1 != null) {
                scrollDeltaY = distanceY;

                ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();

                Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
                if (topFragment instanceof HomeFragment) {
                    EndlessRecyclerView recyclerView = ((HomeFragment) topFragment).getRecyclerView();
                    if (recyclerView != null) {
                        // Checked against the margin before this step's move: the list may scroll
                        // only when the title is fully hidden or fully shown.
                        if (titleLayoutParams.topMargin == -titleView.getHeight()
                                || titleLayoutParams.topMargin == 0) {
                            recyclerView.setCanScroll(true);
                        } else {
                            recyclerView.setCanScroll(false);
                        }
                    }
                }
                // topMargin is an int, so the compound subtraction truncates: topMargin -50 with
                // distanceY 30.5 gives -80; with a title height of 120, distanceY 100 would give
                // -150, clamped to -120 below.
                titleLayoutParams.topMargin -= distanceY;
                if (titleLayoutParams.topMargin < -titleView.getHeight()) {
                    titleLayoutParams.topMargin = -titleView.getHeight();

                }

                if (titleLayoutParams.topMargin > 0) {
                    titleLayoutParams.topMargin = 0;
                }
                titleView.setLayoutParams(titleLayoutParams);
            }

            return false;
        }
    }
}
