/*
 * Runs one MediaCodec encoder on its own thread and writes its output into one track of a shared
 * MuxerWrapper. The constructor registers with the muxer, starts the thread and blocks until the
 * thread has reset its flags; a subclass then configures the codec in prepare and startRecording
 * turns capture on. Producer threads queue input with encode and call frameAvailableSoon, which
 * counts a drain request; the encoder thread takes one request per drain pass or waits on mSync.
 * After stopRecording the thread drains, queues end of stream, drains again and releases codec,
 * listener and muxer.
 */
package com.dorvatro.klmvideo.widget.camera.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dorvatro.klmvideo.base.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One MediaCodec encoder feeding one track of a MuxerWrapper, run on its own thread: input is
 * queued with encode(), the thread drains the coded output into the muxer whenever
 * frameAvailableSoon() is called, and after stopRecording() it ends the stream, releases the codec
 * and tells its listener.
 */
public abstract class MediaEncoder implements Runnable {

    /**
     * onPrepared is called from the subclasses' prepare; onStopped from release, on the encoder
     * thread.
     */
    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected static final int TIMEOUT_USEC = 10000;

    protected final Object mSync = new Object();
    protected volatile boolean mIsCapturing;
    protected volatile boolean mRequestStop;
    /**
     * Set once end of stream is queued; drain then keeps polling instead of giving up after a few
     * empty tries.
     */
    protected boolean mIsEOS;
    protected boolean mMuxerStarted;
    protected int mTrackIndex;
    protected MediaCodec mMediaCodec;
    protected final MuxerWrapper mMuxer;
    final MediaEncoderListener mListener;
    /**
     * Pending drain requests, guarded by mSync.
     */
    private int mRequestDrain;
    private MediaCodec.BufferInfo mBufferInfo;
    /**
     * Presentation time of the last written sample, used as the floor in getPTSUs.
     */
    private long prevOutputPTSUs;

    public MediaEncoder(MuxerWrapper muxer, MediaEncoderListener listener) {
        if (listener == null) throw new NullPointerException("MediaEncoderListener is null");
        if (muxer == null) throw new NullPointerException("MuxerWrapper is null");
        mMuxer = muxer;
        mListener = listener;
        muxer.addEncoder(this);
        // The lock is held while the thread starts, so the thread cannot enter run's synchronized
        // block and notify until wait has released it; the notify is never lost.
        synchronized (mSync) {
            mBufferInfo = new MediaCodec.BufferInfo();
            new Thread(this, getClass().getSimpleName()).start();
            try {
                mSync.wait();
            } catch (InterruptedException e) {
                // Restores the interrupt status; the constructor then returns without the
                // handshake.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Tells the encoder thread that input was queued, so it drains the output. */
    public boolean frameAvailableSoon() {
        synchronized (mSync) {
            if (!mIsCapturing || mRequestStop) {
                return false;
            }
            // A counter, not a flag: two calls before the thread wakes give two drain passes.
            mRequestDrain++;
            mSync.notifyAll();
        }
        return true;
    }

    @Override
    public void run() {
        synchronized (mSync) {
            mRequestStop = false;
            mRequestDrain = 0;
            mSync.notify();
        }
        while (true) {
            boolean localRequestStop;
            boolean localRequestDrain;
            synchronized (mSync) {
                localRequestStop = mRequestStop;
                localRequestDrain = (mRequestDrain > 0);
                // Takes one request per pass, outside the drain itself so producers are not
                // blocked while it runs.
                if (localRequestDrain) mRequestDrain--;
            }
            // Stop order: drain what is pending, queue end of stream, then drain until the
            // end-of-stream output appears, since mIsEOS stops drain from giving up on timeouts.
            if (localRequestStop) {
                drain();
                signalEndOfInputStream();
                drain();
                release();
                break;
            }
            if (localRequestDrain) {
                drain();
            } else {
                synchronized (mSync) {
                    try {
                        // Woken by frameAvailableSoon, startRecording or stopRecording; an
                        // interrupt leaves the loop straight to the final flag reset.
                        mSync.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
        // After the thread ends, frameAvailableSoon and stopRecording return at once.
        synchronized (mSync) {
            mRequestStop = true;
            mIsCapturing = false;
        }
    }

    abstract void prepare() throws IOException;

    void startRecording() {
        synchronized (mSync) {
            mIsCapturing = true;
            mRequestStop = false;
            mSync.notifyAll();
        }
    }

    void stopRecording() {
        synchronized (mSync) {
            // A second call, or one before capture started, does nothing.
            if (!mIsCapturing || mRequestStop) {
                return;
            }
            mRequestStop = true;
            mSync.notifyAll();
        }
    }

    protected void release() {
        try {
            // The listener is told before the codec is released; its exceptions are logged so the
            // rest of release still runs.
            mListener.onStopped(this);
        } catch (Exception e) {
            Logger.e("MediaEncoder", "failed onStopped", e);
        }
        mIsCapturing = false;
        if (mMediaCodec != null) {
            try {
                mMediaCodec.stop();
                mMediaCodec.release();
            } catch (Exception e) {
                Logger.e("MediaEncoder", "failed releasing MediaCodec", e);
            }
            mMediaCodec = null;
        }
        // Only an encoder that added a track calls stop on the muxer.
        if (mMuxerStarted) {
            try {
                mMuxer.stop();
            } catch (Exception e) {
                Logger.e("MediaEncoder", "failed stopping muxer", e);
            }
        }
        mBufferInfo = null;
    }

    protected void signalEndOfInputStream() {
        // A null buffer with length 0 takes the end-of-stream branch of encode.
        encode(null, 0, getPTSUs());
    }

    /** Queues length bytes of buffer as input at ptsUs; a null buffer or 0 length ends the stream. */
    protected void encode(ByteBuffer buffer, int length, long ptsUs) {
        // Does nothing before capture starts or after the codec is released.
        if (!mIsCapturing || mMediaCodec == null) return;
        // Retries every 10 ms until an input buffer frees up; if capture ends meanwhile, the input
        // is dropped.
        while (mIsCapturing) {
            int inputBufferIndex = mMediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = mMediaCodec.getInputBuffer(inputBufferIndex);
                inputBuffer.clear();
                if (buffer != null) {
                    // put copies from the buffer's position to its limit, so callers pass a buffer
                    // positioned at its data.
                    inputBuffer.put(buffer);
                }
                if (length <= 0) {
                    mIsEOS = true;
                    mMediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    mMediaCodec.queueInputBuffer(inputBufferIndex, 0, length, ptsUs, 0);
                }
                break;
            }
        }
    }

    /** Moves the coded output into the muxer; the first output format adds this encoder's track. */
    protected void drain() {
        if (mMediaCodec == null) return;
        // Counts empty dequeues in a row.
        int count = 0;
        LOOP:
        while (mIsCapturing) {
            int encoderStatus = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!mIsEOS) {
                    // Before end of stream, six timeouts in a row (about 60 ms) end this pass;
                    // after it, polling goes on until the end-of-stream buffer.
                    if (++count > 5) break LOOP;
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A codec gives its output format once; a second one would need a second track.
                if (mMuxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat format = mMediaCodec.getOutputFormat();
                mTrackIndex = mMuxer.addTrack(format);
                mMuxerStarted = true;
                if (!mMuxer.start()) {
                    // Waits for the other encoder's track, unless a stop comes first.
                    synchronized (mMuxer) {
                        while (!mMuxer.isStarted() && !mRequestStop) {
                            try {
                                // Timed wait, so a stop is noticed within 100 ms even with no
                                // notify.
                                mMuxer.wait(100);
                            } catch (InterruptedException e) {
                                break LOOP;
                            }
                        }
                    }
                }
            } else if (encoderStatus >= 0) {
                ByteBuffer encodedData = mMediaCodec.getOutputBuffer(encoderStatus);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is already in the output format passed to addTrack, so it
                    // is not written as a sample.
                    mBufferInfo.size = 0;
                }
                // Until this track is added and the muxer has started, output is dropped, though
                // its buffer is still released below.
                if (mBufferInfo.size != 0 && encodedData != null && mMuxerStarted && mMuxer.isStarted()) {
                    count = 0;
                    // The codec's timestamp is replaced by the current time, floored at the
                    // previous one, so written times never go down.
                    mBufferInfo.presentationTimeUs = getPTSUs();
                    mMuxer.writeSampleData(mTrackIndex, encodedData, mBufferInfo);
                    prevOutputPTSUs = mBufferInfo.presentationTimeUs;
                }
                mMediaCodec.releaseOutputBuffer(encoderStatus, false);
                // The end-of-stream output clears mIsCapturing, which also ends the encode retry
                // loop.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    mIsCapturing = false;
                    break;
                }
            }
        }
    }

    /** Presentation time in microseconds, never below the last written sample's. */
    protected long getPTSUs() {
        // Example: if nanoTime / 1000 is 5000 and the last written sample was at 5200, 5200 is
        // returned.
        long result = System.nanoTime() / 1000L;
        if (result < prevOutputPTSUs) result = prevOutputPTSUs;
        return result;
    }
}
