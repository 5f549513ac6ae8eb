// Stand-in for Tencent TUIKit's ChatBottomInputGroup (com.tencent.qcloud.uikit.business.chat.view), the customised TUIKit fork the app was built with; no registry serves it.
// The input row of a chat panel: a text box and a send button; doAT mentions a member.
package com.tencent.qcloud.uikit.business.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ChatBottomInputGroup extends LinearLayout {
    private final EditText input;

    ChatBottomInputGroup(Context context, final ChatPanel panel) {
        super(context);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.send(input.getText().toString().trim());
            }
        });
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Inserts "@name " at the cursor and focuses the text box. */
    public void doAT(String name) {
        String mention = "@" + name + " ";
        int at = Math.max(input.getSelectionStart(), 0);
        input.getText().insert(at, mention);
        input.requestFocus();
    }

    void clear() {
        input.setText("");
    }
}
