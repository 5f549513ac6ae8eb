/*
 * Draws plain String text justified: each laid-out line except the last is split into single
 * characters and spaced to fill the width between the paddings, and the last line is drawn
 * left-aligned from the left padding. Text that is not a String, such as a Spanned, goes through
 * the normal TextView drawing.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

public class AlignTextView extends AppCompatTextView {

    /**
     * 只有一行时是否也两端对齐
     */
    private boolean keepLastLineUnjustified;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Spreads the spare width evenly over the gaps between characters. Example: measured width
     * 500, paddings 10 and 10, lineWidth 400 and five characters give (500 - 400 - 20) / 4 = 20 px
     * added after each character.
     */
    private void drawJustifiedLine(Canvas canvas, String line, float y, float lineWidth) {

        if (line.length() < 1) {
            return;
        }

        float x = getPaddingLeft();//初始值要注意，需要考虑paddingleft

        //文字后面有换行符或者只有一个字符，不需要计算
        char lastChar = line.charAt(line.length() - 1);
        // A line ending in a newline and a one-character line are drawn whole at the left padding;
        // the early return also comes before blankWidth, whose divisor is zero for one character,
        // is used.
        boolean notNeedCaculate = (lastChar == '\n') || (line.length() - 1 == 0);

        int blankCount = line.length() - 1;
        float blankWidth = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / blankCount;

        if (notNeedCaculate) {
            canvas.drawText(line, x, y, getPaint());
            return;
        }

        for (int j = 0; j < line.length(); j++) {
            String s = String.valueOf(line.charAt(j));
            float w = StaticLayout.getDesiredWidth(s, getPaint());
            canvas.drawText(s, x, y, getPaint());
            x += w + blankWidth;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text instanceof String) {
            String content = (String) text;
            Layout layout = getLayout();
            int lineCount = layout.getLineCount();
            for (int i = 0; i < lineCount; i++) {
                int baseline = getPaddingTop() + layout.getLineBaseline(i);
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);

                // While keepLastLineUnjustified is false this test holds for every line, so the
                // last line is drawn unjustified from its start to the end of the text and the
                // loop stops; only a one-line text with the flag set is justified.
                if (!keepLastLineUnjustified || layout.getLineCount() != 1){//只有一行的时候不要左对齐
                    if (i == layout.getLineCount() - 1) {
                        canvas.drawText(content.substring(start), getPaddingLeft(), baseline, getPaint());
                        break;
                    }
                }

                String line = content.substring(start, end);
                float lineWidth = StaticLayout.getDesiredWidth(content, start, end, getPaint());
                drawJustifiedLine(canvas, line, baseline, lineWidth);

            }
        } else {
            super.onDraw(canvas);
        }
    }

}
