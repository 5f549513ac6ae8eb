/*
 * Frame layout for the personal center page that decides which of the top fragment's two recycler
 * views may scroll. Every touch event it could intercept goes through a GestureDetector. On each
 * scroll, the detector's listener checks the fragment on top of the stack. If that fragment is a
 * PersonalCenterFragment, scrolling passes to the primary list once the secondary list reaches its
 * bottom. It passes back to the secondary list once the primary list reaches its top.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment;

public class PersonalCenterMainView extends FrameLayout  {

    private GestureDetector mGestureDetector;

    public PersonalCenterMainView(@NonNull Context context) {
        this(context, null);
    }

    public PersonalCenterMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalCenterMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
         // onScroll below returns the base result, which is false, so a scroll alone does not make
         // this view intercept; children keep receiving the events.
         return mGestureDetector.onTouchEvent(ev);
    }

    /**
     * Hands scrolling over between the two recycler views of the personal center page.
     */
    public static class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.debug("byron", "distanceY = " + distanceY);

            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            if (fragment instanceof PersonalCenterFragment) {
                PersonalCenterFragment personalCenterFragment = (PersonalCenterFragment) fragment;
                EndlessRecyclerView endlessRecyclerView = personalCenterFragment.getSecondaryRecyclerView();
                EndlessRecyclerView mainEndlessRecyclerView = personalCenterFragment.getPrimaryRecyclerView();
                // distanceY is the previous Y minus the current Y. A rise of 12 pixels gives 12,
                // meaning the finger moves up and the content moves toward its end.
                if (distanceY > 0) {
                    // canScrollVertically(1) is false when the secondary list is already at its
                    // bottom, so it is locked and the primary list is unlocked.
                    boolean canScrollVertically = endlessRecyclerView != null && endlessRecyclerView.canScrollVertically(1);
                    if (endlessRecyclerView != null && !canScrollVertically) {
                        endlessRecyclerView.setCanScroll(false);
                        if (mainEndlessRecyclerView != null) {
                            mainEndlessRecyclerView.setCanScroll(true);
                        }
                    }
                } else {
                    // A zero or negative distance means the finger moves down or stays level. If
                    // the primary list can't scroll up any further (canScrollVertically(-1) is
                    // false), it is locked and the secondary list gets scrolling back.
                    if (mainEndlessRecyclerView != null) {
                        boolean canScrollVertically = mainEndlessRecyclerView.canScrollVertically(-1);
                        if (!canScrollVertically) {
                            mainEndlessRecyclerView.setCanScroll(false);
                            if (endlessRecyclerView != null) {
                                endlessRecyclerView.setCanScroll(true);
                            }
                        }
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

}
