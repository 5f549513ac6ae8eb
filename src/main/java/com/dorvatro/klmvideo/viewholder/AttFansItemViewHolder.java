/*
 * Binds one row of a follow/fans list to an avatar, name, description, verified icon, follow label
 * and update dot, where each item carries either a user or a topic. When both are set, the user
 * always wins. bindData caches the item, user and topic in fields. updateFollowState and onClick
 * read those fields, so they always act on the item bound last. A tap on the row opens the profile
 * or topic, clears the item's update flag and notifies the listener. A tap on the follow label
 * either redirects a logged-out user, asks to confirm an unfollow, or sends a follow request.
 */
package com.dorvatro.klmvideo.viewholder;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.AttFansResultBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.fragment.AttentionFansFragment;

public class AttFansItemViewHolder extends BaseViewHolder<AttFansResultBean.Item> implements View.OnClickListener {

    private KLMImageView headImage;
    private ImageView pgcIcon;
    private TextView authorText;
    private TextView descText;
    private TextView followText;
    private View dotView;

    /**
     * Copied from the bound item in bindData. Every branch checks user before topic, so a non-null
     * user hides the topic entirely.
     */
    User user;
    Topic topic;

    private AttFansResultBean.Item item;
    private OnRecyclerViewClickListener listener;
    private RelativeLayout rootLayout;

    /**
     * The listener may be null; every use of it in onClick checks for that first.
     */
    public AttFansItemViewHolder(View itemView, OnRecyclerViewClickListener rvListener) {
        this(itemView);
        this.listener = rvListener;
    }

    private AttFansItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.att_fans_item_root);
        headImage = (KLMImageView) findViewById(R.id.att_fans_item_head);
        pgcIcon = (ImageView) findViewById(R.id.att_fans_item_pgc);
        authorText = (TextView) findViewById(R.id.att_fans_item_author);
        descText = (TextView) findViewById(R.id.att_fans_item_desc);
        followText = (TextView) findViewById(R.id.att_fans_item_follow);
        dotView = findViewById(R.id.att_fans_item_dot);
    }

    @Override
    public void bindData(AttFansResultBean.Item data, int position) {

        item = data;
        user = item.user;
        topic = item.topic;
        if (user != null) {
            headImage.setImageURI(user.photo);
            authorText.setText(user.nickName);
            // The placeholder is written into the User object itself, not only into the view, so
            // it stays in the data after binding.
            if (TextUtils.isEmpty(user.description)) {
                user.description = KLMConstant.defaultEmptyTip;
            }
            descText.setText(user.description);
            pgcIcon.setVisibility(user.isVerify() ? View.VISIBLE : View.GONE);
        } else if (topic != null) {
            headImage.setImageURI(topic.cover);
            authorText.setText("#" + item.topic.title + "#");
            descText.setText(item.topic.description);
            pgcIcon.setVisibility(View.GONE);
        }

        updateFollowState();

        dotView.setVisibility(item.isUpdate ? View.VISIBLE : View.GONE);
        // Listeners are reattached on every bind, and onClick reads the cached fields rather than
        // captured values.
        followText.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    private void updateFollowState() {
        if (user != null) {
            followText.setText(user.isFollow ? "已关注" : "关注");
            // The mutual label replaces the plain one only for rows with index below 2. For
            // example, index 1 with isFollow and isFans both true shows it, while index 2 with the
            // same flags keeps the ordinary followed label.
            if (item.index < 2 && user.isFollow && user.isFans) {
                followText.setText("互相关注");
            }
            // bottom_normal is used only when the user is followed but is not a fan. Unfollowed
            // users and mutual follows both get bottom_selected.
            followText.setTextColor(user.isFollow && !user.isFans
                    ? KLMApplication.getMainActivity().getResources().getColor(R.color.bottom_normal)
                    : KLMApplication.getMainActivity().getResources().getColor(R.color.bottom_selected));
        } else if (topic != null){
            // Topic rows show the followed label in the normal colour whatever the topic's own
            // isFollow flag says.
            followText.setText("已关注");
            followText.setTextColor(KLMApplication.getMainActivity().getResources().getColor(R.color.bottom_normal));
        }
    }

    @Override
    public void onClick(View v) {
        // Drops the click when CommonUtils.isRepeatClick reports a repeat for this class's simple
        // name.
        if (CommonUtils.isRepeatClick(getClass().getSimpleName())) {
            return;
        }
        switch (v.getId()) {
            case R.id.att_fans_item_root: {
                if (user != null) {
                    PageNavigator.openUserProfile(getActivity(), user.id,null);
                } else if (topic != null) {
                    PageNavigator.openTopicByName(null, topic.topicId);
                }
                // Navigation happens on every tap, but the listener hears about it only when the
                // item was flagged as updated. The flag is cleared first, so a second tap on the
                // same item navigates without notifying.
                if (!item.isUpdate) {
                    return;
                } else {
                    item.isUpdate = false;
                }
                if (listener == null) {
                    return;
                }
                listener.onRecyclerViewClick(v, rootLayout, getLayoutPosition());
                break;
            }
            case R.id.att_fans_item_follow: {
                // A logged-out user is sent to the feed fragment and the listener is notified. No
                // follow action runs and no click is tracked.
                if (!AccountManager.isLogin()) {
                    PageNavigator.openFeedFragment((Activity) KLMApplication.getMainActivity(), (Fragment) null);
                    if (listener == null) {
                        return;
                    }
                    listener.onRecyclerViewClick(v, rootLayout, getLayoutPosition());
                    return;
                }
                if (user != null) {
                    // A followed user needs a confirmation dialog before unfollowing, while
                    // following happens immediately. The click is tracked in both cases.
                    if (user.isFollow) {
                        showUnfollowConfirm();
                    } else {
                        requestFollow();
                    }
                    KlmEventManager.trackUserFollowClick(user);
                } else if (topic != null) {
                    // For topics only the unfollow path exists here. An unfollowed topic just gets
                    // its click tracked.
                    if (topic.isFollow) {
                        showUnfollowConfirm();
                    }
                    KlmEventManager.trackTopicButtonClick(topic);
                }
                break;
            }
            default:
                break;
        }
    }

    private void showUnfollowConfirm() {
        // The dialog listener receives this holder, so its outcome can act on the currently bound
        // user or topic.
        CommonUtils.showReportDialog(getActivity(), "确定取消关注吗？", "取消", "确定", 2, new UserTopicDialogListener(this));
    }

    private void requestFollow() {
        if (user != null) {
            // The user branch comes before the topic branch. Both requests are tagged with the
            // AttentionFansFragment class name.
            VideoManager.getInstance().followUser(user.id, user.nickName, new ActionFailDataCallBack(this), AttentionFansFragment.class.getName());
        } else if (topic != null) {
            VideoManager.getInstance().followTopic(topic.topicId, topic.title, new ActionFailDataCallBackSecond(this), AttentionFansFragment.class.getName());
        }
    }

}
