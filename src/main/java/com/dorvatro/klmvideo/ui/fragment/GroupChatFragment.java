/*
 * Fragment whose entire content is a group chat panel built straight from the activity. In
 * onViewCreated that panel is handed to the parent object given through setParent, so setParent
 * must be called before the view is created, or parent is null there.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupChatPanel;

@SwipeBack(
    enable = false
)
public class GroupChatFragment extends KLMBaseFragment {
    private GroupChatParent parent;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return new GroupChatPanel(this.activity);
    }

    public GroupChatFragment setParent(GroupChatParent parent) {
        this.parent = parent;
        return this;
    }

    @Override
    protected void initImmersionBar() {
        this.immersionBar = ImmersionBar.with(this.activity);
        // Turns on the bar library's keyboard handling and turns off its navigation bar setting
        // for KitKat.
        this.immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel is passed on only when rootView is a GroupChatPanel; otherwise the parent is
        // left untouched.
        if (this.rootView instanceof GroupChatPanel) {
            this.parent.setChatPanel((GroupChatPanel) this.rootView);
        }

    }
}
