/*
 * A placeholder view that reserves the status bar's height when ImmersiveHelper reports immersive
 * support. Otherwise it measures like a plain View. The height is looked up once and cached in a
 * static field that all instances share.
 */
package com.qihoo.answer.sdk.lightsky.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo.answer.sdk.utils.DensityUtils;

/**
 * @description 沉浸式状态栏占位View
 */
public class ImmersiveView extends View {
    /**
     * 状态栏高度
     */
    private static int statusBarHeight = -1;
    private Context context;

    public ImmersiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmersiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    private int getStatusBarHeight() {
        // A value of -1 means the cache is not filled yet, so the helper is queried only on the
        // first call in the process.
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        statusBarHeight = ImmersiveHelper.getStatusBarHeight(context);
        // A negative result from the helper falls back to 25dp converted to pixels.
        if (statusBarHeight < 0) {
            statusBarHeight = DensityUtils.dip2px(25.0F);
        }
        return statusBarHeight;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ImmersiveHelper.isImmersiveSupported()) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getStatusBarHeight());
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
