package com.dorvatro.klmvideo.widget.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dorvatro.klmvideo.R;

/**
 * Comment input that takes emojis from the panel (EmojiconsFragment.input/backspace) and draws
 * every emoji of its text at emojiconSize (the text size when not set).
 */
public class EmojiconEditText extends EditText {

    private int mEmojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
        mEmojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
        mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
        a.recycle();
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor too, before the size is read.
        if (mEmojiconSize > 0) {
            EmojiconHandler.addEmojis(getText(), mEmojiconSize, start, start + lengthAfter);
        }
    }

}
