/*
 * Adapts an Android MediaFormat to IMediaFormat by forwarding each key lookup to the wrapped
 * object, which is fixed at construction. A null wrapped format is tolerated: integer lookups give
 * 0 and string lookups give null instead of throwing.
 */
package com.dorvatro.kiplayer.misc;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;

public class AndroidMediaFormat implements IMediaFormat {
    private final MediaFormat mMediaFormat;

    @SuppressWarnings("WeakerAccess")
    public AndroidMediaFormat(MediaFormat mediaFormat) {
        mMediaFormat = mediaFormat;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int getInteger(String key) {
        // A returned 0 here looks the same as a real zero stored under the key, so callers cannot
        // use it to detect a missing format.
        if (mMediaFormat == null)
            return 0;
        return mMediaFormat.getInteger(key);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String getString(String key) {
        if (mMediaFormat == null)
            return null;
        return mMediaFormat.getString(key);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String toString() {
        // Gives the class name followed by the wrapped format's own text in braces, or "{null}"
        // when no format was supplied.
        return new StringBuilder(128)
                .append(AndroidMediaFormat.class.getName())
                .append('{')
                .append(mMediaFormat != null ? mMediaFormat.toString() : "null")
                .append('}')
                .toString();
    }
}
