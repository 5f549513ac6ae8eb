package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Interest tags laid out in rows: as many tags per row as fit in the parent's width. Each tag
 * carries its index as its tag; a tap is passed to the OnMultipleTVItemClickListener. Tags named
 * in the selected list show selected, in the boy or girl colour.
 */
public class MultipleTextView extends LinearLayout {

    public interface OnMultipleTVItemClickListener {
        void onMultipleTVItemClick(View view, int position);
    }

    OnMultipleTVItemClickListener listener;
    /** Width the rows may fill; the parent's width, known after the first layout. */
    int layout_width;
    private int textSize;
    private int textPaddingH;
    private int textPaddingV;
    private int itemMargin;
    private List<String> selectedTexts = new ArrayList<>();
    private boolean boySelected = true;

    public MultipleTextView(Context context) {
        this(context, null);
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        prepareLayout();
    }

    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        this.listener = listener;
    }

    /** The tags to show selected, and whether the boy (else girl) colours are used. */
    public void setSelectedText(ArrayList<String> selected, boolean boySelected) {
        this.selectedTexts = selected == null ? new ArrayList<String>() : selected;
        this.boySelected = boySelected;
    }

    /** Shows the tags; before the parent has been laid out this waits for its width. */
    public void setTextViews(List<String> texts) {
        if (layout_width <= 0 && getParent() instanceof ViewGroup && ((ViewGroup) getParent()).getWidth() > 0) {
            layout_width = ((ViewGroup) getParent()).getWidth();
        }
        if (layout_width > 0) {
            setTextViewsTrue(texts);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new MultipleTextLayoutListener(this, texts));
        }
    }

    void prepareLayout() {
        float density = getResources().getDisplayMetrics().density;
        textSize = 14;
        textPaddingH = (int) (12 * density);
        textPaddingV = (int) (6 * density);
        itemMargin = (int) (8 * density);
    }

    void setTextViewsTrue(List texts) {
        removeAllViews();
        if (texts == null) return;
        int available = layout_width - getPaddingLeft() - getPaddingRight();
        LinearLayout row = null;
        int rowWidth = 0;
        for (int i = 0; i < texts.size(); i++) {
            String text = String.valueOf(texts.get(i));
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
            tv.setTag(i);
            boolean selected = selectedTexts.contains(text);
            tv.setSelected(selected);
            if (selected) {
                tv.setTextColor(0xFFFFFFFF);
                tv.setBackgroundResource(boySelected ? R.drawable.label_interest_text_bg_boy : R.drawable.label_interest_text_bg_girl);
            } else {
                tv.setTextColor(0xFF363636);
                tv.setBackgroundResource(R.drawable.label_interest_text_bg);
            }
            tv.setOnClickListener(new MultipleTextClickListener(this));
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int width = tv.getMeasuredWidth() + itemMargin;
            if (row == null || (rowWidth + width > available && rowWidth > 0)) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = itemMargin;
                addView(row, rowParams);
                rowWidth = 0;
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = itemMargin;
            row.addView(tv, params);
            rowWidth += width;
        }
    }
}
