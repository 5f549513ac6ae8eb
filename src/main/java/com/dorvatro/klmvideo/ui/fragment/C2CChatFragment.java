/*
 * Shows a one-to-one chat screen for a single chat id, with the other user's name as its title and
 * a More button that opens a share popup for that user. The caller supplies the id and name
 * through setChatArguments before the view is created. If the id is empty, onViewCreated backs
 * straight out; otherwise it wires the views, requests the user's profile and asks for storage
 * permission. A broadcast receiver for block-state changes is registered when the content view is
 * built and removed in onDestroy.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.request.UserInfoRequest3;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;
import com.tencent.qcloud.uikit.common.component.video.util.CheckPermission;

public class C2CChatFragment extends KLMBaseFragment implements View.OnClickListener {
    String chatId;
    String userName;
    TextView titleView;
    View more;
    /**
     * No method shown in this class assigns it, so showShareDialog treats null as not yet loaded.
     */
    User user;
    /**
     * Registered in createContentView and unregistered in onDestroy; the receiver holds a
     * reference to this fragment.
     */
    private BroadcastReceiver mReceiver = new BlockStateReceiver(this);

    private void initData() {
        IBeanLoader loader = new BeanLoaderFactory(activity);
        loader.setCallback(new PersonalInfoLoadCallback(this));
        // The request is keyed by chatId, so initData must only run after onViewCreated has
        // checked that the id is non-empty.
        loader.loadHttp(new UserInfoRequest3(chatId));
    }

    private void initView() {
        rootView.findViewById(R.id.c2c_chat_back).setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.c2c_chat_title);
        titleView.setText(userName);
        more = rootView.findViewById(R.id.c2c_chat_more);
        more.setOnClickListener(this);
        C2CChatPanel panel = (C2CChatPanel) rootView.findViewById(R.id.c2c_chat_panel);
        panel.setCallBack(new GroupInfoCallback(this));
        // The panel gets its callback and default setup before the chat id is bound to it, in that
        // order.
        panel.initDefault();
        panel.setBaseChatId(chatId);
    }

    private void showShareDialog() {
        // Until a user is present, tapping More does nothing rather than building a popup from
        // empty fields.
        if (user == null) {
            return;
        }
        ShareBean.Content content = new ShareBean.Content();
        content.id = user.id;
        content.userId = user.id;
        content.title = user.nickName;
        content.userName = user.nickName;
        content.sharetitle = user.shareTitle;
        content.url = user.photo;
        content.shareUrl = user.shareUrl;
        content.shareType = 2;
        content.eventIndex = 0;
        content.eventPageNo = 0;
        content.isShowBlock = true;
        // Passes the current block flag so the popup can show the block option in its present
        // state.
        content.isBlock = user.isBlock;
        content.isShowUserReport = true;
        SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, content);
        sharePopupWindow.showPopup();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with exactly this action string reach BlockStateReceiver.
        filter.addAction("broadcast_action_block_state");
        activity.registerReceiver(mReceiver, filter);
        return inflater.inflate(R.layout.c2c_chat_fragment, container, false);
    }

    public C2CChatFragment setChatArguments(String chatId, String userName) {
        this.chatId = chatId;
        this.userName = userName;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The throttle key is the class's simple name, so rapid taps on back and More count
        // against the same key.
        if (!CommonUtils.isRepeatClick(this.getClass().getSimpleName())) {
            switch (v.getId()) {
                case R.id.c2c_chat_back:
                    handleBackPress();
                    break;
                case R.id.c2c_chat_more:
                    showShareDialog();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(mReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard on pause so it does not stay open over whatever screen comes
        // next.
        KeyboardUtils.hideSoftInput(activity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers both null and "" ids: the fragment closes itself and skips view wiring, the
        // profile request and the permission check.
        if (TextUtils.isEmpty(chatId)) {
            handleBackPress();
            return;
        }
        initView();
        initData();
        CheckPermission.checkPermission(this, this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10);
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(activity);
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

}
