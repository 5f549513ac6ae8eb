// Stand-in for the Qihoo video-cloud SDK's IQHVCPlayerAdvanced: recording, audio data and network statistics (com.qihoo.videocloud.IQHVCPlayerAdvanced), which the tree references but does not hold and no registry serves.
package com.qihoo.videocloud;

import com.qihoo.livecloud.play.RecordConfig;
import java.nio.ByteBuffer;

public interface IQHVCPlayerAdvanced extends IQHVCPlayer {
    interface OnAudioPCMListener {
        void onAudioPCM(int handle, int id, ByteBuffer buffer, long timestamp, int channels, int sampleRate, int bitsPerSample);
    }

    interface OnPlayerNetStatsListener {
        void onPlayerNetStats(int handle, long dvbps, long dabps, long dvfps, long dafps, long fps, long bitrate,
                              long param1, long param2, long param3);
    }

    interface OnRecordListener {
        void onRecordSuccess();
    }

    interface OnUserDefinedDataListener {
        void onUserDefinedData(int handle, byte[] data);
    }

    void setOnAudioPCMListener(OnAudioPCMListener listener);

    void setOnPlayerNetStatsListener(OnPlayerNetStatsListener listener);

    int startRecorder(String filePath, String format, RecordConfig config, OnRecordListener listener);

    int stopRecorder();
}
