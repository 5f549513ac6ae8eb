/*
 * Holds a CommentView and receives cache and network load completions without acting on either of
 * them.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class CommentLoadCallback implements IBeanLoader.ILoadCallback {
        final CommentView commentView;

        CommentLoadCallback(CommentView commentView) {
            this.commentView = commentView;
        }

        @Override
        public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, Object result) {}

        @Override
        public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, Object result) {}
}
