/*
 * Declares a native Base64 encoder for a byte array; calling it before its native library is
 * loaded throws UnsatisfiedLinkError.
 */
package com.dorvatro.kiplayer.ffmpeg;

@SuppressWarnings("SpellCheckingInspection")
public class FFmpegApi {
    public static native String av_base64_encode(byte[] in_buf);
}
