/*
 * Binds a topic card with a hash-wrapped title, a description, a cover and a participant count.
 * Each bind reads the discussed-topic string from SharedPreferences and installs a
 * TopicItemClickListener. markUserDiscussed compares a topic against the string read at the last
 * bind. When the topic is not yet recorded, it shows the count plus one and appends the topic id
 * to the stored string.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Topic;

public class TopicViewHolder2 extends BaseViewHolder<Topic> {
    private String discussedTopicIds;
    private TextView descriptionText;
    private KLMImageView coverImage;
    private TextView authorText;
    private TextView mTitle;

    public TopicViewHolder2(View itemView) {
        super(itemView);
    }

    /**
     * Matching uses String.contains on the ids as stored, with no separator added between them.
     * For example, with ptn 41 the label becomes formatCountOrZero("42") followed by the
     * participant suffix.
     */
    final void markUserDiscussed(Topic topic) {
        if (TextUtils.isEmpty(this.discussedTopicIds) || !this.discussedTopicIds.contains(topic.topicId)) {
            this.authorText.setText(CommonUtils.formatCountOrZero(String.valueOf(topic.ptn + 1)) + " 人参与");
            // Read, append and write back: the stored value becomes the previous string followed
            // immediately by this topic id.
            SPUtils.getInstance().put("klm_topic_user_discuss", SPUtils.getInstance().getString("klm_topic_user_discuss") + topic.topicId);
        }

    }


    @Override
    public void initView() {
        mTitle = (TextView) findViewById(R.id.item_dis_sub_topic_tag);
        descriptionText = (TextView) findViewById(R.id.item_dis_sub_topic_title);
        coverImage = (KLMImageView) findViewById(R.id.item_dis_sub_topic_pic);
        authorText = (TextView) findViewById(R.id.item_dis_sub_topic_author);
    }

    @Override
    public void bindData(Topic data, int position) {
        mTitle.setText("#" + data.title + "#");
        descriptionText.setText(data.description);
        coverImage.setImageURI(data.cover);
        // Reloaded on each bind so markUserDiscussed sees the stored value as of this bind.
        discussedTopicIds = SPUtils.getInstance().getString("klm_topic_user_discuss");
        authorText.setText(CommonUtils.formatCountOrZero(data.ptn + "") + " 人参与");
        rootView.setOnClickListener(new TopicItemClickListener(this, data));
    }
}
