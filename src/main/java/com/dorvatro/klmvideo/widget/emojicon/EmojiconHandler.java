package com.dorvatro.klmvideo.widget.emojicon;

import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

/**
 * Finds the emojis in a text (code points of the emoji and symbol blocks) and gives each one the
 * emoji size, so an emoji entered from the panel or received in a comment is drawn at the size
 * the view asks for whatever the text size.
 */
final class EmojiconHandler {

    private EmojiconHandler() {
    }

    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF);
    }

    /** Sets an emoji-size span on every emoji of text[start, end) that has none yet. */
    static void addEmojis(Spannable text, int emojiSize, int start, int end) {
        if (emojiSize <= 0) return;
        end = Math.min(end, text.length());
        // Old spans of the range are dropped so edited text does not keep stale spans.
        for (EmojiSizeSpan span : text.getSpans(start, end, EmojiSizeSpan.class)) {
            if (text.getSpanStart(span) >= start && text.getSpanEnd(span) <= end) {
                text.removeSpan(span);
            }
        }
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(text, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                text.setSpan(new EmojiSizeSpan(emojiSize), i, i + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += length;
        }
    }

    static final class EmojiSizeSpan extends AbsoluteSizeSpan {
        EmojiSizeSpan(int size) {
            super(size);
        }
    }
}
