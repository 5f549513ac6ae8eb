/*
 * Opens the trends entry's article page focused on a comment. With a parent comment it passes the
 * parent and the reply; otherwise it passes the comment alone as the top-level one, with null as
 * the reply.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;

class PersonalTrendsReplyClickListener implements View.OnClickListener{
    final PersonalTrendsViewHolder holder;
    final CommentListResultBean.Data.Comment parent;
    final PersonalTrendsResultBean.Trends data;
    final CommentListResultBean.Data.Comment comment;

    PersonalTrendsReplyClickListener(PersonalTrendsViewHolder holder, CommentListResultBean.Data.Comment parent, PersonalTrendsResultBean.Trends data, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.parent = parent;
        this.data = data;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        // The first comment argument always holds the top-level comment: parent when present,
        // otherwise comment itself. For example, a reply to comment A passes (A, reply), while a
        // top-level comment B passes (B, null).
        if (parent != null) {
            // Requires data.target.article to be set, because articleId is read without a null
            // check.
            PageNavigator.openArticleFragment(KLMApplication.getMainActivity(), fragment, data.target.article.articleId, parent, comment);
        } else {
            PageNavigator.openArticleFragment(KLMApplication.getMainActivity(), fragment, data.target.article.articleId, comment, null);
        }
    }
}
