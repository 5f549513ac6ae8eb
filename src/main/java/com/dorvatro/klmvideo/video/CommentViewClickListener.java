/*
 * Click handler that deletes a comment view from the vertical controller by finding where that
 * view currently sits in its danmakuViews list.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class CommentViewClickListener implements View.OnClickListener {

    final VerticalVideoControllerView controllerView;
    final View itemView;

    CommentViewClickListener(VerticalVideoControllerView controllerView, View view) {
        this.controllerView = controllerView;
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        // The index is looked up at click time, not at construction, so it stays correct after
        // earlier rows are removed; if the view is no longer listed, -1 is passed on.
        int viewPosition = controllerView.danmakuViews.indexOf(itemView);
        controllerView.deleteDanmakuView(viewPosition);
    }

}
