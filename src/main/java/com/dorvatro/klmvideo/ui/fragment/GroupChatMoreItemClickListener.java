/*
 * Handles item clicks in a group chat's pop-up action menu and reports each click to the analytics
 * runtime. The static initializer builds one join-point description for onItemClick when the class
 * loads. Each click then wraps its arguments in a join point, runs the PopMenuAction at the
 * clicked position, and hands the join point to the analytics aspect.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.tencent.qcloud.uikit.common.component.action.PopMenuAction;

import org.aspectj.lang.JoinPoint;

class GroupChatMoreItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * [start] 添加一条打点
     */
    private  static JoinPoint.StaticPart onItemClickStaticPart;

    static {
        // Runs once per class load, so every click reuses the same static part instead of
        // rebuilding the method signature.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GroupChatFragment.java", GroupChatMoreItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.dorvatro.klmvideo.ui.fragment.GroupChatFragment$12", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 661);
    }
    /**
     * [end] 添加一条打点
     */
    final GroupChatParent groupChatParent;

    GroupChatMoreItemClickListener(GroupChatParent groupChatParent) {
        super();
        this.groupChatParent = groupChatParent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JoinPoint onClickInvoke = org.aspectj.runtime.reflect.Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id)});

        try {
            PopMenuAction action = (PopMenuAction) groupChatParent.mMenuAdapter.getItem(position);
            if (action != null && action.getActionClickListener() != null) {
                // The action comes from mMenuAdapter but its argument comes from mMoreActions at
                // the same index, so both must list actions in the same order.
                action.getActionClickListener().onActionClick(position, groupChatParent.mMoreActions.get(position));
            }
        } finally {
            // In the finally block, so the analytics hook fires even when the lookup or the action
            // throws.
            AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(onClickInvoke);
        }

    }
}
