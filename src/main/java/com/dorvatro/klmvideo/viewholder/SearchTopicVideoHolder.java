/*
 * Shows one topic result in search: cover image, title, description and a participant count.
 * bindData stores the topic and tags the root with it. A tap on the bottom area opens the topic
 * page from the top fragment. It then raises the local participant count by one and posts a
 * PtnUpdateRunnable to redraw the label a second later.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.htmlspanner.HtmlSpanner;
import com.dorvatro.klmvideo.resultbean.Topic;

public class SearchTopicVideoHolder extends BaseViewHolder<Topic> implements View.OnClickListener {

    private KLMImageView   coverImage;

    private TextView   topTitle;
    private TextView   bottomTitle;
    /**
     * Package-private with topic so that PtnUpdateRunnable can read the count and write the label.
     */
    TextView   bottomNumber;

    Topic  topic;

    public SearchTopicVideoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        findViewById(R.id.ll_bottom_topic).setOnClickListener(this);
        coverImage = findViewById(R.id.iv_bottom_topic);
        topTitle = findViewById(R.id.tv_topic_top_title);
        bottomTitle = findViewById(R.id.tv_bottom_title);
        bottomNumber = findViewById(R.id.tv_bottom_number);
    }

    @Override
    public void bindData(Topic data, int position) {
        // A null item returns early, so the row keeps whatever the previous bind showed.
        if(data == null) {
            return;
        }

        topic = data;
        rootView.setTag(topic);

        coverImage.setImageURI(CommonUtils.uriParse(topic.cover));
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        // The plain title is used when there is no highlight or its title is empty. Otherwise the
        // highlighted title is parsed as HTML, so its markup is shown as styling.
        if (null == topic.highlight || TextUtils.isEmpty(topic.highlight.hlTitle)) {
            topTitle.setText("#" + topic.title + "#");
        } else {
            topTitle.setText(htmlSpanner.fromHtml("#" + topic.highlight.hlTitle + "#"));
        }
        bottomTitle.setText(topic.description);
        bottomNumber.setText(CommonUtils.formatCountOrZero(String.valueOf(topic.ptn)) + " 人参与");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bottom_topic) {
            // topic is set only in bindData, so a click needs an earlier non-null bind.
            PageNavigator.openTopicByName(FragmentStackManager.getTopFragment(), topic.topicId);
            // The count is raised only in the local model. The label is redrawn after a 1000 ms
            // delay, not at once; for example, ptn 41 becomes 42 and the label follows a second
            // later.
            ++topic.ptn;
            bottomNumber.postDelayed(new PtnUpdateRunnable(this), 1000);
        }
    }
}
