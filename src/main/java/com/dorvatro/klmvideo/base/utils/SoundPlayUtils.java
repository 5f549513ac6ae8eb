/*
 * Static helper that loads one sound effect into a shared SoundPool and plays it by enum name;
 * initWithContext must run before playSound so the name-to-id map is filled.
 */
package com.dorvatro.klmvideo.base.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayUtils {
    public enum Sound {
        CollectCoin,
    }

    /**
     * Shared pool allowing up to 10 simultaneous streams on the system stream, created at class
     * load before any context is given.
     */
    public static SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 100);
    public static Map<String, Integer> soundIds = null;
    static Context mContext = null;
    public static SoundPlayUtils instance = null;

    // 预先加载的音效
    public static SoundPlayUtils initWithContext(Context context) {
        if(instance == null) {
            instance = new SoundPlayUtils();
        }
        if (soundIds == null) {
            soundIds = new HashMap<>();
        }
        mContext = context;
        // Each call loads the sound again and overwrites the stored id for CollectCoin.
        int soundId = soundPool.load(mContext, R.raw.collect_coin, 1);
        soundIds.put(Sound.CollectCoin.name(), soundId);
        return instance;
    }

    //播放音效
    public static void playSound(Sound sound) {
        try {
            if (sound != null) {
                // Full volume on both channels, priority 0, no loop, normal rate; a null map or
                // missing id throws here and the catch only logs it.
                soundPool.play(soundIds.get(sound.name()), 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            Logger.e("mike", "sound util play error : " + e.getMessage() + e.toString());
        }
    }
}
