package com.dorvatro.klmvideo.viewholder;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.ArrayList;

class PersonalTrendsVideoClickListener implements View.OnClickListener {

    final PersonalTrendsViewHolder holder;

    final PersonalTrendsResultBean.Trends trends;

    PersonalTrendsVideoClickListener(PersonalTrendsViewHolder holder, PersonalTrendsResultBean.Trends trends) {
        this.holder = holder;
        this.trends = trends;
    }

    @Override
    public void onClick(View v) {
        if(!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        }
        if (trends.target.video.videoType == 2) {
            // This branch takes the top fragment from the manager instance with peekTopFragment,
            // while the other branch calls the static getTopFragment.
            Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
            ArrayList<Video> verticalVideos = new ArrayList<>();
            verticalVideos.add(trends.target.video);
            View contentView = holder.rootView.findViewById(R.id.personal_trends_item_preview);
            // This simple variant takes no comments and no back listener, so the holder's listener
            // is not cast to DetailFragment.DetailBackListener here.
            PageNavigator.openVerticalVideosSimple(KLMApplication.getMainActivity(),
                    topFragment, verticalVideos, 0,
                    1,
                    null,
                    contentView,
                    true,
                    "",
                    false
            );
        } else {
            Intent intent = new Intent();
            intent.putExtra("vid", trends.target.video.videoId);
            // Opens the detail page at the video, since no comment was clicked.
            intent.putExtra("auto_detail_fragment_bundle_key_go_comment", false);
            Fragment topFragment = FragmentStackManager.getTopFragment();
            PageNavigator.openDetailFromIntent(
                    intent,
                    topFragment
            );
        }
    }
}
