/*
 * Drives the app's recording flow under Robolectric, from a logged-in Mine page through the local
 * video list to the record page. It registers one back camera, two scripted encoders, free disk
 * space and permissions, then records two segments by feeding preview frames by hand. It checks
 * that the merged file offered for upload holds exactly the two segments' video samples, in order.
 * The Microphone and Mp4Muxer shadows replace the platform's so that the audio encoder gets input
 * and each segment becomes a real MP4 that mp4parser can read back. One LocalServer is shared by
 * the class, started before and stopped after all tests.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.advance;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.View;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.AudioSampleEntry;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.widget.camera.capture.CameraGLView;
import com.dorvatro.klmvideo.widget.camera.glutils.CameraGlUtils;

import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.util.Matrix;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import server.LocalServer;

/**
 * Recording: from the local video page's record button, the record page opens the back
 * camera; its preview frames go through the video encoder and the microphone's through the audio
 * encoder into a segment file; after more than 5 s the finish button merges the segments and opens
 * the upload page with the merged video. Robolectric's camera, codecs, microphone and muxer stand in
 * for the device's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RecordVideoTest.Microphone.class, RecordVideoTest.Mp4Muxer.class})
public class RecordVideoTest {
    /**
     * The device's microphone: 1024 samples of silence every 23 ms. Robolectric's own AudioRecord
     * shadow gives stereo a minimum buffer of no whole frames, which AudioRecord refuses.
     */
    @Implements(AudioRecord.class)
    public static class Microphone {
        /**
         * Two thousand and forty-eight bytes per channel is 1024 frames of 16-bit samples whatever
         * the channel count: stereo gets 4096 bytes, 1024 frames of 4 bytes each.
         */
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            return 2048 * channelCount;
        }

        /**
         * Zero is AudioRecord's success code, so startRecording goes ahead with no native recorder
         * behind it.
         */
        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            return 0;
        }

        /**
         * The buffer is never written, so each read hands back whatever bytes the caller's buffer
         * already held. Only the count matters to the caller.
         */
        @Implementation
        protected int native_read_in_direct_buffer(Object buffer, int sizeInBytes, boolean isBlocking) {
            try {
                Thread.sleep(23);
            } catch (InterruptedException e) {
                return 0;
            }
            // Caps each read at 2048 bytes: a 4096-byte request yields 2048, and a 1000-byte
            // request yields 1000.
            return Math.min(sizeInBytes, 2048);
        }
    }

    /**
     * The device's MPEG-4 muxer: it keeps each track's samples and writes them as an MP4 file with
     * mp4parser on stop. Robolectric's own MediaMuxer shadow writes the bare samples, which no MP4
     * reader (such as the segment merge) can open.
     */
    @Implements(MediaMuxer.class)
    public static class Mp4Muxer {
        /**
         * The file that stop writes. The orientation is taken from setOrientationHint and becomes
         * the matrix of every video track.
         */
        private String path;
        private int orientation;
        /**
         * Formats, samples and times are parallel lists indexed by the track number that addTrack
         * returns. Each track's samples and presentation times are appended in the order they are
         * written.
         */
        private final List<MediaFormat> formats = new ArrayList<>();
        private final List<List<byte[]>> samples = new ArrayList<>();
        private final List<List<Long>> times = new ArrayList<>();

        /**
         * Keeps only the path. The format argument is ignored, because stop always builds the
         * output with mp4parser's DefaultMp4Builder.
         */
        @Implementation
        protected void __constructor__(String path, int format) {
            this.path = path;
        }

        @Implementation
        protected void setOrientationHint(int degrees) {
            orientation = degrees;
        }

        /**
         * Track numbers are positions in the lists: the first call returns 0 and the second
         * returns 1. A track must be added before samples are written to its number.
         */
        @Implementation
        protected int addTrack(MediaFormat format) {
            formats.add(format);
            samples.add(new ArrayList<>());
            times.add(new ArrayList<>());
            return formats.size() - 1;
        }

        /**
         * Nothing to do here: samples stay in memory until stop.
         */
        @Implementation
        protected void start() {
        }

        /**
         * Copies info.size bytes starting at info.offset into a new array, so the bytes outlive
         * the codec's reuse of its output buffer. Reading through duplicate() leaves the caller's
         * buffer position untouched.
         */
        @Implementation
        protected void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
            byte[] sample = new byte[info.size];
            data.duplicate().position(info.offset).get(sample);
            samples.get(track).add(sample);
            times.get(track).add(info.presentationTimeUs);
        }

        /**
         * Builds one mp4parser track per addTrack call, in track-number order, and writes the
         * whole movie to the path. The file has content only after this runs, which is what the
         * test waits on after each segment.
         */
        @Implementation
        protected void stop() throws IOException {
            Movie movie = new Movie();
            for (int i = 0; i < formats.size(); i++) {
                movie.addTrack(track(formats.get(i), samples.get(i), times.get(i)));
            }
            try (FileChannel out = new RandomAccessFile(path, "rw").getChannel()) {
                new DefaultMp4Builder().build(movie).writeContainer(out);
            }
        }

        /**
         * Nothing to release, since every sample lives in the Java lists.
         */
        @Implementation
        protected void release() {
        }

        /**
         * Turns one track's buffered format, samples and times into an mp4parser Track. The
         * timescale of 1,000,000 makes each duration in microseconds equal to the difference of
         * two presentation times, with no conversion.
         */
        private Track track(MediaFormat format, List<byte[]> data, List<Long> ptsUs) {
            // Any MIME type that does not start with "video/" is treated as audio.
            boolean video = format.getString(MediaFormat.KEY_MIME).startsWith("video/");
            SampleDescriptionBox description = new SampleDescriptionBox();
            TrackMetaData meta = new TrackMetaData();
            meta.setTimescale(1_000_000);
            if (video) {
                VisualSampleEntry entry = new VisualSampleEntry(VisualSampleEntry.TYPE3);
                entry.setWidth(format.getInteger(MediaFormat.KEY_WIDTH));
                entry.setHeight(format.getInteger(MediaFormat.KEY_HEIGHT));
                description.addBox(entry);
                meta.setWidth(entry.getWidth());
                meta.setHeight(entry.getHeight());
                // Hints of 90, 180 and 270 pick the matching rotation matrix. Any other value, 0
                // included, leaves the picture unrotated.
                meta.setMatrix(orientation == 90 ? Matrix.ROTATE_90 : orientation == 180 ? Matrix.ROTATE_180
                        : orientation == 270 ? Matrix.ROTATE_270 : Matrix.ROTATE_0);
            } else {
                AudioSampleEntry entry = new AudioSampleEntry(AudioSampleEntry.TYPE3);
                entry.setChannelCount(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                entry.setSampleRate(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
                // The sample size is fixed at 16 bits, whatever the format says.
                entry.setSampleSize(16);
                description.addBox(entry);
                meta.setVolume(1);
            }
            List<Sample> list = new ArrayList<>();
            long[] durations = new long[data.size()];
            for (int i = 0; i < data.size(); i++) {
                list.add(new SampleImpl(ByteBuffer.wrap(data.get(i))));
                // Each sample lasts until the next one's presentation time, and the last sample
                // repeats the duration before it. Presentation times 0, 33000 and 66000 give
                // durations 33000, 33000 and 33000. A lone sample gets 0.
                durations[i] = i + 1 < data.size() ? ptsUs.get(i + 1) - ptsUs.get(i) : i > 0 ? durations[i - 1] : 0;
            }
            // The handler name returned here ("vide" or "soun") is what videoTrack matches later.
            // close has nothing to free, because the samples are plain byte arrays.
            return new AbstractTrack(video ? "video" : "audio") {
                public SampleDescriptionBox getSampleDescriptionBox() {
                    return description;
                }

                public long[] getSampleDurations() {
                    return durations;
                }

                public TrackMetaData getTrackMetaData() {
                    return meta;
                }

                public String getHandler() {
                    return video ? "vide" : "soun";
                }

                public List<Sample> getSamples() {
                    return list;
                }

                public void close() {
                }
            };
        }
    }

    // Shared by every test in the class and by the login helper.
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void twoRecordedSegmentsAreMergedInOrderAndOfferedForUpload() throws Exception {
        // The device: one back camera, a video encoder that numbers the frames it is given, an
        // audio encoder, a microphone (Microphone) and 1 GB free.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        AtomicInteger videoFrames = new AtomicInteger();
        // The input buffer is sized to one 1280x720 YUV 4:2:0 frame: 1280*720*3/2 = 1,382,400
        // bytes. Each output is a 4-byte running counter (0, 1, 2 and so on), so every encoded
        // frame is distinct. The final sample-by-sample comparison can then catch a lost,
        // duplicated or reordered frame.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1280 * 720 * 3 / 2, 4,
                (in, out) -> out.putInt(videoFrames.getAndIncrement())));
        // Each audio sample is just the number of input bytes, for example 2048 for a full
        // microphone read.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(2048, 4,
                (in, out) -> out.putInt(in.remaining())));
        // With Robolectric's 4096-byte blocks, 2^18 available blocks is 2^30 bytes, the 1 GB free.
        // The total is 2^20 blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
        // Granted before any page opens, covering the camera, the microphone and the segment files
        // on storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Logs in with a number of this test's own and lands on the Mine page.
        MainActivity main = MineTestSupport.loginAndOpenMine(server, "13800000046");
        tap(main.findViewById(R.id.iv_mine_icon_upload));
        // Each page is checked for both its type and an inflated view before its widgets are
        // looked up.
        await(() -> top() instanceof LocalVideoFragment && top().getView() != null);
        tap(top().getView().findViewById(R.id.tv_video_record));
        await(() -> top() instanceof RecordVideoFragment && top().getView() != null);
        RecordVideoFragment record = (RecordVideoFragment) top();
        CameraGLView cameraView = record.getView().findViewById(R.id.cameraView);
        // The screen's surface for the preview is ready.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(cameraView).getFakeSurfaceHolder();
        // Calling surfaceCreated on every registered callback announces the surface, as a real
        // SurfaceView on screen would. The camera view needs this before it can start its preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Waits until the preview state set by the camera code reaches 1, before the camera field
        // is read.
        await(() -> CameraGlUtils.previewState == 1);
        // Id 0 is the back camera registered above, so this proves the page opened the back one.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // The camera is read by reflection, and its preview size sizes the frame that is fed back.
        // A 1280x720 preview, for example, needs a 1,382,400-byte frame.
        Camera camera = ReflectionHelpers.getField(cameraView, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        View capture = record.getView().findViewById(R.id.button_capture);
        View finish = record.getView().findViewById(R.id.button_finished);

        // A first segment of about a second, then a second one until upload is offered (5 s in all).
        tap(capture);
        assertTrue(record.isRecording);
        // Frames are fed for one second of wall-clock time, one per await poll.
        long end = System.currentTimeMillis() + 1000;
        await(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return System.currentTimeMillis() > end;
        });
        // The second tap on the same button stops the first segment.
        tap(capture);
        assertFalse(record.isRecording);
        // The encoders end on their own threads; the segment is written when both have.
        await(() -> new File(record.segmentPaths.get(0)).length() > 0);
        tap(capture);
        assertTrue(record.isRecording);
        // Frames keep coming until the finish button gets a click listener, which is the moment
        // upload is offered.
        await(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return finish.hasOnClickListeners();
        });
        tap(finish);
        assertFalse(record.isRecording);
        await(() -> top() instanceof VideoUploadFragment);

        // One segment per start of capture.
        assertEquals(2, record.segmentPaths.size());
        // The expected samples are each segment's video samples joined in segment order. Because
        // every sample is a unique counter, an equal merged list proves order and completeness.
        List<Sample> expected = new ArrayList<>();
        for (String segment : record.segmentPaths) {
            expected.addAll(videoTrack(segment).getSamples());
        }
        LocalVideo video = (LocalVideo) top().getArguments().getSerializable(VideoUploadFragment.BUNDLE_KEY_VIDEO_ID);
        // The merged file's path comes from the cover field, and it must lie under the app's video
        // directory.
        assertTrue(video.cover.startsWith(CameraGlUtils.getVideoPath()));
        List<Sample> merged = videoTrack(video.cover).getSamples();
        // Guards against a near-empty recording passing the comparison trivially.
        assertTrue(expected.size() > 10);
        assertEquals(expected.size(), merged.size());
        for (int i = 0; i < merged.size(); i++) {
            assertEquals(expected.get(i).asByteBuffer(), merged.get(i).asByteBuffer());
        }
    }

    // Returns the first track whose handler is "vide", and fails the test if a file has none.
    private static Track videoTrack(String path) throws IOException {
        for (Track track : MovieCreator.build(path).getTracks()) {
            if (track.getHandler().equals("vide")) return track;
        }
        throw new AssertionError("no video track in " + path);
    }
}
