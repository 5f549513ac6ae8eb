/*
 * Sends an exposure analytics event each time a scene item's view is attached to the inner list's
 * window, reading the SceneItem that SceneViewHolder put in the view's tag with the index and page
 * that SceneListViewHolder assigned. A view scrolled off and back on is reported again; detaching
 * does nothing.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

/**
 * 场景条目显示到屏幕上时上报曝光事件
 */
class SceneAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    final SceneListViewHolder sceneListViewHolder;

    SceneAttachListener(SceneListViewHolder sceneListViewHolder) {
        this.sceneListViewHolder = sceneListViewHolder;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Object tag = view.getTag();
        // Views whose tag isn't a SceneItem, untagged ones included, are ignored.
        if (tag instanceof HomeLabelVideoResultBean.SceneItem) {
            HomeLabelVideoResultBean.SceneItem sceneItem = (HomeLabelVideoResultBean.SceneItem) tag;
            if (sceneItem != null) {
                KlmEventManager.trackItemExposure(
                        KlmEventManager.ItemType.CONTEXT,
                        sceneItem.themeId,
                        sceneItem.name,
                        null,
                        sceneItem.labelId,
                        null,
                        "0",
                        sceneItem.eventIndex,
                        sceneItem.eventPageNo,
                        null, null);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
