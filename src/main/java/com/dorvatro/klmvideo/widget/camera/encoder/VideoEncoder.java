package com.dorvatro.klmvideo.widget.camera.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * H.264 encoder of the camera frames: the camera view hands each NV21 preview frame to
 * encodeFrame while this encoder is set on it.
 */
public class VideoEncoder extends MediaEncoder {

    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 25;
    private static final float BPP = 0.25F;

    private final int mWidth;
    private final int mHeight;
    private byte[] nv12;

    public VideoEncoder(MuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        mWidth = width;
        mHeight = height;
    }

    @Override
    void prepare() throws IOException {
        mTrackIndex = -1;
        mMuxerStarted = mIsEOS = false;
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (BPP * FRAME_RATE * mWidth * mHeight));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mMediaCodec.start();
        mListener.onPrepared(this);
    }

    /** Encodes one NV21 frame of width x height (the camera's preview format). */
    public void encodeFrame(byte[] nv21) {
        int frameSize = mWidth * mHeight;
        if (nv21 == null || nv21.length < frameSize * 3 / 2 || !mIsCapturing || mRequestStop) return;
        if (nv12 == null || nv12.length != frameSize * 3 / 2) nv12 = new byte[frameSize * 3 / 2];
        // NV21 has V before U in its chroma plane; the encoder's semi-planar format has U first.
        System.arraycopy(nv21, 0, nv12, 0, frameSize);
        for (int i = frameSize; i + 1 < nv12.length; i += 2) {
            nv12[i] = nv21[i + 1];
            nv12[i + 1] = nv21[i];
        }
        encode(ByteBuffer.wrap(nv12), nv12.length, getPTSUs());
        frameAvailableSoon();
    }
}
