/*
 * Builds and shows a full-screen share panel for one ShareBean.Content, with a top row of share
 * channels and, in portrait, a second row of actions chosen by the content's flags. showPopup
 * creates the animations, inflates a landscape or portrait layout, fills the rows through
 * updateLayout and then shows the window. shareClose plays the hide animation and sometimes
 * dismisses the window. Row clicks come back through onRecyclerViewClick, which reports to the
 * SharePopupWindowCallBack when one is set. The static block and unblock methods send the matching
 * request and show a toast.
 */
package com.dorvatro.klmvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.item.ShareItemInfo;
import com.dorvatro.klmvideo.listener.ShareWindowListener;
import com.dorvatro.klmvideo.request.BlockUserRequest;
import com.dorvatro.klmvideo.request.UnblockUserNetBean;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.ui.adapter.SharePopupAdapter;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享菜单
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener, ShareWindowListener, OnRecyclerViewClickListener {

    /**
     * Activity whose window decor view anchors the first showAtLocation call; inflation and
     * resources use KLMApplication.getMainActivity() instead.
     */
    private Activity mContext;
    private View shareRootView;
    /**
     * Passed into every ShareBean built here; its flags decide which items and rows appear, and
     * its position and userId are handed on by the click handlers.
     */
    ShareBean.Content mContent;
    SharePopupWindowCallBack mCallBack;
    private TextView cancelView;
    private RecyclerView topRecyclerView;
    private RecyclerView bottomRecyclerView;
    private SharePopupAdapter shareAdapter;
    private SharePopupAdapter bottomShareAdapter;
    /**
     * Appended to by initShareItems and initBottomItems; nothing in this class clears them.
     */
    private List<AdapterItem> shareItems = new ArrayList<>();
    private List<AdapterItem> bottomItems = new ArrayList<>();
    /**
     * Created by initAnimations at the start of showPopup; shareClose reads hideAnimation, so it
     * needs showPopup to have run first.
     */
    private Animation showAnimation;
    private Animation hideAnimation;


    /**
     * Only stores the arguments; no view exists until showPopup inflates one.
     */
    public SharePopupWindow(Activity context, ShareBean.Content content) {
        super();
        this.mContext = context;
        this.mContent = content;
    }

    /**
     * 取消拉黑
     */
    public static void unblock(String mUserId) {
        // The success toast appears as soon as the request is issued, without waiting for its
        // result.
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new EmptyBeanLoadCallback());
        beanLoader.loadHttp(new UnblockUserNetBean(mUserId));
        ToastUtils.showToast("取消拉黑成功");
    }


    /**
     * 拉黑
     */
    public static void block(String mUserId) {
        // Same flow as unblock, except that the callback is given the user id; the toast again
        // appears as soon as the request is issued.
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new ShareLoadCallback(mUserId));
        beanLoader.loadHttp(new BlockUserRequest(mUserId));
        ToastUtils.showToast("拉黑成功");
    }

    public void showPopup() {
        // Must come first: the show animation set below and the hide animation used by shareClose
        // are both built here for the current orientation.
        initAnimations();
        View contentView;
        // The orientation at show time picks the layout; only the portrait branch looks up the
        // second row, so bottomRecyclerView stays null in landscape.
        if (KLMApplication.getMainActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentView = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.popup_window_share_land, null);
        } else {
            contentView = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.popup_window_share, null);
            bottomRecyclerView = contentView.findViewById(R.id.gv_share_popup_bottom);
        }
        shareRootView = contentView.findViewById(R.id.share_root_view);
        cancelView = contentView.findViewById(R.id.tv_share_popup_cancel);
        // Guarded because a layout may lack the cancel button; when the button is present it
        // closes the panel through onClick.
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        topRecyclerView = contentView.findViewById(R.id.gv_share_popup);
        shareAdapter = new SharePopupAdapter(KLMApplication.getMainActivity(), this);
        shareAdapter.setClickListener(this);
        topRecyclerView.setAdapter(shareAdapter);
        // Set up only in portrait, where the action row scrolls horizontally and reports clicks to
        // this window just as the top row does.
        if (bottomRecyclerView != null) {
            bottomRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.HORIZONTAL, false));
            bottomShareAdapter = new SharePopupAdapter(KLMApplication.getMainActivity(), this);
            bottomShareAdapter.setClickListener(this);
            bottomRecyclerView.setAdapter(bottomShareAdapter);
        }

        // Must follow adapter creation, because the init methods push their items straight into
        // shareAdapter and bottomShareAdapter.
        updateLayout(KLMApplication.getMainActivity().getResources().getConfiguration());
        setContentView(contentView);
        // Full-screen size lets the content view cover the whole page, so a tap outside the panel
        // lands on it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 显示位置
        showAtLocation(mContext.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);

        // A fully transparent background, so only the panel itself is visible over the
        // page.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clicks on the full-screen content view that no child consumes go to onClick and close
        // the panel.
        contentView.setOnClickListener(this);

        // The slide-in runs on the panel only, not on the full-screen backdrop.
        shareRootView.setAnimation(showAnimation);
        setClippingEnabled(false);
        showAtLocation(getContentView(), Gravity.TOP, 0, 0);
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // Landscape moves the panel sideways by its own width: for a panel 400 px wide, show
        // starts 400 px to the right and slides to 0, while hide slides from 0 back out to the
        // right. Portrait does the same vertically, coming in from below by the panel's height.
        if (KLMApplication.getMainActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            showAnimation.setDuration(300L);

            hideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            showAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            showAnimation.setDuration(300);

            hideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        }
        // Both orientations hide over 300 ms, the same time the show takes.
        hideAnimation.setDuration(300L);
    }

    /**
     * 更新横竖屏布局
     * @param newConfig
     */
    private void updateLayout(Configuration newConfig) {
        // Landscape gives a non-focusable two-column grid at least screen height with share
        // channels only. Portrait gives a focusable horizontal list plus the action row;
        // initBottomItems needs bottomRecyclerView, so it is only called here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFocusable(false);
            topRecyclerView.setMinimumHeight(ScreenUtils.getScreenHeight());
            topRecyclerView.setLayoutManager(new GridLayoutManager(KLMApplication.getMainActivity(), 2));
            initShareItems(true);
        } else {
            setFocusable(true);
            topRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.HORIZONTAL, false));
            initShareItems(false);
            initBottomItems();
        }
    }

    /**
     * 初始化第二排分享项
     */
    private void initBottomItems() {
        // Stays true until any action flag adds an item, and then decides whether the action row
        // is shown at all.
        boolean isHideBoth = true;
        // Toggle items (collect, follow, block) take their label and icon from the current state,
        // so each one offers the opposite action.
        if (mContent.isShowCollect) {
            isHideBoth = false;
            AdapterItem<ShareBean> itemCollect = new ShareItemInfo();
            if (mContent.isCollect) {
                itemCollect.setData(new ShareBean("取消收藏", R.drawable.logo_collected, mContent,ShareUtils.TYPE_SHARE_COLLECT));
            } else {
                itemCollect.setData(new ShareBean("收藏", R.drawable.logo_collect, mContent,ShareUtils.TYPE_SHARE_COLLECT));
            }
            bottomItems.add(itemCollect);
        }
        if (mContent.isShowFollow) {
            isHideBoth = false;
            AdapterItem<ShareBean> itemFollow = new ShareItemInfo();
            if (mContent.isFollow) {
                itemFollow.setData(new ShareBean("取消关注", R.drawable.logo_followed, mContent,ShareUtils.TYPE_SHARE_FOLLOW));
            } else {
                itemFollow.setData(new ShareBean("关注", R.drawable.logo_follow, mContent,ShareUtils.TYPE_SHARE_FOLLOW));
            }
            bottomItems.add(itemFollow);
        }
        if (mContent.isShowInterest) {
            isHideBoth = false;
            AdapterItem<ShareBean> itemInterest = new ShareItemInfo();
            itemInterest.setData(new ShareBean("不感兴趣", R.drawable.uninterest, mContent,ShareUtils.TYPE_SHARE_INTEREST));
            bottomItems.add(itemInterest);
        }

        // TYPE_SHARE_REPORT and TYPE_SHARE_USER_REPORT both show "举报"; only the latter is handled
        // by onRecyclerViewClick().
        if (mContent.isShowReport) {
            isHideBoth = false;
            AdapterItem<ShareBean> itemReport = new ShareItemInfo();
            itemReport.setData(new ShareBean("举报", R.drawable.logo_report, mContent,ShareUtils.TYPE_SHARE_REPORT));
            bottomItems.add(itemReport);
        }

        if (mContent.isShowUploadVideoDelete) {
            isHideBoth = false;
            AdapterItem<ShareBean> itemDelete = new ShareItemInfo();
            itemDelete.setData(new ShareBean("删除", R.drawable.share_delete, mContent,ShareUtils.TYPE_SHARE_DELETE));
            bottomItems.add(itemDelete);
        }

        if (mContent.isShowUploadVideoReupload) {
            isHideBoth = false;
            AdapterItem<ShareBean> itemReupload = new ShareItemInfo();
            itemReupload.setData(new ShareBean("重新上传", R.drawable.share_update, mContent,ShareUtils.TYPE_SHARE_REUPLOAD));
            bottomItems.add(itemReupload);
        }

        if (mContent.isShowBlock) {
            isHideBoth = false;
            AdapterItem<ShareBean> itemBlock = new ShareItemInfo();
            if (mContent.isBlock) {
                itemBlock.setData(new ShareBean("取消拉黑", R.drawable.media_icon_blocked, mContent,ShareUtils.TYPE_SHARE_BLOCK));
            } else {
                itemBlock.setData(new ShareBean("拉黑", R.drawable.media_icon_block, mContent,ShareUtils.TYPE_SHARE_BLOCK));
            }
            bottomItems.add(itemBlock);
        }

        if (mContent.isShowUserReport) {
            isHideBoth = false;
            AdapterItem<ShareBean> itemReport = new ShareItemInfo();
            itemReport.setData(new ShareBean("举报", R.drawable.logo_report, mContent,ShareUtils.TYPE_SHARE_USER_REPORT));
            bottomItems.add(itemReport);
        }

        // Example: with only isShowFollow set, isFollow true and isShowBoth false, the row holds a
        // single 取消关注 item, the action row is visible and the share row is gone. With no flag set,
        // the action row is hidden and the share row stays.
        if (!isHideBoth) {
            bottomRecyclerView.setVisibility(View.VISIBLE);
            bottomShareAdapter.setData(bottomItems);
            bottomShareAdapter.notifyDataSetChanged();
            // isShowBoth keeps the share row above the actions; without it the actions replace the
            // share row.
            if (mContent.isShowBoth) {
                return;
            }
            topRecyclerView.setVisibility(View.GONE);
        } else {
            bottomRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化分享项
     */
    private void initShareItems(boolean isLandscape) {
        // One variable is reused for every item. Each branch adds all but its last item inline,
        // and that last item (钉钉 in landscape, 复制链接 in portrait) is added after the branch.
        AdapterItem<ShareBean> shareItem;
        // Landscape lists its six channels whatever isShowShare says.
        if (isLandscape) {
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("朋友圈", R.drawable.logo_wechatmoments_land, mContent,ShareUtils.TYPE_SHARE_WECHATMOMENTS));
            shareItems.add(shareItem);
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("微信好友", R.drawable.logo_wechat_land, mContent,ShareUtils.TYPE_SHARE_WECHAT));
            shareItems.add(shareItem);
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("微博", R.drawable.logo_sinaweibo_land, mContent,ShareUtils.TYPE_SHARE_WEIBO));
            shareItems.add(shareItem);
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("QQ好友", R.drawable.logo_qq_land, mContent,ShareUtils.TYPE_SHARE_QQ));
            shareItems.add(shareItem);
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("QQ空间", R.drawable.logo_qzone_land, mContent,ShareUtils.TYPE_SHARE_QQZONE));
            shareItems.add(shareItem);
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("钉钉", R.drawable.share_dd, mContent,ShareUtils.TYPE_SHARE_DING));
        } else {
            // In portrait, a false isShowShare returns before any setData call, so the share row
            // gets no items.
            if (!mContent.isShowShare) {
                return;
            }
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("朋友圈", R.drawable.logo_wechatmoments, mContent,ShareUtils.TYPE_SHARE_WECHATMOMENTS));
            shareItems.add(shareItem);
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("微信好友", R.drawable.logo_wechat, mContent,ShareUtils.TYPE_SHARE_WECHAT));
            shareItems.add(shareItem);
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("微博", R.drawable.logo_sinaweibo, mContent,ShareUtils.TYPE_SHARE_WEIBO));
            shareItems.add(shareItem);
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("QQ好友", R.drawable.logo_qq, mContent,ShareUtils.TYPE_SHARE_QQ));
            shareItems.add(shareItem);
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("QQ空间", R.drawable.logo_qzone, mContent,ShareUtils.TYPE_SHARE_QQZONE));
            shareItems.add(shareItem);
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("钉钉", R.drawable.logo_ding, mContent,ShareUtils.TYPE_SHARE_DING));
            shareItems.add(shareItem);
            shareItem = new ShareItemInfo();
            shareItem.setData(new ShareBean("复制链接", R.drawable.logo_link, mContent,ShareUtils.TYPE_SHARE_COPYURL));
        }
        shareItems.add(shareItem);
        shareAdapter.setData(shareItems);
        shareAdapter.notifyDataSetChanged();
    }

    /**
     * 设置监听回调
     */
    public void setCallBack(SharePopupWindowCallBack callBack) {
        // May stay null; every use of mCallBack checks for null first.
        mCallBack = callBack;
    }

    @Override
    public void goLogin(int loginType) {
        if (mCallBack != null) {
            mCallBack.goLogin(loginType);
        }
    }

    @Override
    public void onClick(View v) {
        shareClose();
    }

    @Override
    public void onRecyclerViewClick(View v, View v1, int position) {
        // Only the item root with id rl_share_popup reacts, and its tag must hold the ShareBean;
        // clicks on other views are ignored.
        if (v.getId() == R.id.rl_share_popup) {
            ShareBean bean = (ShareBean) v.getTag();
            Dialog dialog = null;
            switch (bean.type) {
                // Interest and delete both call onUnInterest and reupload calls onReupload, each
                // with mContent.position, then return at once: no dialog is shown and the panel
                // stays open.
                case ShareUtils.TYPE_SHARE_INTEREST:
                    if (mCallBack != null) {
                        mCallBack.onUnInterest(mContent.position);
                    }
                    return;
                case ShareUtils.TYPE_SHARE_DELETE:
                    if (mCallBack != null) {
                        mCallBack.onUnInterest(mContent.position);
                    }
                    return;
                case ShareUtils.TYPE_SHARE_REUPLOAD:
                    if (mCallBack != null) {
                        mCallBack.onReupload(mContent.position);
                    }
                    return;
                case ShareUtils.TYPE_SHARE_BLOCK:
                    // A logged-out user gets goLogin with type 2, the feed fragment is opened with
                    // the current top fragment, and the block state is left as it was.
                    if (!AccountManager.isLogin()) {
                        if (mCallBack != null) {
                            mCallBack.goLogin(2);
                        }
                        PageNavigator.openFeedFragment((Activity)KLMApplication.getMainActivity() , FragmentStackManager.getInstance().peekTopFragment());
                        return;
                    }
                    boolean isBlock = bean.content.isBlock;
                    Intent blockStateIntent = new Intent("broadcast_action_block_state");
                    // Unblocking needs no confirmation: the flag flips at once, the request goes
                    // out and the new state is broadcast with the user id. Blocking waits for the
                    // confirm dialog, whose listener receives the bean and the intent that has not
                    // been sent yet.
                    if (isBlock) {
                        bean.content.isBlock = false;
                        unblock(mContent.userId);
                        blockStateIntent.putExtra("broadcast_extras_key_is_block", bean.content.isBlock);
                        blockStateIntent.putExtra("broadcast_extras_key_user_id", bean.content.userId);
                        KLMApplication.getMainActivity().sendBroadcast(blockStateIntent);
                    } else {
                        dialog = CommonUtils.showReportDialog(KLMApplication.getMainActivity(), "确定要拉黑吗？", "取消", "确定",
                                2, new BlockUserDialogListener(this, bean, blockStateIntent));
                    }
                    break;
                case ShareUtils.TYPE_SHARE_USER_REPORT:
                    // Falls through to default and break, so the dialog built here is shown below.
                    dialog = new UserReportDialog(KLMApplication.getMainActivity(), R.style.Theme_Design_BottomSheetDialog);
                    ((UserReportDialog) dialog).setUserId(mContent.userId);
                default:
                    break;
            }
            // Only the block confirmation and the user report set a dialog; every other type, the
            // share channels included, ends here without one.
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * 关闭分享窗口
     */
    @Override
    public void shareClose() {
        // Needs showPopup to have run, since hideAnimation and shareRootView are set there; the
        // listener is attached before the hide animation is started.
        hideAnimation.setAnimationListener(new SharePopupAnimationListener(this));
        shareRootView.clearAnimation();
        shareRootView.setAnimation(hideAnimation);
        shareRootView.setVisibility(View.GONE);
        // The window is dismissed here only when a VerticalVideoFragment is on top; in any other
        // case this method only hides the panel.
        if(FragmentStackManager.getInstance().peekTopFragment() instanceof VerticalVideoFragment ){
            this.dismiss();
        }
    }

    /**
     * Item actions pass mContent.position; goLogin passes the login type, which is 2 for the block
     * item.
     */
    public interface SharePopupWindowCallBack {
        void onDismiss();

        void onUnInterest(int position);

        /**
         * 重新上传 
         */
        void onReupload(int position);

        void goLogin(int loginType);

    }
}
