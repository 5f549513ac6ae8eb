/*
 * Shows one user in search results, with avatar, highlighted or plain name, verified badge,
 * description and follow button, and handles follow and row taps. bindData stores the User that
 * onClick, followUser and FollowCallback all work from, so clicks rely on a non-null bind having
 * happened first. A follow tap from a logged-in user is tracked, then either opens an unfollow
 * confirm dialog or sends a follow request whose FollowCallback updates the button. A logged-out
 * follow tap and any row tap go to the item listener. Every click is passed to the analytics
 * aspect in a finally block.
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
import com.dorvatro.klmvideo.htmlspanner.HtmlSpanner;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.fragment.NewJoinFragment;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchUserViewHolder extends BaseViewHolder<User> implements View.OnClickListener {
    private KLMImageView avatarView;
    private TextView nameText;
    private TextView descriptionText;
    private ImageView verifyIcon;
    /**
     * Package-visible, like user, so FollowCallback can mark the follow and change the image.
     */
    ImageView followButton;
    private View itemLayout;
    User user;
    /**
     * Null when the one-argument constructor is used; the click branches that forward to it then
     * do nothing.
     */
    OnRecyclerViewItemClickListener itemClickListener;

    public SearchUserViewHolder(View itemView) {
        super(itemView);
    }

    public SearchUserViewHolder(View itemView, OnRecyclerViewItemClickListener itemClickListener) {
        this(itemView);
        this.itemClickListener = itemClickListener;
    }

    private void showUnfollowConfirm() {
        // UnfollowDialogListener receives this holder so it can act on the bound user once the
        // user confirms.
        CommonUtils.showReportDialog(getActivity(), "确定取消关注吗？", "取消",
                "确定", 2, new UnfollowDialogListener(this));
    }

    private void followUser() {
        // Sends the user's id and nickname, with this fragment's class name as the source; the
        // result arrives in FollowCallback.
        VideoManager.getInstance().followUser(user.id, user.nickName, new FollowCallback(this),
                NewJoinFragment.class.getName());
    }

    @Override
    public void initView() {
        itemLayout = findViewById(R.id.rl_attention_person);
        followButton = (ImageView) findViewById(R.id.iv_opt_attention_person);
        avatarView = (KLMImageView) findViewById(R.id.iv_attention_person);
        verifyIcon = (ImageView) findViewById(R.id.iv_attention_icon_pgc);
        nameText = (TextView) findViewById(R.id.tv_attention_person);
        descriptionText = (TextView) findViewById(R.id.tv_attention_person_description);
        followButton.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void bindData(User data, int position) {
        if (data == null) {
            // A null bind leaves the views and the stored user from the previous bind unchanged.
            return;
        }
        user = data;
        avatarView.setImageURI(CommonUtils.uriParse(data.photo));
        HtmlSpanner spanner = new HtmlSpanner();
        // Highlighted nickname HTML is used when present and non-empty; otherwise the plain
        // nickname is shown.
        if (data.highlight != null && !TextUtils.isEmpty((data.highlight.hlNickName))) {
            nameText.setText(spanner.fromHtml(data.highlight.hlNickName));
        } else {
            nameText.setText(data.nickName);
        }

        verifyIcon.setVisibility(data.isVerify() ? View.VISIBLE : View.GONE);
        // A null or empty description shows the shared default tip.
        descriptionText.setText(TextUtils.isEmpty(data.description) ? KLMConstant.defaultEmptyTip : data.description);
        followButton.setImageResource(data.isFollow ? R.drawable.personal_button_followed : R.drawable.personal_button_follow);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            switch (v.getId()) {
                case R.id.iv_opt_attention_person: {
                    // A logged-out user is not followed here; the tap is forwarded with
                    // followButton as the view instead.
                    if (AccountManager.isLogin()) {
                        KlmEventManager.trackUserFollowClick(user);
                        // An already-followed user needs confirmation before unfollowing, while a
                        // follow is sent at once.
                        if (user.isFollow) {
                            showUnfollowConfirm();
                        } else {
                            followUser();
                        }
                    } else if (itemClickListener != null) {
                        itemClickListener.onItemClick(followButton, getLayoutPosition());
                    }
                    break;
                }
                case R.id.rl_attention_person: {
                    // The user id goes on the row's tag so the listener can tell which user was
                    // tapped.
                    itemLayout.setTag(user.id);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemLayout, getLayoutPosition());
                    }
                    break;
                }
                default:
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    // join point reported to the click-tracking aspect
    static {
        Factory factory = new Factory("SearchUserViewHolder.java", SearchUserViewHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.SearchUserViewHolder", "android.view.View", "v", "", "void"), 141);
    }
}
