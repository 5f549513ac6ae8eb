// Stand-in for the Qihoo LiveCloud SDK's AudioInfo (com.qihoo.livecloud.play.AudioInfo), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.play;

public class AudioInfo {
    public int channel;
    public int bitsPerSample;
    public int sampleRate;

    public int getChannel() {
        return channel;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
