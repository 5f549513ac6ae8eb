/*
 * Main-thread step that finishes the HTML parse. If the top fragment is a
 * NewsDetailCommentFragment, it hides that fragment's network error. It then sets the parsed text
 * on the holder, which it reaches through the parent runnable.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.text.Spannable;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.NewsDetailCommentFragment;

class SetSpannedContentRunnable implements Runnable {
    final Spannable spanned;
    final HtmlParseRunnable parent;

    SetSpannedContentRunnable(HtmlParseRunnable parent, Spannable spanned) {
        this.parent = parent;
        this.spanned = spanned;
    }

    @Override
    public void run() {
        Fragment topFg = FragmentStackManager.getInstance().peekTopFragment();
        // Any other top fragment is left alone, and the text is set in either case.
        if (topFg instanceof NewsDetailCommentFragment) {
            NewsDetailCommentFragment commentFragment = (NewsDetailCommentFragment)topFg;
            commentFragment.hideNetworkError();
        }

        parent.holder.mContentText.setText(spanned);
    }
}
