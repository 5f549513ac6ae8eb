/*
 * Closes the CommentDetailView's popup window on click, reading its popupWindow field at click
 * time rather than at construction.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
        final CommentDetailView commentDetailView;

        DismissClickListener(CommentDetailView commentDetailView) {
            this.commentDetailView = commentDetailView;
        }

        @Override
        public void onClick(View v) {
            commentDetailView.popupWindow.dismiss();
        }

    }
