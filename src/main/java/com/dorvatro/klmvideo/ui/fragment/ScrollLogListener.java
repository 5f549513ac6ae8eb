/*
 * Logs every scroll change of a KlmHorizontalScrollView at error level, printing the new and
 * previous x and y offsets; it does not change any view or fragment state.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.widget.KlmHorizontalScrollView;

class ScrollLogListener implements KlmHorizontalScrollView.ScrollViewListener {

    final ChannelFragment channelFragment;

    ScrollLogListener(ChannelFragment channelFragment) {
        this.channelFragment = channelFragment;
    }

    @Override
    public void onScrollChanged(KlmHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
        Logger.error("mike", "scroll : x:" + x + " y:" + y + " oldx:" + oldX + " oldy:" + oldY);
    }
}
