/*
 * Handles a tap on one scene item by its type: "user" opens the user profile for the item's
 * themeId from the main activity and top fragment, "topic" opens a topic by that same themeId from
 * the top fragment, and any other type does nothing. Both handled types then send the same click
 * analytics event with the item's label, name, index and page, and every tap is reported to the
 * analytics aspect afterwards.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SceneItemClickListener implements View.OnClickListener {

    final SceneViewHolder sceneViewHolder;
    /**
     * Item captured at bind time; SceneViewHolder makes a new listener on each bind, so this
     * matches the item currently shown.
     */
    final HomeLabelVideoResultBean.SceneItem sceneItem;

    SceneItemClickListener(SceneViewHolder sceneViewHolder, HomeLabelVideoResultBean.SceneItem sceneItem) {
        this.sceneViewHolder = sceneViewHolder;
        this.sceneItem = sceneItem;

    }

    /**
     * Static description of onClick, created once in the static block below and used to build each
     * tap's join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SceneViewHolder.java",
                SceneItemClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory
                .makeMethodSig("1",
                        "onClick",
                        "com.dorvatro.klmvideo.ui.viewHolder.SceneViewHolder$1",
                        "android.view.View", "v", "", "void"), 61);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint onViewClickAOP = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                // The constant is compared against the type, so a null type falls through to no
                // action instead of throwing.
                String type = sceneItem.type;
                if ("user".equals(type)) {
                    // themeId serves as the user id here and as the topic name in the branch
                    // below.
                    PageNavigator.openUserProfile(KLMApplication.getMainActivity(), sceneItem.themeId, FragmentStackManager.getInstance().peekTopFragment());
                    // Opens the page first, then records the click; themeId fills both id slots of
                    // the event.
                    KlmEventManager.trackItemClick(
                            KlmEventManager.ItemType.CONTEXT,
                            KlmEventManager.DisplayType.OTHER,
                            sceneItem.themeId,
                            sceneItem.themeId,
                            sceneItem.labelId,
                            null,
                            "0",
                            sceneItem.name,
                            sceneItem.eventIndex,
                            sceneItem.eventPageNo);
                } else if ("topic".equals(type)) {
                    PageNavigator.openTopicByName(FragmentStackManager.getTopFragment(), sceneItem.themeId);
                    KlmEventManager.trackItemClick(
                            KlmEventManager.ItemType.CONTEXT,
                            KlmEventManager.DisplayType.OTHER,
                            sceneItem.themeId,
                            sceneItem.themeId,
                            sceneItem.labelId,
                            null,
                            "0",
                            sceneItem.name,
                            sceneItem.eventIndex,
                            sceneItem.eventPageNo);
                }

            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(onViewClickAOP);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
