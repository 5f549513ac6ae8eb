// Stand-in for Tencent TUIKit's SessionPanel (com.tencent.qcloud.uikit.business.session.view), the customised TUIKit fork the app was built with; no registry serves it.
// A real list view of the conversations kept by the IM stand-in; a tap hands the session to the click listener.
package com.tencent.qcloud.uikit.business.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

import java.util.ArrayList;
import java.util.List;

public class SessionPanel extends LinearLayout {
    private SessionClickListener sessionClick;
    private List<SessionInfo> sessions = new ArrayList<>();

    public SessionPanel(Context context) {
        this(context, null);
    }

    public SessionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSessionClick(SessionClickListener listener) {
        this.sessionClick = listener;
    }

    public void reloadSession() {
        sessions = SessionManager.getInstance().loadSessions();
        removeAllViews();
        for (final SessionInfo info : sessions) {
            TextView row = new TextView(getContext());
            row.setText(info.getTitle() + "\n" + info.getLastMessage());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sessionClick != null) {
                        sessionClick.onSessionClick(info);
                    }
                }
            });
            addView(row);
        }
    }

    public boolean hasConversition() {
        return !sessions.isEmpty();
    }

    /** Clears the shown list when the account logs out. */
    public void logout() {
        sessions = new ArrayList<>();
        removeAllViews();
    }
}
