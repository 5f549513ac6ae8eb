// Stand-in for the Qihoo answer SDK's CommonTitleBar: a real title bar with a back button, the title and a page-load progress line; its bar row has the id common_titlebar_layout (com.qihoo.answer.sdk.lightsky.widget.CommonTitleBar), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.lightsky.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds itself in code: a bar row holding the back arrow and a weighted single-line title, over a
 * 6-pixel progress line. Back goes to the listener only when custom handling is on and a listener
 * is set; otherwise it finishes an Activity host. A progress of 100 or more hides the line.
 */
public class CommonTitleBar extends LinearLayout {
    private final LinearLayout bar;
    private final TextView back;
    private final TextView title;
    private final ProgressBar progress;
    private boolean customLeftBackClick;
    private View.OnClickListener listener;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int id = context.getResources().getIdentifier("common_titlebar_layout", "id", context.getPackageName());
        if (id != 0) {
            bar.setId(id);
        }
        back = new TextView(context);
        back.setText("\u2039");
        back.setTextSize(24);
        back.setPadding(24, 0, 24, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customLeftBackClick && listener != null) {
                    listener.onClick(v);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        bar.addView(back);
        title = new TextView(context);
        title.setTextSize(17);
        title.setSingleLine();
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
    }

    public void setCustomLeftBackClick(boolean custom) {
        this.customLeftBackClick = custom;
    }

    public void setTitleBarListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void updateProgress(int value) {
        progress.setProgress(value);
        progress.setVisibility(value >= 100 ? GONE : VISIBLE);
    }
}
