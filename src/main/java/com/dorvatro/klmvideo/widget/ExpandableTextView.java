/*
 * Collapses long text to MAX_COLLAPSED_LINES lines with a toggle under it. setText raises
 * mRelayout, and the next onMeasure first measures the text with no line limit to count its lines,
 * then, only if there are more lines than the limit, applies it and shows the toggle. onClick
 * flips mCollapsed and animates this view's own layout height between the remembered collapsed
 * height and the full text height, while mAnimating keeps touches from the children;
 * ExpandableTextAnimationListener is attached to that animation.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows at most MAX_COLLAPSED_LINES lines with a toggle under it; a tap on the toggle
 * expands to the whole text or collapses again, animating the height. The listener is told the
 * new state when the animation ends.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private static final int MAX_COLLAPSED_LINES = 3;
    private static final int ANIMATION_DURATION = 300;

    TextView textView;
    private final TextView toggleView;
    boolean mCollapsed = true;
    boolean mAnimating;
    /**
     * Text alpha at the first animation frame; applyTransformation raises it linearly to 1, so 0.7
     * at the start gives 0.85 halfway.
     */
    float animationStartValue = 0.7F;
    /**
     * Subtracted from each animated height to get the text's max height, so this many pixels of
     * the view are not given to the text.
     */
    int marginBetweenTextAndBottom;
    OnExpandStateChangeListener mListener;
    private boolean mRelayout;
    /**
     * Measured height of the whole view in collapsed form, recorded in onMeasure and used as the
     * end height when collapsing.
     */
    private int mCollapsedHeight;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(0xFF5B8BD5);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text) {
        // Makes the next onMeasure recount lines for the new text.
        mRelayout = true;
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // Drops any fixed height an earlier animation left in the layout params, so the new
            // text can size the view.
            params.height = LayoutParams.WRAP_CONTENT;
        }
        textView.setText(text);
        setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    /** Sets the text's alpha at the start of an expand/collapse animation. */
    static void applyAnimationStart(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the toggle is hidden, i.e. while the text fits in the collapsed
        // lines.
        if (toggleView.getVisibility() != View.VISIBLE) return;
        mCollapsed = !mCollapsed;
        toggleView.setText(mCollapsed ? "展开" : "收起");
        mAnimating = true;
        final int startHeight = getHeight();
        final int endHeight = mCollapsed ? mCollapsedHeight
                : getHeight() + textHeight(textView) - textView.getHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Linear height from start to end: from 120 to 300 at interpolatedTime 0.5 gives
                // 210.
                int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
                textView.setMaxHeight(newHeight - marginBetweenTextAndBottom);
                textView.setAlpha(animationStartValue + interpolatedTime * (1.0F - animationStartValue));
                // Changing the layout height each frame and requesting layout is what resizes the
                // view; willChangeBounds returning true declares that bounds change.
                getLayoutParams().height = newHeight;
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new ExpandableTextAnimationListener(this));
        // Drops any toggle animation still running before the new one starts.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        // No touch reaches the children while the height animates.
        return mAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Hides the toggle and lifts the line limit so the first measure yields the full line
        // count.
        toggleView.setVisibility(View.GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text within the limit keeps the toggle hidden and no line limit.
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        // When expanded the text stays unlimited and only the toggle appears.
        if (mCollapsed) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleView.setVisibility(View.VISIBLE);
        toggleView.setText(mCollapsed ? "展开" : "收起");
        // Second measure includes the visible toggle and, when collapsed, the line limit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCollapsed) {
            post(new ExpandableTextHeightRunnable(this));
            // Taken from the second measure, so it covers the collapsed text plus the toggle.
            mCollapsedHeight = getMeasuredHeight();
        }
    }

    private static int textHeight(TextView textView) {
        // Full text height is the top of the line after the last one; before a Layout exists the
        // measured height is used instead.
        int textHeight = textView.getLayout() == null ? textView.getMeasuredHeight()
                : textView.getLayout().getLineTop(textView.getLineCount());
        return textHeight + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }
}
