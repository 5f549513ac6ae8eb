/*
 * Opens the profile of the organization's user when the bound view is clicked, passing the main
 * activity and the top fragment from FragmentStackManager.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.DiscoveryOrgResultBean;

class OrgClickListener implements View.OnClickListener {
    final DiscoverySubOrgViewHolder holder;
    final DiscoveryOrgResultBean.ORG organization;

    OrgClickListener(DiscoverySubOrgViewHolder holder, DiscoveryOrgResultBean.ORG organization) {
        this.holder = holder;
        this.organization = organization;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.openUserProfile(KLMApplication.getMainActivity(), organization.user.id, FragmentStackManager.getInstance().peekTopFragment());
    }
}
