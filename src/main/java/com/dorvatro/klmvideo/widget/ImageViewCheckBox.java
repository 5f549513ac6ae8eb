/*
 * Image view that acts as a two-state check box by swapping its background drawable between a
 * selected and an unselected icon; callers set the state explicitly with setChecked or
 * setUnChecked.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dorvatro.klmvideo.R;

public class ImageViewCheckBox extends AppCompatImageView {

    public static final int CHECK_STATE_UNCHECKED = 1;

    /**
     * Check state of this instance. Calling setChecked on one instance does not change what
     * other instances draw.
     */
    public int checkState;

    public static final int CHECK_STATE_CHECKED = 2;

    /**
     * Drawable ids are fixed in init; no XML attributes are read.
     */
    private int checkedResId;
    private int uncheckedResId;

    private OnCheckStateChangedListener listener;

    public interface OnCheckStateChangedListener {

        void onCheckStateChanged(boolean checked);
    }

    public ImageViewCheckBox(Context context) {
        this(context, null);
    }

    public ImageViewCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Any state other than CHECK_STATE_UNCHECKED, including the initial 0, picks the checked
     * drawable; it only runs after an explicit setter call.
     */
    private void updateBackground() {
        setBackgroundResource(checkState == CHECK_STATE_UNCHECKED ? uncheckedResId : checkedResId);
    }

    private void init(AttributeSet attrs) {
        checkedResId = R.drawable.icon_record_choice_select;;
        uncheckedResId = R.drawable.icon_record_choice_unselect;
        // Shows the unchecked icon directly without touching checkState, so checkState stays 0
        // until a setter is called.
        setBackgroundResource(uncheckedResId);
    }




    /**
     * Sets the state and redraws even when it is already checked.
     */
    public void setChecked() {
        checkState = CHECK_STATE_CHECKED;
        updateBackground();
    }

    public void setOnCheckStateChangedListener(OnCheckStateChangedListener listener) {
        this.listener = listener;
    }

    public void setUnChecked() {
        checkState = CHECK_STATE_UNCHECKED;
        updateBackground();
    }
}
