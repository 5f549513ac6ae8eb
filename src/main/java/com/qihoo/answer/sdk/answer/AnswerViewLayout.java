/*
 * Keeps a full-screen FrameLayout above the soft keyboard by reacting to global layout passes.
 * While the view is attached, a listener compares the bottom of the window's visible frame with
 * the value seen on the last adjustment. When it has changed, the view shifts up by the hidden
 * height if that height exceeds a quarter of the root view's height, and resets otherwise. The
 * listener is removed on detach so the tree observer stops calling into the view.
 */
package com.qihoo.answer.sdk.answer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.qihoo.answer.sdk.utils.DensityUtils;

public class AnswerViewLayout extends FrameLayout {

    /**
     * Read once when the view is constructed, so later rotations or display changes are not
     * reflected in the pinned height.
     */
    private int screenHeight = DensityUtils.getDisplayMetrics().heightPixels;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateLayoutForKeyboard();
        }
    };

    /**
     * Starts at 0, so the first layout pass normally runs the adjustment; after that it holds the
     * bottom used by the last adjustment.
     */
    private int lastVisibleBottom;

    public AnswerViewLayout(@NonNull Context context) {
        super(context);
    }

    public AnswerViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 监听键盘变化，并对此进行处理
     */
    private void updateLayoutForKeyboard() {

        // Example: a root height of 1920 with a visible bottom of 1100 leaves 820 hidden, which
        // exceeds 1920 / 4 = 480, so topMargin becomes -820. A bottom of 1800 leaves 120, under
        // 480, so topMargin returns to 0.
        int visibleBottom = getVisibleBottom();
        // requestLayout below causes another global layout pass. Returning on an unchanged bottom
        // stops every such pass from requesting layout again.
        if (visibleBottom == lastVisibleBottom || getRootView() == null) {
            return;
        }

        //根视图中不可见区域的高度
        int rootInvisibleHeight = getRootView().getHeight() - visibleBottom;

        //更新布局Margin参数
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

        //若不可视区域高度大于根视图高度的四分之一，则认为键盘显示
        if (rootInvisibleHeight > getRootView().getHeight() / 4) {
            //布局上移不可视区域的高度
            params.topMargin = -rootInvisibleHeight;
        } else {
            //键盘消失后，无需调整布局
            params.topMargin = 0;
        }

        // 设置布局高度为屏幕高度并重新布局
        params.height = screenHeight;
        // The cast above requires the parent to supply FrameLayout.LayoutParams. Pinning the
        // height to the screen height keeps the shifted view at full size instead of shrinking
        // with the visible area.
        requestLayout();
        // Stored only after a real adjustment, so the early return leaves the previous value in
        // place.
        lastVisibleBottom = visibleBottom;
    }

    private int getVisibleBottom() {
        Rect rect = new Rect();

        //获取当前界面可视部分
        getWindowVisibleDisplayFrame(rect);
        // The bottom edge is in screen coordinates and moves up when the keyboard covers the lower
        // part of the window.
        return rect.bottom;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getViewTreeObserver() != null) {
            //监听全局布局变化
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (getViewTreeObserver() != null) {
            // removeOnGlobalLayoutListener exists from API 16; older releases only offer the
            // deprecated method with the other name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                //noinspection deprecation
                getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
        }
    }
}
