/*
 * Adds a parsed article to NewsAdapter through the HtmlParseRunnable it is given, starts the
 * comment load, and shows the comment count and author in the fragment's views.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;
import com.dorvatro.klmvideo.ui.adapter.NewsAdapter;

class AddDataRunnable implements Runnable {
    final HtmlParseRunnable parseRunnable;

    AddDataRunnable(HtmlParseRunnable htmlParseRunnable) {
        this.parseRunnable = htmlParseRunnable;
    }

    @Override
    public void run() {
        this.parseRunnable.addBodyRows();
        AdapterItem<NewsResultBean.Data> dataItem = new NewsAdapter.NewsDataItemType();
        dataItem.setData(this.parseRunnable.result.data);
        this.parseRunnable.fragment.mData.add(dataItem);
        // The whole mData list goes back to the adapter with a full change notification, so every
        // row rebinds, not only the appended data item.
        this.parseRunnable.fragment.mAdapter.setData(this.parseRunnable.fragment.mData);
        this.parseRunnable.fragment.mAdapter.notifyDataSetChanged();
        this.parseRunnable.fragment.loadArticleComments();
        String num;
        // A negative count is shown as "0": cn = -1 gives "0", while cn = 12 gives "12".
        if (this.parseRunnable.result.data.cn >= 0) {
            num = String.valueOf(this.parseRunnable.result.data.cn);
        } else {
            num = "0";
        }
        this.parseRunnable.fragment.totalCommentCount = num;
        this.parseRunnable.fragment.updateCommentCount();
        this.parseRunnable.fragment.mTitleText.setText(this.parseRunnable.result.data.author);
        this.parseRunnable.fragment.mErrorView.setHideNetWork();
    }
}
