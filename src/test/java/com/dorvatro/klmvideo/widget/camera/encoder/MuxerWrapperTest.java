package com.dorvatro.klmvideo.widget.camera.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvatro.klmvideo.widget.camera.glutils.CameraGlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * J45, recording a video segment: RecordVideoFragment's startRecording makes a MuxerWrapper with a
 * VideoEncoder (fed the camera's NV21 frames) and an AudioEncoder (the microphone), and on stop
 * both encoders end and release, and the segment file in the recorder's output folder holds the
 * coded frames. (The codecs are the host's stand-in encoders.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MuxerWrapperTest {
    private static final int WIDTH = 64, HEIGHT = 48;

    @Test
    public void recordingWritesTheCameraFramesIntoASegmentFile() throws Exception {
        ShadowMediaCodec.CodecConfig.Codec copy = (in, out) -> out.put(in);
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(WIDTH * HEIGHT * 3 / 2, WIDTH * HEIGHT * 3 / 2, copy));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096, copy));
        final CountDownLatch prepared = new CountDownLatch(2);
        final CountDownLatch stopped = new CountDownLatch(2);
        MediaEncoder.MediaEncoderListener listener = new MediaEncoder.MediaEncoderListener() {
            @Override
            public void onPrepared(MediaEncoder encoder) {
                prepared.countDown();
            }

            @Override
            public void onStopped(MediaEncoder encoder) {
                stopped.countDown();
            }
        };

        MuxerWrapper muxer = new MuxerWrapper(".mp4", 90);
        VideoEncoder video = new VideoEncoder(muxer, listener, WIDTH, HEIGHT);
        new AudioEncoder(muxer, listener);
        muxer.prepare();
        muxer.startRecording();
        for (int i = 0; i < 10; i++) {
            video.encodeFrame(new byte[WIDTH * HEIGHT * 3 / 2]);
            Thread.sleep(20);
        }
        muxer.stopRecording();

        assertEquals(0, prepared.getCount());
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
        File segment = new File(muxer.getOutputPath());
        assertEquals(CameraGlUtils.getOutputDir(), segment.getParent() + File.separator);
        assertTrue(segment.getName().endsWith(".mp4"));
        assertTrue(segment.length() > 0);
    }
}
