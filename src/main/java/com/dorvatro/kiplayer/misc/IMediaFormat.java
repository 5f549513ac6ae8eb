/*
 * Read-only key lookup over a track format, with string constants for common keys: mime type,
 * width and height, sample rate, channel count and language.
 */
package com.dorvatro.kiplayer.misc;

@SuppressWarnings("ALL")
public interface IMediaFormat {
    String KEY_MIME           = "mime";

    String KEY_WIDTH          = "width";
    String KEY_HEIGHT         = "height";

    String KEY_SAMPLE_RATE    = "sample-rate";
    String KEY_CHANNEL_COUNT  = "channel-count";
    String KEY_LANGUAGE       = "language";


    public int getInteger(String name);
    public String getString(String name);
}
