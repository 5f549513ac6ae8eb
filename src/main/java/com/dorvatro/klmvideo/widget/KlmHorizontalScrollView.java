/*
 * Horizontal scroll view that reports each scroll change to one registered listener, after the
 * framework has handled it.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 支持滚动监听的ScrollView
 */
public class KlmHorizontalScrollView extends HorizontalScrollView {
    /**
     * Null means no one is notified; only one listener is kept.
     */
    private ScrollViewListener scrollListener = null;

    public KlmHorizontalScrollView(Context context) {
        super(context);
    }

    public KlmHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public KlmHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first so the view's own scroll handling is done before the listener sees the
        // new and old offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public void setScrollViewListener(ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(KlmHorizontalScrollView ScrollView, int x, int y, int oldx,
                             int oldy);
    }

}
