// Stand-in for the GDT (Tencent) ad SDK's BannerView (com.qq.e.ads.banner), which no registry serves.
// Ad service: a real view that, once loaded, shows a plain ad label for the position it was given and reports receive, exposure (when shown), click and close to the listener.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    private final String posId;
    private BannerADListener listener;
    private boolean showClose;
    private int refreshSeconds;
    private boolean loaded;
    private boolean exposed;

    /**
     * The app id is ignored and no ad is fetched in this stub, whereas the GDT SDK requests the ad
     * from its server for that app and position.
     */
    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
    }

    /**
     * The interval is stored but never read, so this stub's banner never refreshes, unlike GDT,
     * which rotates the ad at that interval.
     */
    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("广告 " + posId);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        });
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (showClose) {
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setTextColor(Color.BLACK);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(BannerView.this);
                    }
                    if (listener != null) {
                        listener.onADClosed();
                    }
                }
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        loaded = true;
        if (listener != null) {
            listener.onADReceiv();
        }
        if (isAttachedToWindow()) {
            expose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            expose();
        }
    }

    private void expose() {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposure();
        }
    }
}
