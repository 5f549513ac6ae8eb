/*
 * A load callback bound to a CommentDetailView whose cache and HTTP completion handlers both
 * ignore their state and result, so loads that use it have no effect through it.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class CommentDetailLoadCallback implements IBeanLoader.ILoadCallback {
        final CommentDetailView commentDetailView;

        CommentDetailLoadCallback(CommentDetailView commentDetailView) {
            this.commentDetailView = commentDetailView;
        }

        @Override
        public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object result) {
        }

        @Override
        public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object result) {
        }
    }
