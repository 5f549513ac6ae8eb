/*
 * Writes encoded video and audio samples into one MPEG-4 file through MediaMuxer, with at most one
 * video encoder and one audio encoder. Calling addEncoder sets how many tracks to expect. Each
 * encoder then calls addTrack and start, and the muxer starts only when every registered encoder
 * has started, waking any threads that wait on this object. Calls to stop count back down, and the
 * muxer is stopped and released when the count reaches zero. The synchronized methods share the
 * started count and flag across encoder threads.
 */
package com.dorvatro.klmvideo.widget.camera.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.widget.camera.glutils.CameraGlUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MuxerWrapper {


    private static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
    private        MediaEncoder         videoEncoder;
    private        MediaEncoder         audioEncoder;
    private        boolean              mIsStarted;
    private        boolean              canRecord = true;
    private        long                 startTimeMillis;
    private        long                 stopTimeMillis;
    private        String               outputPath;
    private final  MediaMuxer           muxer;
    /**
     * Number of start calls minus stop calls. It decides when the muxer starts and stops, and
     * whether samples are written.
     */
    private int                         startedCount;
    /**
     * Number of registered encoders, 0 to 2.
     */
    private int                         trackCount;

    public MuxerWrapper(String ext, int orientation) throws IOException {
        // A null or empty extension falls back to ".mp4". The container is MPEG-4 whatever the
        // extension is.
        if (TextUtils.isEmpty(ext)) ext = ".mp4";
        outputPath = CameraGlUtils.getOutputDir() + System.currentTimeMillis() + ext;
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // MediaMuxer accepts only 0, 90, 180 or 270 here, and the hint must be set before the
        // muxer starts.
        muxer.setOrientationHint(orientation);
        startedCount = 0;
        trackCount = 0;
        mIsStarted = false;
    }
    
    void addEncoder(final MediaEncoder encoder) {
        if (encoder instanceof VideoEncoder) {
            if (videoEncoder != null) {
                throw new IllegalArgumentException("Video encoder already added.");
            }
            videoEncoder = encoder;
        } else if (encoder instanceof AudioEncoder) {
            if (audioEncoder != null) {
                throw new IllegalArgumentException("Video encoder already added.");
            }
            audioEncoder = encoder;
        } else throw new IllegalArgumentException("unsupported encoder");
        // Counting both fields gives 1 with one encoder and 2 with both.
        trackCount = (videoEncoder != null ? 1 : 0) + (audioEncoder != null ? 1 : 0);
    }

    synchronized int addTrack(final MediaFormat format) {
        // MediaMuxer accepts tracks only before it starts. The returned index is what the encoder
        // later passes to writeSampleData.
        if (mIsStarted)
            throw new IllegalStateException("muxer already started");
        final int trackIx = muxer.addTrack(format);
        Logger.i("MuxerWrapper", "addTrack:trackNum=" + trackCount + ",trackIx=" + trackIx + ",format=" + format);
        return trackIx;
    }
    
    public boolean canRecord() {
        return canRecord;
    }

    public synchronized boolean isStarted() {
        return mIsStarted;
    }

    public void prepare() throws IOException {
        if (videoEncoder != null)
            videoEncoder.prepare();
        if (audioEncoder != null)
            audioEncoder.prepare();
    }
    
    public String getOutputPath() {
        return outputPath;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }
    
    // The muxer starts only once every added encoder has called start().
    synchronized boolean start() {
        Logger.v("MuxerWrapper", "start:");
        startedCount++;
        // With two encoders, the first call brings the count to 1 and returns false. The second
        // brings it to 2, starts the muxer and returns true.
        if ((trackCount > 0) && (startedCount == trackCount)) {
            muxer.start();
            mIsStarted = true;
            // Wakes encoder threads that are waiting on this wrapper for the muxer to start.
            notifyAll();
            Logger.v("MuxerWrapper", "MediaMuxer started:");
        }
        return mIsStarted;
    }
    
    public void startRecording() {
        if (videoEncoder != null)
            videoEncoder.startRecording();
        if (audioEncoder != null)
            audioEncoder.startRecording();
        startTimeMillis = System.currentTimeMillis();
    }
    
    synchronized void stop() {
        Logger.v("MuxerWrapper", "stop:mStatredCount=" + startedCount);
        startedCount--;
        // With two encoders, the first stop leaves the count at 1 and the second stops the muxer.
        // A released muxer cannot be started again, so each recording needs a new wrapper.
        if ((trackCount > 0) && (startedCount <= 0)) {
            muxer.stop();
            muxer.release();
            mIsStarted = false;
            Logger.v("MuxerWrapper", "MediaMuxer stopped:");
        }
    }
    
    public void stopRecording() {
        if (videoEncoder != null)
            videoEncoder.stopRecording();
        // The references are dropped right after each encoder is asked to stop. The muxer itself
        // stops later, when the encoders call stop.
        videoEncoder = null;
        if (audioEncoder != null)
            audioEncoder.stopRecording();
        audioEncoder = null;
        stopTimeMillis = System.currentTimeMillis();
    }
    
    synchronized void writeSampleData(final int trackIndex, final ByteBuffer byteBuf, final MediaCodec.BufferInfo bufferInfo) {
        // Once every started encoder has stopped, the muxer is released and late buffers are
        // skipped here.
        if (startedCount > 0)
            muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
    }
}
