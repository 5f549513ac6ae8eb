/*
 * Dispatches messages sent from web page script to the web view fragment. Each message is parsed
 * from JSON, and its type picks one action: open a detail, profile, article or tribe page, start
 * login, or fill the owner's shared jsBridgeBean with share fields and open the share dialog.
 * Other types load invite or wallet data, claim a reward, or trigger a numbered share. Several
 * branches read prestrained invite or lottery data held by PrestrainManager.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.webview.jsbridge.BridgeHandler;
import com.dorvatro.klmvideo.base.webview.jsbridge.CallBackFunction;
import com.dorvatro.klmvideo.resultbean.KLMJSBridgeBean;
import com.dorvatro.klmvideo.resultbean.LotteryStartResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

class JsBridgeHandler implements BridgeHandler {
    final WebViewFragment owner;

    JsBridgeHandler(WebViewFragment owner) {
        this.owner = owner;
    }

    public void handler(String data, CallBackFunction function) {
        Logger.error("robin");
        // A null parse result or an empty type makes the call do nothing. No reply is sent through
        // the callback function on any path.
        KLMJSBridgeBean bean = JSON.parseObject(data, KLMJSBridgeBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.type)) {
            Logger.debug("robin", "JSBridge type : " + bean.type + "  vid : " + bean.vid + "  uid : " + bean.uid + "   url : " + bean.url);
            // Types are matched by exact, case-sensitive comparison; an unknown type falls through
            // every branch and is ignored.
            if ("play".equals(bean.type)) {
                Intent intent = new Intent();
                intent.putExtra("vid", bean.vid);
                // Whether a special id is present decides the from value. With an sid, it is added
                // and from is 7; without one, from is 12.
                if (TextUtils.isEmpty(bean.sid)) {
                    intent.putExtra("auto_detail_fragment_bundle_key_from", 12);
                } else {
                    intent.putExtra("auto_detail_fragment_bundle_special_id", bean.sid);
                    intent.putExtra("auto_detail_fragment_bundle_key_from", 7);
                }
                PageNavigator.openDetailFromIntent(intent, owner);
            } else if ("podcast".equals(bean.type)) {
                Intent intent = new Intent();
                intent.putExtra("uid", bean.uid);
                PageNavigator.openUserProfileFromIntent((MainActivity) ((KLMBaseFragment) owner).getActivity(), intent, owner);
            } else if ("login".equals(bean.type)) {
                // Login hides the keyboard and posts a runnable on the root view with a 500 ms
                // delay. The type and url are copied onto the owner's bean right after posting,
                // before that delay ends.
                KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                ((KLMBaseFragment) owner).rootView.postDelayed(new ActivityBindRunnable(this), 500);
                owner.jsBridgeBean.type = bean.type;
                owner.jsBridgeBean.url = bean.url;
            } else if ("share".equals(bean.type)) {
                owner.jsBridgeBean.title = bean.title;
                owner.jsBridgeBean.content = bean.content;
                owner.jsBridgeBean.img = bean.img;
                owner.jsBridgeBean.link = bean.link;
            } else if ("invite".equals(bean.type)) {
                // Without an invite user or its data, the handler returns silently and leaves the
                // bean untouched.
                if (PrestrainManager.getInviteUser() == null || PrestrainManager.getInviteUser().data == null) {
                    return;
                }
                owner.jsBridgeBean.link = PrestrainManager.getInviteUser().data.receiveUrl;
                owner.jsBridgeBean.title = PrestrainManager.getInviteUser().data.shareTitle;
                owner.jsBridgeBean.content = PrestrainManager.getInviteUser().data.shareContent;
                owner.jsBridgeBean.img = PrestrainManager.getInviteUser().data.shareIcon;
                owner.showShareDialog();
            } else if ("lotteryShare".equals(bean.type)) {
                // Missing invite data or an empty lottery url starts loadInviteToken instead of
                // sharing. The dialog opens only when all of it is present.
                if (PrestrainManager.getInviteUser() == null || PrestrainManager.getInviteUser().data == null || TextUtils.isEmpty(PrestrainManager.getInviteUser().data.inviteLotteryUrl)) {
                    owner.loadInviteToken();
                    return;
                }
                owner.jsBridgeBean.link = PrestrainManager.getInviteUser().data.inviteLotteryUrl;
                owner.jsBridgeBean.title = PrestrainManager.getInviteUser().data.shareLotteryTitle;
                owner.jsBridgeBean.content = PrestrainManager.getInviteUser().data.shareLotteryContent;
                owner.jsBridgeBean.img = PrestrainManager.getInviteUser().data.shareLotteryIcon;
                owner.showShareDialog();
            } else if ("myAward".equals(bean.type)) {
                // Without a connection, the no-network toast is shown and no wallet request is
                // made.
                if (NetworkUtils.isConnected()) {
                    owner.loadWalletInfo();
                } else {
                    ToastUtils.showResToast(R.string.none_network);
                }
            } else if ("article".equals(bean.type)) {
                // The article page opens over whatever fragment is currently on top of the stack,
                // which need not be this one.
                PageNavigator.openArticlePage(KLMApplication.getMainActivity(), FragmentStackManager.getInstance().peekTopFragment(), bean.articleId);
            } else if ("receiveTaskAwards".equals(bean.type)) {
                owner.drawInviteReward();
            } else if ("openSmallApplet".equals(bean.type)) {
                // The originalId and url are written into the cached lotteryStart data only when
                // it exists; share type 15 is triggered either way.
                LotteryStartResultBean lotteryStartResultBean = PrestrainManager.lotteryStart;
                if (!(lotteryStartResultBean == null || lotteryStartResultBean.data == null)) {
                    lotteryStartResultBean.data.originalId = bean.originalId;
                    lotteryStartResultBean.data.url = bean.url;
                }
                ShareUtils.getInstance().share(15, null);
            } else if ("forwardWechatMp".equals(bean.type)) {
                ShareUtils.getInstance().share(16, null);
            } else if ("forwardWeibo".equals(bean.type)) {
                ShareUtils.getInstance().share(17, null);
            } else if ("tribe".equals(bean.type)) {
                // The tribe page opens from the current top fragment with the tid taken from the
                // payload.
                PageNavigator.openTribeFragment(FragmentStackManager.getTopFragment(), bean.tid);
            } else if ("clanShare".equals(bean.type)) {
                owner.jsBridgeBean.title = bean.title;
                owner.jsBridgeBean.content = bean.content;
                owner.jsBridgeBean.img = bean.img;
                owner.jsBridgeBean.link = bean.link;
                owner.showShareDialog();
            }
        }
    }
}
