/*
 * Opens the trends entry's topic detail with a comment in focus. It uses the same
 * parent-then-reply ordering for the two comment arguments, and the same fixed title label and
 * empty string in both branches.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;

class PersonalTrendsTopicClickListener implements View.OnClickListener{
    final PersonalTrendsViewHolder holder;
    final CommentListResultBean.Data.Comment parent;
    final PersonalTrendsResultBean.Trends data;
    final CommentListResultBean.Data.Comment comment;

    PersonalTrendsTopicClickListener(PersonalTrendsViewHolder holder, CommentListResultBean.Data.Comment parent, PersonalTrendsResultBean.Trends data, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.parent = parent;
        this.data = data;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        // When parent is null, comment moves into the first slot and null into the second, so the
        // top-level comment always comes first.
        if (parent != null) {
            // Requires data.target.topic to be set; the topicId is read without a null check.
            PageNavigator.openTopicDetailWithComments(fragment, data.target.topic.topicId, "话题", "", parent, comment);
        } else {
            PageNavigator.openTopicDetailWithComments(fragment, data.target.topic.topicId, "话题", "", comment, null);
        }
    }
}
