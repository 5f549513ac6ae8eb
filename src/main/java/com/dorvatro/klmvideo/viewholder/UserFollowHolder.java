/*
 * List row for a user in a follow list, showing avatar, name, verified badge, description and a
 * follow-state button. A tap on the row reports it through the item listener with the user id as
 * the row's tag. A tap on the follow button by a logged-in user logs an analytics event, then
 * opens an unfollow confirmation or sends a follow request through VideoManager. A tap by a
 * logged-out user is handed to the item listener instead.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.fragment.NewJoinFragment;

public class UserFollowHolder extends BaseViewHolder<User> implements View.OnClickListener {
    private KLMImageView avatarImage;
    ImageView followButton;
    private TextView nameText;
    private TextView descriptionText;
    /**
     * Set in bindData and read by onClick, requestFollow and showCancelFollowDialog.
     */
    User user;
    OnRecyclerViewItemClickListener itemClickListener;
    private View attentionLayout;
    private ImageView pgcIcon;

    public UserFollowHolder(View view, OnRecyclerViewItemClickListener listener) {
        this(view);
        itemClickListener = listener;
    }

    public UserFollowHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {
        this.attentionLayout = findViewById(R.id.rl_attention_person);
        this.followButton = (ImageView) findViewById(R.id.iv_opt_attention_person);
        this.avatarImage = (KLMImageView) findViewById(R.id.iv_attention_person);
        this.pgcIcon = (ImageView) findViewById(R.id.iv_attention_icon_pgc);
        this.nameText = (TextView) findViewById(R.id.tv_attention_person);
        this.descriptionText = (TextView) findViewById(R.id.tv_attention_person_description);

        followButton.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
    }

    @Override
    public void bindData(User user, int pos) {
        // A null user returns early, so the row keeps its earlier content and the previously bound
        // user.
        if (user == null) {
            return;
        }

        this.user = user;

        avatarImage.setImageURI(CommonUtils.uriParse(user.photo));
        nameText.setText(user.nickName);
        pgcIcon.setVisibility(user.isVerify() ? View.VISIBLE : View.GONE);
        // A null or empty description falls back to KLMConstant.defaultEmptyTip.
        descriptionText.setText(!TextUtils.isEmpty(user.description) ? user.description : KLMConstant.defaultEmptyTip);
        followButton.setImageResource(user.isFollow ? R.drawable.button_following : R.drawable.button_follow);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_attention_person: {
                // The tag is set before the listener check, so it is updated even when no listener
                // is attached.
                attentionLayout.setTag(user.id);
                if (itemClickListener == null) return;
                itemClickListener.onItemClick(attentionLayout, getLayoutPosition());
                break;
            }
            case R.id.iv_opt_attention_person: {
                // Logged-out users skip both follow actions and fall through to the listener,
                // which receives the follow button view.
                if (AccountManager.isLogin()) {
                    KlmEventManager.trackUserFollowClick(user);
                    if (user.isFollow) {
                        showCancelFollowDialog();

                        return;
                    } else {
                        requestFollow();

                        return;
                    }
                }

                if (itemClickListener == null) return;
                itemClickListener.onItemClick(followButton, getLayoutPosition());
                break;
            }
        }
    }

    private void requestFollow() {
        // The request carries the user's id and nickname plus NewJoinFragment's class name, and
        // FollowCallback2 receives the result.
        VideoManager.getInstance().followUser(user.id, user.nickName, new FollowCallback2(this), NewJoinFragment.class.getName());
    }

    private void showCancelFollowDialog() {
        // Shows a dialog asking whether to cancel the follow, with UnfollowDialogListener2
        // handling the response.
        CommonUtils.showReportDialog(getActivity(), "确定取消关注吗？", "取消", "确定", 2, new UnfollowDialogListener2(this));
    }
}
