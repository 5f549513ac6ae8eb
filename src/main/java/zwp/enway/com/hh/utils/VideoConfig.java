/*
 * Builds a short-video encoder configuration from fixed values, whatever mConfigType is passed. It
 * stores the result in the static mShortVideoConfig before returning it, so each call replaces the
 * shared instance.
 */
package zwp.enway.com.hh.utils;

public class VideoConfig {
    public static ShortVideoConfig mShortVideoConfig;
    public static class ShortVideoConfig {
        public int fps;
        public int encodeType;
        public int encodeProfile;
        public int encodeMethod;
        public int videoBitrate;
        public int audioBitrate;
        public int resolution;
    }
    public static ShortVideoConfig getShortVideoConfig(int mConfigType) {//短视频配置

        mShortVideoConfig =new ShortVideoConfig();
        mShortVideoConfig.fps = 20;
        mShortVideoConfig.resolution = 3;
        mShortVideoConfig.videoBitrate = 1000;
        mShortVideoConfig.audioBitrate = 64;
        mShortVideoConfig.encodeType = 2;
        mShortVideoConfig.encodeMethod = 3;
        mShortVideoConfig.encodeProfile = 1;
        return mShortVideoConfig;
    }
}
