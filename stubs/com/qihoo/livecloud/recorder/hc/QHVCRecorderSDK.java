// Stand-in for the Qihoo LiveCloud SDK's QHVCRecorderSDK: the hardware recorder is native code that is not part of this build; recording requests are accepted and produce no file (com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.recorder.hc;

import android.content.Context;
import android.graphics.SurfaceTexture;
import java.nio.ByteBuffer;

public class QHVCRecorderSDK {
    public interface SurfaceTextureListener {
        void onSurfaceTextureCreated(SurfaceTexture texture);

        void onSurfaceTextureDestroyed(SurfaceTexture texture);

        void onFrameAvailable();
    }

    private static final QHVCRecorderSDK INSTANCE = new QHVCRecorderSDK();
    private SurfaceTextureListener listener;

    public static QHVCRecorderSDK getInstance() {
        return INSTANCE;
    }

    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
        this.listener = listener;
    }

    public void startRecord(Context context, String dir, String fileName, int width, int height, int bitrate, int fps, int iFrameInterval) {
    }

    public void writeAudioData(ByteBuffer buffer, int size, long pts, int channels, int bitsPerSample, int sampleRate) {
    }

    public void stopRecording() {
    }
}
