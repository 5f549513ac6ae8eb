/*
 * Builds the IMediaPlayer implementation for a numeric player type.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;

public class VideoPlayerFactory {

    public static final int MEDIA_PLAYER_TYPE_SYSTEM = 1;
    public static final int MEDIA_PLAYER_TYPE_KLM = 2;



    public static IMediaPlayer createPlayer(int playType, Context context) {
        switch (playType) {
            case MEDIA_PLAYER_TYPE_SYSTEM: {
                return new SystemMediaPlayer(context);
            }
            case MEDIA_PLAYER_TYPE_KLM: {
                return new KiMediaPlayerAdapter(context);
            }
        }
        // Any unrecognised type, for example 0, falls back to KiMediaPlayerAdapter, so the factory
        // never returns null.
        return new KiMediaPlayerAdapter(context);
    }

    public static IMediaPlayer createDefaultPlayer(Context context) {
        // The default player is the KiMediaPlayerAdapter.
        return createPlayer(MEDIA_PLAYER_TYPE_KLM, context);
    }

}
