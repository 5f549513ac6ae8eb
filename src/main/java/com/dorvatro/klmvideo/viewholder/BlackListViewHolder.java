/*
 * Shows one blacklisted user in a recycler row and lets the row's action button either unblock or
 * block that user. bindData stores the bound user in blackUser, which onClick later reads, so
 * clicks act on whichever user was bound last. A logged-in tap on the button starts an unblock
 * request or a confirmation dialog, depending on status. A logged-out tap, or a tap on the row,
 * goes to the optional item listener instead.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.request.UnblockUserNetBean;
import com.dorvatro.klmvideo.resultbean.BlackListResultBean;

public class BlackListViewHolder extends BaseViewHolder<BlackListResultBean.BlackUser> implements View.OnClickListener {

    private ImageView pgcIconView;
    private KLMImageView avatarImage;
    private TextView descriptionText;
    private TextView nicknameText;
    TextView actionText;
    /**
     * Stays null when the single-argument constructor is used; every forwarding path in onClick
     * checks for that and then does nothing.
     */
    private OnRecyclerViewItemClickListener clickListener;
    private View rootView;
    BlackListResultBean.BlackUser blackUser;

    public BlackListViewHolder(View itemView, OnRecyclerViewItemClickListener mListener) {
        // Delegates to the single-argument constructor so super(itemView) runs before the listener
        // is stored.
        this(itemView);
        this.clickListener = mListener;
    }

    public BlackListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        rootView = findViewById(R.id.rl_black_person);
        actionText = (TextView) findViewById(R.id.iv_opt_black_person);
        avatarImage = (KLMImageView) findViewById(R.id.iv_black_person);
        pgcIconView = (ImageView) findViewById(R.id.iv_black_icon_pgc);
        nicknameText = (TextView) findViewById(R.id.tv_black_person);
        descriptionText = (TextView) findViewById(R.id.tv_black_person_description);
        // Both the button and the whole row route to this holder's onClick, which tells them apart
        // by view id.
        actionText.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    public void bindData(BlackListResultBean.BlackUser blackUser, int position) {
        if (blackUser == null){
            // On null input nothing is updated, so the views keep the previous item's content and
            // blackUser keeps the previous user.
            return;
        }
        this.blackUser = blackUser;
        avatarImage.setImageURI(CommonUtils.uriParse(blackUser.photo));
        nicknameText.setText(blackUser.nickName);
        // Any positive verify value shows the badge; zero or negative hides it with GONE so it
        // takes no space.
        if (blackUser.verify > 0) {
            pgcIconView.setVisibility(View.VISIBLE);
        } else {
            pgcIconView.setVisibility(View.GONE);
        }

        // 个人描述
        if (!TextUtils.isEmpty(blackUser.description)) {
            descriptionText.setText(blackUser.description);
        } else {
            descriptionText.setText(KLMConstant.defaultEmptyTip);
        }
        // Status 1 picks the remove label, the normal color and the 979797 border; every other
        // status picks the block label, the selected color and the ff5a5f border, so all three
        // always change together.
        actionText.setText(blackUser.status == 1 ? "移出" : "拉黑");
        actionText.setTextColor(blackUser.status == 1 ? KLMApplication.getMainActivity().getResources().getColor(R.color.bottom_normal) : KLMApplication.getMainActivity().getResources().getColor(R.color.bottom_selected));
        actionText.setBackground(blackUser.status == 1? KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_strock_979797) : KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_strock_ff5a5f));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_opt_black_person:
                if (AccountManager.isLogin()) {
                    // 已拉黑，点击时变为移除
                    if (blackUser.status == 1){
                        unblockUser();
                    }else {
                        showBlockDialog();
                    }
                } else {
                    if (clickListener == null) return;
                    clickListener.onItemClick(actionText, getLayoutPosition());
                }
                break;
            case R.id.rl_black_person:
                // The user id travels on the view's tag, so the listener can read it from the view
                // it receives.
                rootView.setTag(blackUser.id);
                if (clickListener == null) return;
                clickListener.onItemClick(rootView, getLayoutPosition());
                break;
        }
    }

    private void showBlockDialog() {
        // Blocking waits for the user to confirm; RemoveTribeDialogListener gets this holder to
        // act on the answer.
        CommonUtils.showReportDialog(getActivity(), "确定拉黑吗？", "取消", "确定", 2, new RemoveTribeDialogListener(this));
    }

    private void unblockUser() {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        // The callback is set before loadHttp so the response reaches BlacklistLoadCallback for
        // this holder; the id is sent as its decimal string.
        loader.setCallback(new BlacklistLoadCallback(this));
        loader.loadHttp(new UnblockUserNetBean(String.valueOf(blackUser.id)));
    }
}
