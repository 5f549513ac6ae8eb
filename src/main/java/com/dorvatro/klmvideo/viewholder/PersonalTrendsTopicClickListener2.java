package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;

class PersonalTrendsTopicClickListener2 implements View.OnClickListener {

    final PersonalTrendsViewHolder holder;

    final PersonalTrendsResultBean.Trends trends;

    PersonalTrendsTopicClickListener2(PersonalTrendsViewHolder holder, PersonalTrendsResultBean.Trends trends) {
        this.holder = holder;
        this.trends = trends;
    }

    /**
     * Opens the topic from whatever fragment is currently on top. trends.target.topic must be
     * non-null or this throws.
     */
    @Override
    public void onClick(View v) {
        PageNavigator.openTopicDetail(FragmentStackManager.getTopFragment(),
                trends.target.topic.topicId,
                "话题", "");
    }
}
