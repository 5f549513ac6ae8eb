// Stand-in for the GDT (Tencent) ad SDK's NativeExpressADView (com.qq.e.ads.nativ), which no registry serves.
// Ad service: a real view showing a plain ad label for its position; render reports success, being shown reports exposure, a tap reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final String posId;
    private final ADSize size;
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
            }
        });
    }

    /**
     * Success is reported synchronously and render never fails in this stub, whereas GDT renders
     * the ad content later and may call onRenderFail.
     */
    public void render() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("广告 " + posId);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(size.getWidth() > 0 ? size.getWidth() : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rendered = true;
        listener.onRenderSuccess(this);
        if (isAttachedToWindow()) {
            expose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered) {
            expose();
        }
    }

    private void expose() {
        if (!exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();
    }
}
