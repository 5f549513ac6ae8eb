/*
 * Opens a hot link's page when its row is tapped. It passes the link's URL, title, cover and
 * hide-title flag, with the fragment currently on top of the stack as the source page.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.Link;

class HotLinkCoverClickListener implements View.OnClickListener {

    final HotLinkViewHolder holder;
    final Link link;

    HotLinkCoverClickListener(HotLinkViewHolder holder, Link link) {
        this.holder = holder;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        // Read at click time rather than at bind time, so it is the page shown when the tap
        // happens.
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        PageNavigator.openWebPageWithTitle(KLMApplication.getMainActivity(), link.jumpUrl, link.title, link.cover, fragment, link.hideTitle);
    }
}
