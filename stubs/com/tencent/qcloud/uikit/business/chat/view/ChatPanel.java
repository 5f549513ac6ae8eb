// Stand-in for Tencent TUIKit's ChatPanel (com.tencent.qcloud.uikit.business.chat.view), the customised TUIKit fork the app was built with; no registry serves it.
// A real chat view: it lists the messages of one conversation kept by the IM stand-in and sends what is typed into its input group.
package com.tencent.qcloud.uikit.business.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupChatPanel;

public abstract class ChatPanel extends LinearLayout {
    public final ChatBottomInputGroup mInputGroup;
    private final LinearLayout messageList;
    private final ScrollView scroller;
    protected GroupChatPanel.OnGroupInfoGeted callBack;
    protected TIMConversation conversation;

    protected ChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        scroller.addView(messageList);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mInputGroup = new ChatBottomInputGroup(context, this);
        addView(mInputGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract TIMConversationType conversationType();

    public void setCallBack(GroupChatPanel.OnGroupInfoGeted callBack) {
        this.callBack = callBack;
    }

    public void initDefault() {
        messageList.removeAllViews();
    }

    public void setBaseChatId(String chatId) {
        conversation = TIMManager.getInstance().getConversation(conversationType(), chatId);
        messageList.removeAllViews();
        for (TIMMessage message : conversation.getMessages()) {
            showMessage(message);
        }
        if (callBack != null) {
            String name = TUIKit.userNames.get(chatId);
            callBack.onTitle(name != null ? name : chatId);
        }
    }

    void send(String text) {
        if (conversation == null || text.length() == 0) {
            return;
        }
        conversation.sendMessage(text, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage message) {
                showMessage(message);
                mInputGroup.clear();
            }
        });
    }

    private void showMessage(final TIMMessage message) {
        TextView row = new TextView(getContext());
        String name = TUIKit.userNames.get(message.getSender());
        row.setText((name != null ? name : message.getSender()) + ": " + message.getText());
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onHeadClick(message.getSender(), 0);
                }
            }
        });
        row.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callBack != null) {
                    callBack.onHeadLongClick(message.getSender());
                }
                return true;
            }
        });
        messageList.addView(row);
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
