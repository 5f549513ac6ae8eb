/*
 * Encodes mono 16-bit microphone audio at 44100 Hz to AAC through the codec and thread of
 * MediaEncoder. prepare configures and starts the codec and reports to the listener;
 * startRecording, called after it, turns capture on and starts a capture thread alongside the stop
 * check. The capture thread reads 1024-sample chunks, queues each with encode and calls
 * frameAvailableSoon so the encoder thread drains the coded output into the muxer. It loops until
 * capture ends, a stop is requested or end of stream was queued, and releases the AudioRecord on
 * every exit.
 */
package com.dorvatro.klmvideo.widget.camera.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.dorvatro.klmvideo.base.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC encoder of the microphone: while recording, a thread reads PCM from an AudioRecord and
 * queues it. If the microphone has not started 80 ms after startRecording (no permission, in use),
 * StopCheckTask reports this encoder stopped, which ends the recording.
 */
public class AudioEncoder extends MediaEncoder {

    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    /**
     * One read is 1024 mono 16-bit samples, which is 2048 bytes.
     */
    private static final int SAMPLES_PER_FRAME = 1024;

    /**
     * Both flags are read and written from different threads, hence volatile; started is set only
     * once the microphone is actually recording.
     */
    volatile boolean started;
    volatile boolean stopped;

    public AudioEncoder(MuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }

    @Override
    void prepare() throws IOException {
        // Reset on each prepare, so the track index stays -1 until the first output format adds a
        // track in drain.
        mTrackIndex = -1;
        mMuxerStarted = mIsEOS = false;
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mMediaCodec.start();
        mListener.onPrepared(this);
    }

    @Override
    void startRecording() {
        // The base call sets mIsCapturing before the capture thread starts; otherwise that
        // thread's loop condition would be false at once and it would exit without reading.
        super.startRecording();
        new Thread(new AudioThread(), "AudioEncoder.AudioThread").start();
        new Thread(new StopCheckTask(this)).start();
    }

    private class AudioThread implements Runnable {
        @Override
        public void run() {
            int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // Example: 1024 * 2 * 25 = 51200 bytes, about 0.58 s at 88200 bytes per second, unless
            // the platform minimum is larger.
            int bufferSize = Math.max(minBufferSize, SAMPLES_PER_FRAME * 2 * 25);
            AudioRecord audioRecord = null;
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // Initialization can fail, for example without microphone permission; the thread
                // then returns with started still false, and finally releases the recorder.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    return;
                }
                audioRecord.startRecording();
                // Also gives up if the encoder was already reported stopped, so capture never
                // starts after that.
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING || stopped) {
                    return;
                }
                started = true;
                // AudioRecord.read(ByteBuffer, int) needs a direct buffer.
                ByteBuffer buf = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME * 2);
                while (mIsCapturing && !mRequestStop && !mIsEOS) {
                    buf.clear();
                    int readBytes = audioRecord.read(buf, SAMPLES_PER_FRAME * 2);
                    if (readBytes > 0) {
                        // Position then flip leaves position 0 and limit readBytes, so encode's
                        // put copies exactly the bytes just read.
                        buf.position(readBytes);
                        buf.flip();
                        encode(buf, readBytes, getPTSUs());
                        frameAvailableSoon();
                    }
                }
                // One more drain request after the loop; frameAvailableSoon ignores it once
                // capture has ended or a stop was requested.
                frameAvailableSoon();
            } catch (Exception e) {
                Logger.e("AudioEncoder", "audio capture failed", e);
            } finally {
                if (audioRecord != null) {
                    try {
                        // A failing stop is ignored so that release still runs.
                        audioRecord.stop();
                    } catch (Exception ignored) {
                    }
                    audioRecord.release();
                }
            }
        }
    }
}
