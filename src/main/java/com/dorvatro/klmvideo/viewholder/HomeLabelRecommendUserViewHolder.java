/*
 * Shows one recommended user in a home label list with avatar, name, description, verified and
 * nearby badges, and a follow toggle. bindData stores the user and clears needLogin. onClick sends
 * taps on the follow button to onAttentionClick, and taps on the avatar, name or description to
 * the user's profile after releasing the current video. When logged in, onAttentionClick flips
 * user.isFollow, restyles the button, asks VideoManager to follow or unfollow, and shows a toast.
 * When logged out, it releases the video, sets needLogin and opens the feed fragment instead.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment;
import com.dorvatro.klmvideo.video.VideoView;

public class HomeLabelRecommendUserViewHolder extends BaseViewHolder<User> implements View.OnClickListener {
    private KLMImageView iconImg;
    private View pgcIcon;
    private TextView nameText;
    private TextView descText;
    private TextView attentionBtn;
    private View nearbyView;
    private TextView tribeText;//部落

    /**
     * The bound user, which onAttentionClick and onClick read and change, so both need bindData to
     * have run first.
     */
    private User user;
    /**
     * Public field, set when a follow tap happens while logged out and cleared on each bind and on
     * each logged-in tap.
     */
    public boolean needLogin;

    public HomeLabelRecommendUserViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        iconImg = (KLMImageView) findViewById(R.id.home_label_recommend_user_icon_img);
        pgcIcon = findViewById(R.id.home_label_recommend_user_pgc_icon);
        nameText = (TextView) findViewById(R.id.home_label_recommend_user_name_text);
        descText = (TextView) findViewById(R.id.home_label_recommend_user_desc_text);
        attentionBtn = (TextView) findViewById(R.id.home_label_recommend_user_attention_btn);
        nearbyView = findViewById(R.id.home_label_recommend_user_nearby);
        tribeText = (TextView) findViewById(R.id.home_label_recommend_tribe_text);

        attentionBtn.setOnClickListener(this);
        nameText.setOnClickListener(this);
        descText.setOnClickListener(this);
        iconImg.setOnClickListener(this);

    }

    /**
     * The click is tracked before the login check, so taps made while logged out are tracked too.
     */
    public void onAttentionClick() {
        KlmEventManager.trackUserFollowClick(user);
        if (AccountManager.isLogin()) {
            // A login this row asked for is over, so a later login does not tap it again.
            needLogin = false;
            // Unfollowing goes through blockUser (CancelFollowRequest). The text, colour and drawable set here must stay
            // the same as the not-followed branch in bindData.
            if (user.isFollow) {
                // The local flag and the button change before the request is sent, and nothing
                // here waits for its result.
                user.isFollow = false;
                attentionBtn.setText("\u5173\u6ce8");
                attentionBtn.setTextColor(0xFFFF5A5F);
                attentionBtn.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_strock_ff5a5f));

                VideoManager.getInstance().blockUser(user.id, user.nickName, null, HomeLabelFragment.class.getName());

                ToastUtils.showToast("\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
            } else {
                user.isFollow = true;
                attentionBtn.setText("\u5df2\u5173\u6ce8");
                attentionBtn.setTextColor(0xFF979797);
                attentionBtn.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_strock_eeeeee));

                VideoManager.getInstance().followUser(user.id, user.nickName, null, HomeLabelFragment.class.getName());

                ToastUtils.showToast("\u5173\u6ce8\u6210\u529f");
            }
        } else {
            // The current video is released before leaving this page for the login route.
            VideoView.releaseCurrent(true);
            needLogin = true;
            PageNavigator.openFeedFragment(getActivity(), FragmentStackManager.getInstance().peekTopFragment());
        }
    }

    @Override
    public void bindData(User data, int pos) {
        // A recycled row must not keep a pending login request left over from its previous user.
        needLogin = false;
        user = data;
        iconImg.setImageURI(CommonUtils.uriParse(user.photo));
        nameText.setText(user.nickName);
        descText.setText(user.description);
        // For example, isFollow true gives grey 0xFF979797 text on the eeeeee border, and false
        // gives 0xFFFF5A5F text on the ff5a5f border.
        if (user.isFollow) {
            attentionBtn.setText("\u5df2\u5173\u6ce8");
            attentionBtn.setTextColor(0xFF979797);
            attentionBtn.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_strock_eeeeee));
        } else {
            attentionBtn.setText("\u5173\u6ce8");
            attentionBtn.setTextColor(0xFFFF5A5F);
            attentionBtn.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_strock_ff5a5f));
        }
        // The badges use GONE rather than INVISIBLE, so a hidden badge takes no space in the
        // layout.
        pgcIcon.setVisibility(user.isVerify() ? View.VISIBLE : View.GONE);
        nearbyView.setVisibility(user.isNearBy() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The avatar, name and description share one target; any other id falls through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.home_label_recommend_user_attention_btn:
                onAttentionClick();
                break;
            case R.id.home_label_recommend_user_icon_img:
            case R.id.home_label_recommend_user_name_text:
            case R.id.home_label_recommend_user_desc_text:
                VideoView.releaseCurrent(true);
                PageNavigator.openUserProfile(KLMApplication.getMainActivity(), user.id, FragmentStackManager.getInstance().peekTopFragment());
                break;
        }
    }
}
