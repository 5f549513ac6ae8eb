/*
 * Enlarges or shrinks each emoji in the text to the emoji size. Every setText call passes a
 * spannable copy through EmojiconHandler.addEmojis before TextView stores it.
 */
package com.dorvatro.klmvideo.widget.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;

/**
 * Comment text that draws the emojis of what it is given at emojiconSize (the text size when not
 * set).
 */
public class EmojiconTextView extends TextView {

    private int mEmojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
        mEmojiconSize = (int) getTextSize();
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
        mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
        a.recycle();
        // Sets the text again so that text the super constructor loaded from XML, before the size
        // was known, gets its emoji spans.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The super constructor can call this while mEmojiconSize is still 0, and the guard then
        // passes the text through unchanged.
        if (text != null && text.length() > 0 && mEmojiconSize > 0) {
            // A copy is needed because the incoming text need not be Spannable, and addEmojis sets
            // spans on it.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiconHandler.addEmojis(builder, mEmojiconSize, 0, builder.length());
            text = builder;
        }
        super.setText(text, type);
    }
}
