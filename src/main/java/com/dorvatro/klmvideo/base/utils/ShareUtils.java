/*
 * Singleton that turns a share-sheet action index into a share through ShareSDK or into an in-app
 * action such as report, follow, collect, copy link, opening the official Weibo profile or a
 * mini-program prefetch. shareToChannel stores the content in a shared field and appends the
 * logged-in user's uid to its URL. It then rewrites the title and URL for the chosen channel and
 * share type, and calls a private helper that reads that same field. The channel helpers register
 * this instance as the ShareSDK action listener, so results come back through onComplete, onError
 * and onCancel. Every action not flagged as custom handling (report, follow, collect) is also
 * reported as a share click.
 */
package com.dorvatro.klmvideo.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.listener.ShareWindowListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.DanmakuGuideFragment;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.LoadingManager;
import com.dorvatro.klmvideo.widget.ReportDialog;

import java.util.HashMap;

/**
 * 分享管理器
 */

public class ShareUtils implements PlatformActionListener {

    /**
     * Lazy holder: the JVM creates the single instance the first time getInstance touches this
     * class, and class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ShareUtils instance = new ShareUtils();
    }

    public static ShareUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Content of the share in progress. Each shareToChannel call replaces it, and the helpers and
     * SDK callbacks read it, so a later call changes what an earlier share's callback sees.
     */
    private ShareBean.Content mContent;
    Video video;
    private ShareUtilCallBack mCallBack;
    String defaultTitle = "";
    String defaultUrl = "";
    private ReportDialog reportDialog;

    /**
     * Action indexes passed to shareToChannel. Indexes without a case in its switch (10, 11, 12,
     * 13, 14, 16) only store the channel preference, append the uid and report a share click with
     * the default WECHAT channel.
     */
    public static final int TYPE_SHARE_WECHAT = 0;              //微信分享
    public static final int TYPE_SHARE_WECHATMOMENTS = 1;       //朋友圈分享
    public static final int TYPE_SHARE_WEIBO = 2;               //微博分享
    public static final int TYPE_SHARE_QQ = 3;                  //qq分享
    public static final int TYPE_SHARE_QQZONE = 4;              //qq空间
    public static final int TYPE_SHARE_DING = 5;                //钉钉分享
    public static final int TYPE_SHARE_COPYURL = 6;             //复制链接
    public static final int TYPE_SHARE_REPORT = 7;              //举报
    public static final int TYPE_SHARE_FOLLOW = 8;              //关注
    public static final int TYPE_SHARE_COLLECT = 9;             //收藏
    public static final int TYPE_SHARE_INTEREST = 10;
    public static final int TYPE_SHARE_DELETE = 11;             //删除
    public static final int TYPE_SHARE_REUPLOAD = 12;           //重新上传
    public static final int TYPE_SHARE_BLOCK = 13;             //拉黑
    public static final int TYPE_SHARE_USER_REPORT = 14;           //举报
    public static final int TYPE_SHARE_MINIPROGRAM = 15;           //小程序
    public static final int TYPE_SHARE_WECHAT_MP = 16;
    public static final int TYPE_SHARE_WEIBO_MP = 17;            //打开官方微博主页

    public interface ShareUtilCallBack{
        void onShareBtnClick(int index);

    }

    /**
     * Same as shareToChannel with no image view and no listener.
     */
    public void share(int index, ShareBean.Content content){
        shareToChannel(index,content,null,null);
    }

    /**
     * 按渠道分享内容，或处理举报、关注、收藏等操作
     */
    public void shareToChannel(int index, ShareBean.Content content, ImageView img, final ShareWindowListener listener){
        // Remembers the last chosen channel in preferences. Follow, report and copy-link are left
        // out, so they never become the remembered channel.
        if (index != TYPE_SHARE_FOLLOW && index != TYPE_SHARE_REPORT && index != TYPE_SHARE_COPYURL) {
            SPUtils.getInstance().put("sp_key_share_channel", index);
        }
        // Set only by report, follow and collect, so the share-click analytics block after the
        // switch is skipped for them.
        boolean isCustomTreat = false ; // 是否特殊处理掉了，不要做其他处理
        this.mContent = content;
        // The uid is appended to the caller's content object in place, and the title and URL edits
        // below also change that object. Every case except WEIBO_MP, MINIPROGRAM and unmatched
        // indexes reads mContent, so content must be non-null for them.
        if (mContent != null) {
            appendUidToShareUrl();
        }
        // Stays WECHAT for the WeChat friend case and for every case that does not assign its own
        // channel (WEIBO_MP, MINIPROGRAM, unmatched indexes).
        KlmEventManager.ShareChannel shareChannel = KlmEventManager.ShareChannel.WECHAT;
        switch (index){
            case TYPE_SHARE_WECHATMOMENTS:
                shareChannel = KlmEventManager.ShareChannel.WECHATMOMENTS;
                // Share type 2 wraps the name in a sentence, e.g. title "X" becomes
                // "分享了【X】的示例视频主页，快来看看Ta的精彩视频吧". The same wrapping is repeated for WeChat, QQ,
                // QZone and DingTalk.
                if (this.mContent.shareType == 2) {
                    mContent.title = "分享了【"+ mContent.title + "】的示例视频主页，快来看看Ta的精彩视频吧";
                }
                shareToWechatMoments();    //分享到微信朋友圈
                // Content flagged isNoCount is shared but does not count toward the share task.
                if (!mContent.isNoCount) {
                     TaskUtils.recordShareTask();
                }
                break;
            case TYPE_SHARE_WECHAT:
                if (this.mContent.shareType == 2) {
                    mContent.title = "分享了【"+ mContent.title + "】的示例视频主页，快来看看Ta的精彩视频吧";
                }
                shareToWechat();    //分享到微信好友
                if (!mContent.isNoCount) {
                    TaskUtils.recordShareTask();
                }
                break;
            case TYPE_SHARE_WEIBO:
                shareChannel = KlmEventManager.ShareChannel.WEIBO;
                // shareToWeibo sends title + shareUrl as one text, so these edits put the link
                // between two phrases. E.g. type 1 with title "Cat" and URL "u" gives "Cat
                // 播放：u（上@示例视频 看更多精彩视频）". Share types outside 1 to 5 keep both unchanged.
                if (this.mContent.shareType == 2) {
                    mContent.title = "示例视频优质媒体：" + mContent.title + ", 点此进入：";
                    mContent.shareUrl = mContent.shareUrl + "（分享来自@示例视频）。";
                } else if (this.mContent.shareType == 1) {
                    mContent.title = mContent.title + " 播放：";
                    mContent.shareUrl = mContent.shareUrl + "（上@示例视频 看更多精彩视频）";
                } else if (mContent.shareType == 3) {
                    mContent.title = "【" + mContent.title + "】点此进入：";
                    mContent.shareUrl = mContent.shareUrl + "（分享来自@示例视频）。";
                } else if (mContent.shareType == 4) {
                    mContent.title = mContent.title + " 播放：";
                    mContent.shareUrl = mContent.shareUrl + "（上@示例视频 看更多精彩问答）";
                } else if (mContent.shareType == 5) {
                    mContent.title = mContent.title + " 播放：";
                    mContent.shareUrl = mContent.shareUrl + "（上@示例视频 看更多精彩话题）";
                }
                shareToWeibo();    //分享到微博
                if (!mContent.isNoCount) {
                    TaskUtils.recordShareTask();
                }
                break;
            case TYPE_SHARE_WEIBO_MP:   //打开官方微博主页
                // Opens a fixed profile and ignores the content, but it is still reported below as
                // a share click on the default channel.
                openWeiboProfile("1000000001");
                break;
            case TYPE_SHARE_QQ:
                shareChannel = KlmEventManager.ShareChannel.QQ;
                if (this.mContent.shareType == 2) {
                    mContent.title = "分享了【"+ mContent.title + "】的示例视频主页，快来看看Ta的精彩视频吧";
                }
                shareToQQ();       //分享到qq好友
                if (!mContent.isNoCount) {
                    TaskUtils.recordShareTask();
                }
                break;
            case TYPE_SHARE_QQZONE:
                shareChannel = KlmEventManager.ShareChannel.QQZONE;
                if (this.mContent.shareType == 2) {
                    mContent.title = "分享了【"+ mContent.title + "】的示例视频主页，快来看看Ta的精彩视频吧";
                }
                shareToQZone();    //分享到qq空间
                if (!mContent.isNoCount) {
                    TaskUtils.recordShareTask();
                }
                break;
            case TYPE_SHARE_DING:
                shareChannel = KlmEventManager.ShareChannel.DING;
                if (this.mContent.shareType == 2) {
                    mContent.title = "分享了【"+ mContent.title + "】的示例视频主页，快来看看Ta的精彩视频吧";
                }
                shareToDingding();   //分享到钉钉
                if (!mContent.isNoCount) {
                    TaskUtils.recordShareTask();
                }
                break;
            case TYPE_SHARE_COPYURL:
                shareChannel = KlmEventManager.ShareChannel.COPYURL;
                copyUrlToClipboard();
                break;
            case TYPE_SHARE_REPORT: //举报
                // The report dialog gets the content converted to a Video and the current top
                // fragment. No share happens and no share click is reported.
                isCustomTreat = true;
                Video video = CommonUtils.contentToVideo(mContent);
                reportDialog = new ReportDialog(KLMApplication.getMainActivity(),R.style.Theme_Design_BottomSheetDialog, video, FragmentStackManager.getInstance().peekTopFragment(),-1);
                reportDialog.show();
                break;
            case TYPE_SHARE_FOLLOW: //关注
                // The follow click is tracked before the network and login checks. isShowFollow
                // takes priority; if only isShowCollect is set, this index acts as collect, and
                // with neither set nothing else happens.
                KlmEventManager.trackUserFollowClick(CommonUtils.contentToVideo(mContent).getUser());
                isCustomTreat = true;
                if (this.mContent.isShowFollow) {
                    handleFollow(this.mContent.isFollow, listener);
                } else if (this.mContent.isShowCollect) {
                    handleCollect(this.mContent.isCollect, listener);
                }
                break;
            case TYPE_SHARE_COLLECT:    //收藏
                isCustomTreat = true;
                if (this.mContent.isShowCollect) {
                    // The button type mirrors the current state: already collected means the tap
                    // is a cancel.
                    KlmEventManager.ButtonType buttonType =
                            this.mContent.isCollect ? KlmEventManager.ButtonType.CONTINUEPAGE_CANCEL_COLLECT_BTN :
                                    KlmEventManager.ButtonType.CONTINUEPAGE_COLLECT_BTN;
                    KlmEventManager.trackButtonClick(this.mContent.id, this.mContent.title, this.mContent.eventIndex, this.mContent.eventPageNo, null, buttonType);
                    handleCollect(this.mContent.isCollect, listener);
                }
                break;
            case TYPE_SHARE_MINIPROGRAM:   //小程序
                // The mini-program jump continues in WechatShareCallback once the lottery info has
                // loaded.
                prefetchMiniProgram();
                break;
        }
        if (!isCustomTreat && this.mContent != null && mContent != null) {
            // Reached by channel shares, copy link, the Weibo profile, the mini-program and
            // unmatched indexes. Video shares (type 1) also report a search "forward" click.
            KlmEventManager.trackShareClick(this.mContent.id,
                    shareChannel,
                    toEventShareType(this.mContent),
                    this.mContent.eventIndex,this.mContent.eventPageNo);
            if (mContent.shareType == 1){
                // 上报“分享”事件
                Video searchVideo = CommonUtils.contentToVideo(mContent);
                AnalyticsReporter.reportSearchClick(searchVideo, "forward");
            }
        }
    }

    /**
     * Maps the numeric share type to the analytics enum. Any value outside 1 to 5, e.g. 0, falls
     * back to VIDEO.
     */
    private KlmEventManager.ShareType toEventShareType(ShareBean.Content content) {
        switch (content.shareType) {
            case 1:
                return KlmEventManager.ShareType.VIDEO;
            case 2:
                return KlmEventManager.ShareType.MEDIA;
            case 3:
                return KlmEventManager.ShareType.LINK;
            case 4: // 问答分享
                return KlmEventManager.ShareType.ANSWER;
            case 5:
                return KlmEventManager.ShareType.TOPIC;
            default:
                return KlmEventManager.ShareType.VIDEO;
        }
    }

    /**
     * 处理关注逻辑
     */
    private void handleFollow(boolean isFollow, final ShareWindowListener listener) {
        // Network is checked before login, so an offline user only sees a toast. The current
        // follow state picks the call: already followed means unfollow. Topics use the content id
        // and title, users use userId and userName, and each call gets a callback bound to this
        // instance.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
        } else if (AccountManager.isLogin()) {
            if (isFollow) {
                if (mContent.isTopic) {
                    VideoManager.getInstance().unblockUser(mContent.id, mContent.title,new UnfollowCallback(ShareUtils.this),KLMApplication.class.getName());
                }else {
                    VideoManager.getInstance().unfollowUser(mContent.userId, mContent.userName, new UnfollowCallbackSecond(ShareUtils.this),KLMApplication.class.getName());
                }
            } else {
                if (mContent.isTopic) {
                    VideoManager.getInstance().followTopic(mContent.id, mContent.title, new FollowCallback(ShareUtils.this),"");
                }else {
                    VideoManager.getInstance().followUser(mContent.userId, mContent.userName, new FollowSuccessCallback(ShareUtils.this),"");
                }
            }
        } else {
            // Not logged in: playback is paused, the listener is asked to log in with code 0
            // (follow), and the feed page is opened.
            VideoView.pauseVideoView();
            listener.goLogin(0);
            PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), null);
        }
    }

    /**
     * 处理收藏逻辑
     */
    private void handleCollect(boolean isCollect, final ShareWindowListener listener) {
        // Branches on mContent.isCollect rather than the parameter; both callers pass that same
        // field. The top fragment's class name is passed as the source, so a fragment must be on
        // the stack here. When not logged in, the listener gets code 1 (collect) instead of 0.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
        } else if (AccountManager.isLogin()) {
            if (mContent.isCollect) {
                VideoManager.getInstance().uncollectVideo(KLMApplication.getInstance(), CommonUtils.contentToVideo(mContent), new CancelCollectCallback(ShareUtils.this),
                        FragmentStackManager.getInstance().peekTopFragment().getClass().getName());
            } else {
                VideoManager.getInstance().collectVideo(KLMApplication.getInstance(), CommonUtils.contentToVideo(mContent), new CollectCallback(ShareUtils.this),
                        FragmentStackManager.getInstance().peekTopFragment().getClass().getName());
            }
        } else {
            VideoView.pauseVideoView();
            listener.goLogin(1);
            PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), null);
        }
    }

    public void setCallBack(ShareUtilCallBack callBack){
        this.mCallBack = callBack;
    }

    private void copyUrlToClipboard() {
        // Copies the URL after the uid was appended. Copy link applies no channel text edits.
        ClipboardManager cm = (ClipboardManager) KLMApplication.getMainActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(mContent.shareUrl);
        ToastUtils.showResToast(R.string.copy_url_success);
    }

    private void shareToWechat(){
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Without a usable WeChat client the share is skipped after a toast. The caller still
        // continues with its task and analytics steps.
        if (!wechat.isClientValid()){
            ToastUtils.showResToast(R.string.ssdk_wechat_client_inavailable);
            return;
        } else {
            Platform.ShareParams mParams = new Platform.ShareParams();
            // setShareTypeParams runs before addWechatMiniProgramInfo, so for share types 1 and 2
            // on a supported WeChat the mini-program share type 11 replaces any type set here.
            CommonUtils.setShareTypeParams(mContent, mParams);
            // 尝试添加微信小程序参数
            addWechatMiniProgramInfo(mParams);
            mParams.setText(mContent.sharetitle);
            mParams.setTitle(mContent.title);
            mParams.setImageUrl(mContent.url);
            mParams.setUrl(mContent.shareUrl);

            // Registering this instance routes the result to onComplete, onError or onCancel.
            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
            weChat.setPlatformActionListener(this);
            weChat.share(mParams);
        }
    }

    private void shareToWechatMoments() {
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!wechatMoments.isClientValid()){
            ToastUtils.showResToast(R.string.ssdk_wechat_client_inavailable);
            return;
        } else {
            Platform.ShareParams mParams = new Platform.ShareParams();
            // Same as the WeChat friend share but without mini-program info, so Moments always
            // gets the type set by setShareTypeParams.
            CommonUtils.setShareTypeParams(mContent, mParams);
            //设置分享标题(带有链接)
            mParams.setText(mContent.sharetitle);
            //设置标题(不带有链接)
            mParams.setTitle(mContent.title);
            mParams.setImageUrl(mContent.url);
            mParams.setUrl(mContent.shareUrl);

            Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
            moments.setPlatformActionListener(this);
            moments.share(mParams);
        }
    }

    private void shareToQQ(){
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()){
            ToastUtils.showResToast(R.string.ssdk_qq_client_inavailable);
            return;
        } else {
            Platform.ShareParams mParams = new Platform.ShareParams();
            // QQ takes the link through setTitleUrl rather than setUrl.
            mParams.setTitle(mContent.title);
            mParams.setText(mContent.sharetitle);
            CommonUtils.setShareTypeParams(mContent, mParams);
            mParams.setTitleUrl(mContent.shareUrl);
            mParams.setImageUrl(mContent.url);
            Platform QQ = ShareSDK.getPlatform(cn.sharesdk.tencent.qq.QQ.NAME);
            QQ.setPlatformActionListener(this);
            QQ.share(mParams);
        }
    }

    private void shareToQZone(){
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        if (!qzone.isClientValid()){
            ToastUtils.showResToast(R.string.ssdk_qq_client_inavailable);
            return;
        } else {
            Platform.ShareParams mParams = new Platform.ShareParams();
            mParams.setText(mContent.sharetitle);
            CommonUtils.setShareTypeParams(mContent, mParams);
            mParams.setTitle(mContent.title);
            mParams.setTitleUrl(mContent.shareUrl);
            mParams.setImageUrl(mContent.url);

            // QZone also gets the title as comment and the share URL as site URL, on top of the
            // QQ-style fields.
            mParams.setComment(mContent.title);
            mParams.setSiteUrl(mContent.shareUrl);

            Platform QZone = ShareSDK.getPlatform(cn.sharesdk.tencent.qzone.QZone.NAME);
            QZone.setPlatformActionListener(this);
            QZone.share(mParams);
        }
    }

    private void shareToWeibo(){
        // Unlike the other helpers, a missing Weibo client does not stop the share. Instead the
        // params also get the image URL as their url, set before setShareTypeParams runs.
        if (mContent != null ) {
            Platform.ShareParams mParams = new Platform.ShareParams();

            mParams.setText(mContent.title + mContent.shareUrl);

            /*设置分享图像*/
            mParams.setImageUrl(mContent.url);
            /*检测微博客户端是否安装*/
            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            if (!weibo.isClientValid()) {
                mParams.setUrl(mContent.url);
            }
            CommonUtils.setShareTypeParams(mContent, mParams);

            Platform WEIBO = ShareSDK.getPlatform(SinaWeibo.NAME);
            WEIBO.setPlatformActionListener(this);
            WEIBO.share(mParams);
        }
    }

    private void shareToDingding(){
        // The DingTalk share always uses the web-page share type and does not call
        // setShareTypeParams.
        if (!ShareSDK.getPlatform(Dingding.NAME).isClientValid()){
            ToastUtils.showToast("请检查是否安装钉钉客户端或者客户端版本过低！");
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(mContent.title);
        shareParams.setUrl(mContent.shareUrl);
        shareParams.setText(mContent.sharetitle);
        shareParams.setImageUrl(mContent.url);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform dd = ShareSDK.getPlatform(Dingding.NAME);
        dd.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        dd.share(shareParams);
    }

    /**
     * 打开微博个人主页，未安装微博客户端时用网页打开
     */
    private void openWeiboProfile(String uid) {
        // With a usable Weibo client and a non-empty uid, an explicit component intent opens the
        // profile page inside the Weibo app. NEW_TASK is added so the start does not depend on the
        // caller's task. An empty uid does nothing. Without the client, a fixed web profile page
        // opens instead.
        if (ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
            if (!TextUtils.isEmpty(uid)) {
                // 优先尝试使用微博原生跳转协议打开微博个人主页
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName("com.sina.weibo",
                        "com.sina.weibo.page.ProfileInfoActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                intent.putExtra("uid", uid);
                KLMApplication.getMainActivity().startActivity(intent);
            }
        } else {
            // 打开网页进入微博个人主页
            String weiboUrl = "https://weibo.com/u/1000000001";
            PageNavigator.openWebPageSimple(KLMApplication.getMainActivity(), weiboUrl, null);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Logged at error level. The reward toast shows only when the one-share or ten-share task
        // is complete, the top fragment is not DanmakuGuideFragment and the current content counts
        // toward tasks.
        Logger.error("ShareSDK","onComplete ----> " +
                " 分享成功");
        if (TaskUtils.isOneShareTaskCompleted() || TaskUtils.isTenShareTaskCompleted()) {
            if (FragmentStackManager.getInstance().peekTopFragment() instanceof DanmakuGuideFragment) {
                return;
            } else if (mContent.isNoCount){
                return;
            }
            ToastUtils.showToast("分享成功，去“我的”领取奖励吧!");
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Failure and cancel both close a loading indicator if one is showing; neither shows a
        // message to the user.
        if (LoadingManager.isShowing()) {
            LoadingManager.dismiss();
        }
        Logger.error("ShareSDK","onError ----> " + " 分享失败" + throwable.getStackTrace().toString());
        Logger.error("ShareSDK","onError ----> " + " 分享失败" + throwable.getMessage());
        throwable.getMessage();
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (LoadingManager.isShowing()) {
            LoadingManager.dismiss();
        }
        Logger.error("ShareSDK","onCancel ----> " + " 分享取消");
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    private final String miniProgramHomePath = "page/index/index";

    /**
     * 适配微信跳转到微信小程序
     *
     * 未安装微信或微信版本号不高于 520，则不会附加小程序参数
     */
    private void addWechatMiniProgramInfo(Platform.ShareParams params) {
        // Only a WeChat build newer than 520 gets mini-program data. Video shares (type 1) point
        // to the video page with the content id and use share type 11. Media shares (type 2) are
        // overridden to the user page with share type 11. Every other type keeps its share type
        // and points to the index page. E.g. type 1 with id 42 gives
        // "pages/video/video?videoId=42".
        if (!isWechatVersionSupported()) {
            return;
        }
        String miniProgramPath;
        if (mContent.shareType == 1) {
            miniProgramPath =  "pages/video/video?videoId=" + mContent.id;
            params.setShareType(11); // 微信小程序分享
        } else {
            miniProgramPath = "pages/index/index";
        }
        if (mContent.shareType == 2) {
            params.setShareType(11);
            miniProgramPath =  "pages/user/user?userId=" + mContent.id;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("path", miniProgramPath);
        // The path is stored as WeChat platform dev info through setPlatformDevInfo rather than on
        // these params, so it is applied at the SDK level rather than only to this call.
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
    }

    /**
     * 判断微信是否安装，版本是否支持
     */
    private boolean isWechatVersionSupported() {
        // Any exception while reading the package info counts as unsupported. Version code 520
        // itself is unsupported; 521 is the lowest that passes.
        try {
            AppUtils.AppInfo app = AppUtils.getAppInfo("com.tencent.mm");
            if (app == null) { // 微信未安装
                return false;
            }
            if (app.getVersionCode() > 520) { // 微信版本号高于 520
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 打开微信小程序，可设置启动页
     *
     * @param miniProgramUsername 小程序ID
     * @param miniProgramPage 微信小程序的启动页面，例如 page/home/home_index/home_index
     */
    public void shareToWechatMiniProgram(String miniProgramUsername, String miniProgramPage) {
        // An empty mini-program id returns silently. A missing WeChat client shows a toast. An
        // empty page falls back to the home index page.
        if (TextUtils.isEmpty(miniProgramUsername)) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (!platform.isClientValid()){
            ToastUtils.showResToast(R.string.ssdk_wechat_client_inavailable);
            return;
        } else {
            if (TextUtils.isEmpty(miniProgramPage)) {
                miniProgramPage = "page/home/home_index/home_index";
            }
            Platform.ShareParams miniProgramParams = new Platform.ShareParams();
            miniProgramParams.setWxUserName(miniProgramUsername);
            miniProgramParams.setWxPath(miniProgramPage);
            miniProgramParams.setShareType(12); // 打开微信小程序
            platform.share(miniProgramParams);
        }
    }

    /**
     * 预加载后由回调继续处理小程序跳转
     */
    private void prefetchMiniProgram() {
        // The lottery info is loaded first, and WechatShareCallback, bound to this instance,
        // continues the mini-program handling.
        PrestrainManager.loadLotteryInfo(new WechatShareCallback(ShareUtils.this));
    }

    /**
     * 登录后在分享链接后附加当前用户的 uid
     */
    private void appendUidToShareUrl() {
        String shareUrl = this.mContent.shareUrl;
        // Only a logged-in user with a non-empty id changes the URL. The separator depends on an
        // existing query. E.g. "a/v?id=1" for user 7 becomes "a/v?id=1&uid=7", and "a/v" becomes
        // "a/v?uid=7".
        if (AccountManager.isLogin() && !TextUtils.isEmpty(AccountManager.getUserId())) {
            shareUrl += (shareUrl.contains("?") ? "&" : "?") + "uid=" + AccountManager.getUserId();
        }
        // Written back even when unchanged, because later steps read mContent.shareUrl rather than
        // this local.
        this.mContent.shareUrl = shareUrl;
    }

}
