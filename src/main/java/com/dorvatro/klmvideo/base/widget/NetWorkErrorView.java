/*
 * The image and tip text are built in code. Each state change goes through show, which stops any
 * running animation, sets whether a tap retries, and makes the view visible. Only the
 * network-error and data-error states make a tap retry. A retry tap switches to the loading state
 * before calling the listener. setGone hides the view and turns retry off.
 */
package com.dorvatro.klmvideo.base.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;

/**
 * Full-page state view of a list: loading, network error (a tap retries through the refresh
 * listener), or an empty result with its own picture and tip. setGone hides it once data is shown.
 */
public class NetWorkErrorView extends LinearLayout implements View.OnClickListener {

    /** Retry callback of a page whose load failed. */
    public interface onRefreshClickListener {
        void onNetWorkRefresh();
    }

    /** Retry callback written as onRefreshClick; it is called through onNetWorkRefresh. */
    public static abstract class RefreshClickListener implements onRefreshClickListener {
        public abstract void onRefreshClick();

        @Override
        public void onNetWorkRefresh() {
            onRefreshClick();
        }
    }

    private final ImageView imageView;
    private final TextView textView;
    private onRefreshClickListener refreshClickListener;
    /**
     * True only while an error state is on screen; onClick checks it.
     */
    private boolean showingError;

    public NetWorkErrorView(Context context) {
        this(context, null);
    }

    public NetWorkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Centres the image and tip text in the view.
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF999999);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 12 dp gap above the text, e.g. 36 px at density 3.0.
        textParams.topMargin = (int) (12 * context.getResources().getDisplayMetrics().density);
        addView(textView, textParams);
        // The whole view is the tap target, not only the image.
        setOnClickListener(this);
    }

    public void setonRefreshClickListener(onRefreshClickListener listener) {
        refreshClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the error states retry; a tap on the loading or empty page does nothing.
        if (showingError && refreshClickListener != null) {
            // Switches to loading first, so another tap during the retry finds showingError false
            // and does not call the listener again.
            setLoadingData();
            refreshClickListener.onNetWorkRefresh();
        }
    }

    private void show(int imageRes, CharSequence text, boolean error) {
        // Stops the drawable still on screen before setImageResource swaps it out, so an old
        // loading animation does not keep running.
        stopLoadingAnimation();
        showingError = error;
        imageView.setImageResource(imageRes);
        textView.setText(text);
        setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the image; the retry flag and visibility stay as they are.
     */
    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Changes only the text; the retry flag and visibility stay as they are.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public void setLoadingData() {
        show(R.drawable.page_loading, getContext().getText(R.string.loading_data), false);
        // Starts after show has put the loading drawable in place, because show stops any
        // animation first.
        startLoadingAnimation();
    }

    public void startLoading() {
        // Only starts the animation of the current image; it neither shows the view nor changes
        // the text.
        startLoadingAnimation();
    }

    public void startLoadingAnimation() {
        Drawable drawable = imageView.getDrawable();
        // Only animation-list drawables animate; any other image is left as it is.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private void stopLoadingAnimation() {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    public void setShowNetWorkError() {
        // Error states pass true, so a tap on them retries.
        show(R.drawable.network_error_view_error, getContext().getText(R.string.none_network), true);
    }

    public void setDataError() {
        show(R.drawable.network_error_view_error, getContext().getText(R.string.network_error_view_data_error), true);
    }

    public void setResultIsEmpty() {
        // Empty states pass false, so a tap on them does nothing.
        show(R.drawable.no_content, getContext().getText(R.string.network_error_view_empty), false);
    }

    public void setResultIsEmpty(int imageRes, String tip) {
        // The caller chooses both the picture and the tip; like the other empty states, a tap does
        // not retry.
        show(imageRes, tip, false);
    }

    public void setSearchResultIsEmpty() {
        show(R.drawable.no_anything, getContext().getText(R.string.network_error_view_search_empty), false);
    }

    public void setMyVideoResultIsEmpty() {
        show(R.drawable.no_content, getContext().getText(R.string.network_error_view_video_empty), false);
    }

    public void setUploadVideoResultIsEmpty() {
        show(R.drawable.no_content, getContext().getText(R.string.network_error_view_upload_empty), false);
    }

    public void setArticleResultIsEmpty() {
        show(R.drawable.no_content, getContext().getText(R.string.network_error_view_article_empty), false);
    }

    public void setWithdrawResultIsEmpty() {
        show(R.drawable.no_content, getContext().getText(R.string.network_error_view_withdraw_empty), false);
    }

    public void setHideNetWork() {
        // Same as setGone.
        setGone();
    }

    public void setGone() {
        stopLoadingAnimation();
        showingError = false;
        // GONE takes the view out of layout, so the content beneath it gets the space.
        setVisibility(View.GONE);
    }
}
