/*
 * Binds one entry of the user's followed list, which is either a user or a topic, and handles taps
 * on the row and on its follow button. bindData stores the item, user and topic, filling the views
 * from the user when present and from the topic otherwise. onClick reads those stored fields, so
 * it relies on bindData having run first. A row tap tags the row with the user or topic and passes
 * it to the item listener, after sending a broadcast if the entry is marked updated. A follow tap
 * records an analytics event and opens a confirmation dialog whose listener is handed this holder.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.MyAttentionListResultBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.fragment.AttentionFragment;

public class MyAttentionViewHolder extends BaseViewHolder<MyAttentionListResultBean.Item> implements View.OnClickListener {


    private RelativeLayout rootLayout;
    private KLMImageView headView;
    private ImageView pgcIconView;
    private TextView authorView;
    private TextView descView;
    /**
     * Package-visible, like topic and user below, so other classes in this package can reach them.
     */
    TextView followView;
    private View updateDotView;
    /**
     * Replaced on every bind; when user is non-null it takes precedence over topic everywhere in
     * this class.
     */
    Topic topic;
    User user;
    private MyAttentionListResultBean.Item item;

    OnRecyclerViewItemClickListener itemClickListener;

    public MyAttentionViewHolder(View itemView) {
        super(itemView);
    }

    public MyAttentionViewHolder(View itemView, OnRecyclerViewItemClickListener itemClickListener) {
        this(itemView);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.my_att_item_root);
        headView = (KLMImageView) findViewById(R.id.my_att_item_head);
        pgcIconView = (ImageView) findViewById(R.id.my_att_item_pgc);
        authorView = (TextView) findViewById(R.id.my_att_item_author);
        descView = (TextView) findViewById(R.id.my_att_item_desc);
        followView = (TextView) findViewById(R.id.my_att_item_follow);
        updateDotView = findViewById(R.id.my_att_item_dot);

    }

    @Override
    public void bindData(MyAttentionListResultBean.Item item, int position) {
        this.item = item;
        this.user = item.user;
        this.topic = item.topic;
        // Precondition: when user is null, topic must be set, because the else branch reads its
        // fields without a check.
        if (user != null) {
            headView.setImageURI(user.photo);
            authorView.setText(user.nickName);
            descView.setText(user.description);
            pgcIconView.setVisibility(user.isVerify() ? View.VISIBLE : View.GONE);
        } else {
            headView.setImageURI(topic.cover);
            // Topic titles are shown wrapped in '#', e.g. "travel" becomes "#travel#".
            authorView.setText("#" + item.topic.title + "#");
            descView.setText(item.topic.description);
            pgcIconView.setVisibility(View.GONE);
        }

        // The dot marks entries flagged as updated.
        updateDotView.setVisibility(item.isUpdate ? View.VISIBLE : View.GONE);
        followView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_att_item_root:
                // The tag is set at click time so the listener receives the entry currently bound,
                // not one from an earlier bind.
                rootLayout.setTag(user != null ? user : topic);
                // For an updated entry the broadcast, addressed to AttentionFragment's class name,
                // is sent before the item listener runs.
                if (item.isUpdate) {
                    CommonUtils.sendAttentionAddedBroadcastForId(KLMApplication.getInstance(), "abc",
                            AttentionFragment.class.getName());
                }

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(rootLayout, getLayoutPosition());
                }

                break;

            case R.id.my_att_item_follow:
                // Users and topics are logged as different analytics events.
                if (user != null) {
                    KlmEventManager.trackUserFollowClick(user);
                } else {
                    KlmEventManager.trackTopicButtonClick(topic);
                }
                showUnfollowDialog();
                break;
        }
    }


    /**
     * Unfollowing happens only through the dialog; TopicDialogListener receives this holder.
     */
    private void showUnfollowDialog() {
        CommonUtils.showReportDialog(getActivity(), "确定取消关注吗？", "取消", "确定",
                2, new TopicDialogListener(this));
    }
}
