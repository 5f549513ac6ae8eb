package com.dorvatro.klmvideo.widget.emojicon.emoji;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One emoji of the panel: its text, the characters of its Unicode code point, drawn by the
 * system font.
 */
public class Emojicon implements Parcelable {

    /** Emoji cells of one panel page; the page's last cell is the delete key. */
    public static final int PAGE_SIZE = 27;

    public static final Creator<Emojicon> CREATOR = new Creator<Emojicon>() {
        @Override
        public Emojicon createFromParcel(Parcel in) {
            return new Emojicon(in);
        }

        @Override
        public Emojicon[] newArray(int size) {
            return new Emojicon[size];
        }
    };

    private String emoji;

    private Emojicon() {
    }

    public Emojicon(Parcel in) {
        emoji = in.readString();
    }

    public static Emojicon fromCodePoint(int codePoint) {
        Emojicon emojicon = new Emojicon();
        emojicon.emoji = new String(Character.toChars(codePoint));
        return emojicon;
    }

    /**
     * The emojis of panel page {@code type} (1 is the first page) out of DefaultEmojicons.DATA;
     * a page past the end is empty.
     */
    public static Emojicon[] getEmojicons(int type) {
        Emojicon[] all = DefaultEmojicons.DATA;
        int from = Math.max(0, (type - 1) * PAGE_SIZE);
        int to = Math.min(all.length, from + PAGE_SIZE);
        if (from >= to) return new Emojicon[0];
        Emojicon[] page = new Emojicon[to - from];
        System.arraycopy(all, from, page, 0, page.length);
        return page;
    }

    /** Number of panel pages DefaultEmojicons.DATA fills. */
    public static int getPageCount() {
        return (DefaultEmojicons.DATA.length + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emoji);
    }
}
