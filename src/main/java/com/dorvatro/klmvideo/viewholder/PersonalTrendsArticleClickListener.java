/*
 * Opens the article page for a trends entry's target article, passing the main activity and the
 * fragment currently on top of the stack.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;

class PersonalTrendsArticleClickListener implements View.OnClickListener {
    final PersonalTrendsViewHolder holder;
    final PersonalTrendsResultBean.Trends data;

    PersonalTrendsArticleClickListener(PersonalTrendsViewHolder holder, PersonalTrendsResultBean.Trends data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        // Requires data.target and its article to be set, because the id is read through them
        // without null checks.
        PageNavigator.openArticlePage(KLMApplication.getMainActivity(), fragment, data.target.article.articleId);
    }
}
