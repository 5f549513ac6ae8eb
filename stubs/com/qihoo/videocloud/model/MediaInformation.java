// Stand-in for the Qihoo video-cloud SDK's MediaInformation: what the engine knows of the playing media (com.qihoo.videocloud.model.MediaInformation), which the tree references but does not hold and no registry serves.
package com.qihoo.videocloud.model;

public class MediaInformation {
    public int videoWidth;
    public int videoHeight;
    public int videoFps;
    public String videoDecodeName = "";
    public String audioDecodeName = "";
    public int audioChannel;
    public int audioSampleRate;
    public int bitrate;

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public String getVideoDecodeName() {
        return videoDecodeName;
    }

    public String getAudioDecodeName() {
        return audioDecodeName;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getBitrate() {
        return bitrate;
    }
}
