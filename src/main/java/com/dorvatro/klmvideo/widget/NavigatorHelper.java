/*
 * Turns a pager's scroll callbacks into per-page enter, leave, select and deselect events. The
 * owner forwards onPageScrollStateChanged, onPageScrolled and onPageSelected. The helper compares
 * the fractional scroll position with the previous one to find the direction, then reports how far
 * the outgoing and incoming pages have moved. Two sparse maps remember each position's last
 * reported progress and deselect state, so later frames skip pages that have already fully left.
 */
package com.dorvatro.klmvideo.widget;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class NavigatorHelper {
    public interface ScrollState {
        public static final int SCROLL_STATE_IDLE = 0;
        public static final int SCROLL_STATE_DRAGGING = 1;
        public static final int SCROLL_STATE_SETTLING = 2;
    }

    private int mScrollState;

    private int pageCount;
    /**
     * Holds false after onSelected is sent for a position and true after onDeselected; an absent
     * key reads false, so a page never seen still gets a deselect.
     */
    private SparseBooleanArray selectedStates = new SparseBooleanArray();
    /**
     * Stores 1 minus the fraction after onEnter and the fraction itself after onLeave, so 1.0
     * marks a page that has fully left.
     */
    private SparseArray<Float> enterPercents = new SparseArray<Float>();
    private OnNavigatorScrollListener scrollListener;
    private int currentPosition;
    private int lastPosition;

    private float lastScrollPosition;
    private boolean forceNotify;

    private void dispatchEnter(int enterPosition, float enterPercent, boolean leftToRight, boolean force) {
        // While settling, only the current page's entry is reported unless forced; while dragging,
        // every step goes through.
        if (forceNotify || enterPosition == currentPosition || mScrollState == ScrollState.SCROLL_STATE_DRAGGING || force) {
            if (scrollListener != null) {
                scrollListener.onEnter(enterPosition, pageCount, enterPercent, leftToRight);
            }
            enterPercents.put(enterPosition, 1 - enterPercent);
        }
    }

    private void dispatchSelected(int position) {
        if (scrollListener != null) {
            scrollListener.onSelected(position, pageCount);
        }
        selectedStates.put(position, false);

    }

    private void dispatchDeselected(int position) {
        if (scrollListener != null) {
            scrollListener.onDeselected(position, pageCount);
        }
        selectedStates.put(position, true);

    }

    private void dispatchLeave(int leavePosition, float leavePercent, boolean leftToRight, boolean force) {
        // A direct neighbour of the current page is also reported until its stored value reaches
        // 1.0, so it finishes leaving even while settling.
        if (forceNotify
                || leavePosition == lastPosition
                || mScrollState == ScrollState.SCROLL_STATE_DRAGGING
                || ((leavePosition == currentPosition - 1 || leavePosition == currentPosition + 1)
                    && enterPercents.get(leavePosition, 0f) != 1.0f)
                || force) {

            if (scrollListener != null) {
                scrollListener.onLeave(leavePosition, pageCount, leavePercent, leftToRight);
            }
            enterPercents.put(leavePosition, leavePercent);
        }

    }


    public void setScrollListener(OnNavigatorScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Clearing both maps drops any state kept for positions of the old page set.
     */
    public void setPageCount(int count) {
        this.pageCount = count;
        selectedStates.clear();
        enterPercents.clear();
    }


    public void onPageScrollStateChanged(int state) {
        this.mScrollState = state;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float mCurrentPosition = position + positionOffset;
        // Example: last 2.5, then position 2 with offset 0.3 gives 2.3, so the scroll runs
        // backward.
        boolean isLeftToRight = lastScrollPosition <= mCurrentPosition?true:false;
        if (mScrollState != ScrollState.SCROLL_STATE_IDLE ){


            if(mCurrentPosition == lastScrollPosition) {
                return;
            }

            boolean isLeftScroll;
            int tempPosition = position + 1;
            // Offset 0 while moving forward means the pager has just landed on position, so the
            // page before it is the one leaving; for example, 2.9 to 3.0 leaves 2 and enters 3,
            // both at 1.0.
            if(positionOffset == 0f && isLeftToRight) {
                isLeftScroll = false;
                tempPosition = position - 1;
            } else {
                isLeftScroll = true;
            }

            // Any page other than the two in motion that has not fully left is forced to 1.0
            // first.
            for(int i = 0;i < pageCount;i++) {
                if(i != position && i != tempPosition && enterPercents.get(i, 0f) != 1.0f) {
                    dispatchLeave(i, 1.0f, isLeftToRight, true);
                }
            }

            // Forward from 2.0 to 2.3 leaves 2 and enters 3 at 0.3; backward from 2.5 to 2.3
            // leaves 3 and enters 2 at 0.7.
            if(isLeftScroll) {
                if(isLeftToRight) {
                    dispatchLeave(position, positionOffset, true, false);
                    dispatchEnter(tempPosition, positionOffset, true, false);
                } else {
                    dispatchLeave(tempPosition,1 - positionOffset, false, false);
                    dispatchEnter(position,1 - positionOffset, false, false);
                }
            } else {
                dispatchLeave(tempPosition,1 - positionOffset, true, false);
                dispatchEnter(position,1 - positionOffset, true, false);
            }
        } else {
            // Once idle, the state snaps: every other page is deselected and fully left, and the
            // current page is fully entered and selected.
            for (int i = 0; i < pageCount; i++) {
                if(i != currentPosition) {
                    if(!selectedStates.get(i)) {
                        dispatchDeselected(i);
                    }

                    if (enterPercents.get(i, 0f) != 1.0f) {
                        dispatchLeave(i,1.0f, false, true);
                    }
                }
            }
            dispatchEnter(currentPosition, 1.0f, false, true);
            dispatchSelected(currentPosition);
        }
        lastScrollPosition = mCurrentPosition;


    }

    /**
     * lastPosition is saved before currentPosition changes, because dispatchLeave uses it to keep
     * reporting the previous page.
     */
    public void onPageSelected(int position) {
        lastPosition = currentPosition;
        currentPosition = position;
        dispatchSelected(currentPosition);
        for (int i = 0; i < pageCount; i++) {
            if(i != currentPosition && selectedStates.get(i) == false) {
                dispatchDeselected(i);
            }
        }
    }

    public interface OnNavigatorScrollListener {
        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
        void onSelected(int index, int totalCount);
        void onDeselected(int index, int totalCount);
    }
}
