/*
 * Publishes a recorded local video. It previews the clip, lets the user pick one of up to ten
 * extracted frames as the cover, takes a title and saves the video through VideoManager before
 * posting an upload runnable. createContentView reads the LocalVideo from the arguments, prepares
 * the upload client, builds the views and runs a storage-permission task 200 ms later.
 * extractCoverFrames fills mData and posts an adapter refresh to the UI thread. mData and
 * localVideo.picture are shared by frame extraction, the frame picker and submitVideo. Clicks are
 * reported to ViewOnClickListenerAspectj after each action.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnFragmentBackListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.KlmThreadPool;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.item.LocalVideoItemInfo;
import com.dorvatro.klmvideo.manager.UploadManager;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.TopicVideoComment;
import com.dorvatro.klmvideo.ui.adapter.UploadVideoAdapter;
import com.dorvatro.klmvideo.widget.LoadingManager;
import com.dorvatro.klmvideo.widget.camera.custom.CaptureConfig;
import com.dorvatro.klmvideo.widget.camera.glutils.CameraGlUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SwipeBack(enable = false)
public class VideoUploadFragment extends KLMBaseFragment implements View.OnClickListener, OnRecyclerViewItemClickListener {

    /**
     * Argument key for the LocalVideo to publish; createContentView needs it present, since
     * initViews reads its fields straight away.
     */
    public static final String BUNDLE_KEY_VIDEO_ID = "bundle_key_video_id";

    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * cover holds the video file path used for metadata and playback; picture holds the path of
     * the chosen cover frame.
     */
    LocalVideo localVideo;
    View playButton;
    VideoView videoView;
    /**
     * True while the cover picker is shown; flipped by the edit-cover button.
     */
    private boolean isEdit;
    private ImageView editCoverView;
    /**
     * A nonzero value makes togglePlayback resume with start() instead of reloading the source;
     * togglePlayback resets it to 0.
     */
    int playPosition;
    Runnable pendingRunnable = new PlayerHideRunnable(this);
    private EndlessRecyclerView recyclerView;
    UploadVideoAdapter mAdapter;
    /**
     * One item per extracted frame, each wrapping a LocalVideo whose isCheck marks the chosen
     * cover.
     */
    List<AdapterItem> mData = new ArrayList<>();
    private TextView chooseCoverText;
    EditText titleEdit;
    TextView numText;
    ImageView chooseVideoView;
    private OnFragmentBackListener backListener;

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing argument leaves localVideo null, and initViews fails on its first field read.
        localVideo = (LocalVideo) getArguments().getSerializable(BUNDLE_KEY_VIDEO_ID);
        UploadManager.getInstance().initOssClient();
        View contentView = inflater.inflate(R.layout.fragment_upload_video, container, false);
        initViews(contentView);
        // Posted on the video view's queue with a 200 ms delay, so it runs after the content view
        // has been returned.
        videoView.postDelayed(new StoragePermissionTask(this), 200);
        return contentView;
    }

    public void setBackListener(OnFragmentBackListener listener) {
        backListener = listener;
    }

    private void initViews(View contentView) {
        NetWorkErrorView errorView = (NetWorkErrorView) contentView.findViewById(R.id.network_error_view);
        TextView mTitle = (TextView) contentView.findViewById(R.id.top_bar_title);
        TextView rightTitle = (TextView) contentView.findViewById(R.id.top_tv_edit);
        editCoverView = (ImageView) contentView.findViewById(R.id.upload_video_edit_cover);
        chooseCoverText = (TextView) contentView.findViewById(R.id.upload_video_choose_cover);
        playButton = contentView.findViewById(R.id.iv_video_play_btn);
        videoView = (VideoView) contentView.findViewById(R.id.upload_video_view);

        errorView.setGone();

        mTitle.setText(getActivity().getResources().getString(R.string.title_upload_video));
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(getActivity().getResources().getString(R.string.video_submit));

        titleEdit = (EditText) contentView.findViewById(R.id.et_title_upload_video);
        // The colour span covers index 2 through the end, so the first two characters keep the
        // default hint colour and the rest use #3D3D3D.
        SpannableString spanNick = new SpannableString("标题（好的标题有助于上首页）");
        spanNick.setSpan(new ForegroundColorSpan(Color.parseColor("#3D3D3D")), 2, spanNick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleEdit.setHint(spanNick);
        numText = (TextView) contentView.findViewById(R.id.tv_num_upload_video);
        chooseVideoView = (ImageView) contentView.findViewById(R.id.iv_choose_local_video);
        // Runs on KlmThreadPool, so cover loading can overlap the list setup and video sizing
        // below.
        KlmThreadPool.run(new LoadCoverRunnable(this));
        TextView updateTime = (TextView) contentView.findViewById(R.id.upload_video_time);
        // An unknown duration of 0 is read from the file instead. The millisecond value is
        // truncated by integer division, so 65,400 ms becomes 65 s. Any failure, such as missing
        // metadata, leaves the duration at 0.
        if (localVideo.duration == 0 && localVideo.cover != null) {
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(localVideo.cover);

                localVideo.duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                Logger.error(CaptureConfig.TAG, mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + "");
            } catch (Exception e) {
            }
        }
        updateTime.setText(CommonUtils.formatSeconds(localVideo.duration));
        recyclerView = (EndlessRecyclerView) contentView.findViewById(R.id.recycle_upload_video);
        recyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity(), EndlessLinearLayoutManager.HORIZONTAL));
        mAdapter = new UploadVideoAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        // Must come after videoView and chooseVideoView are found, since it resizes both.
        updateVideoSize();

        mAdapter.setItemClickListener(this);

        contentView.findViewById(R.id.rl_top_bar_back).setOnClickListener(this);
        contentView.findViewById(R.id.ll_upload_video).setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        editCoverView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        videoView.setOnTouchListener(new PauseOnTouchListener(this));
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
    }

    /**
     * Lets other classes in this package run KLMBaseFragment's own back handling, skipping the
     * confirmation dialog in this class's handleBackPress.
     */
    static void performSuperBack(VideoUploadFragment fragment) {
        fragment.superBack();
    }

    static {
        VideoUploadFragment.initJoinPoints();
    }

    /**
     * Extracts ten evenly spaced frames from localVideo.cover and saves each as an 80-quality JPEG
     * in CameraGlUtils.getSaveDir(). It appends one LocalVideoItemInfo per saved frame to mData,
     * and the first frame becomes the default cover. Nothing happens if the video file does not
     * exist. A frame that fails to save is skipped with a stack trace, and the retriever is
     * released in every case.
     */
    final void extractCoverFrames() {
        if(new File(localVideo.cover).exists()) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
            mediaMetadataRetriever.setDataSource(localVideo.cover);
            // The metadata value is divided by 1000 in long arithmetic. A missing or non-numeric
            // value throws out of this method after the retriever is released, so no frames are
            // added.
            long durationSeconds = Long.valueOf(mediaMetadataRetriever.extractMetadata(9)) / 1000L;
            int index = 1;
            while(index <= 10) {
                long frameIndex = index;
                // The frame time in microseconds is index × duration / 10 seconds, with integer
                // division, so index 10 lands on the end. For a 30 s video, index 3 gives 90 / 10
                // = 9 s, or 9,000,000 µs; for a 5 s video, index 1 gives 0.
                Bitmap frame = mediaMetadataRetriever.getFrameAtTime(frameIndex * durationSeconds / 10L * 1000L * 1000L, 2);
                File dir = new File(CameraGlUtils.getSaveDir());
                if(!dir.exists()) {
                    dir.mkdir();
                }
                // The name is the numeric sum of the current millisecond time and frameIndex, not
                // a concatenation. An existing file with that name is reused as it is.
                File frameFile = new File(dir, System.currentTimeMillis() + frameIndex + ".jpg");
                String framePath = frameFile.getPath();
                try {
                    if(!frameFile.exists()) {
                        FileOutputStream outputStream = new FileOutputStream(frameFile);
                        try {
                            // A null frame makes compress throw, and the catch below skips that
                            // frame.
                            frame.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                        } finally {
                            outputStream.close();
                        }
                    }
                    LocalVideo frameVideo = new LocalVideo();
                    frameVideo.id = frameIndex;
                    // Only the first frame is pre-checked and copied to localVideo.picture; if it
                    // fails to save, no item is checked and picture keeps its earlier value.
                    if(index == 1) {
                        frameVideo.isCheck = true;
                        localVideo.picture = framePath;
                    }
                    frameVideo.cover = framePath;
                    frameVideo.picture = framePath;
                    AdapterItem<LocalVideo> item = new LocalVideoItemInfo();
                    item.setData(frameVideo);
                    this.mData.add(item);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                ++index;
            }
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e2) {
                }
            }
            // The refresh is posted to the UI thread through videoView, and only when mData holds
            // at least one item.
            if(this.mData.size() > 0) {
                this.videoView.post(new RefreshAdapterRunnable(this));
            }
        }
    }

    // Fits the video into the screen width and a 300dp high box, keeping its aspect ratio.
    private void updateVideoSize() {
        WindowManager windowManager = (WindowManager)KLMApplication.getMainActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int viewWidth = display.getWidth();
        int viewHeight = SizeUtils.dp2px(300.0f);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(localVideo.cover);
            Logger.error("cover", localVideo.cover);
            // For a rotation of 90 or 270, the values read for the two size keys are swapped, so
            // width and height match the displayed orientation.
            int rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(24));
            int videoWidth;
            int videoHeight;
            if(rotation != 90 && rotation != 270) {
                videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(18));
                videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(19));
            }
            else {
                videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(18));
                videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(19));
            }
            // Comparing videoWidth × boxHeight with boxWidth × videoHeight finds the limiting side
            // without floating point. With a 1080 px screen, a 900 px box and a 1920×1080 video,
            // 1,728,000 > 1,166,400, so height becomes 1,166,400 / 1920 = 607. A 1080×1920 video
            // instead keeps height 900 and gets width 972,000 / 1920 = 506.
            if(videoWidth > 0 && videoHeight > 0) {
                int scaledWidth = videoWidth * viewHeight;
                int scaledHeight = viewWidth * videoHeight;
                if(scaledWidth > scaledHeight) {
                    viewHeight = scaledHeight / videoWidth;
                }
                else {
                    viewWidth = scaledWidth / videoHeight;
                }
            }
            else {
                // Without two positive sizes, the raw metadata values become the view size.
                viewWidth = videoWidth;
                viewHeight = videoHeight;
            }
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            // The same LayoutParams object is given to the cover image and the video view, so both
            // take one size.
            chooseVideoView.setLayoutParams(layoutParams);
            videoView.setLayoutParams(layoutParams);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Hides the play button and shows the video. A nonzero playPosition resumes with start(),
     * clears it and hides the cover image. At zero, the source is set from localVideo.cover and
     * playback starts from the beginning, with the prepared and info listeners attached after
     * start().
     */
    private void togglePlayback() {
        playButton.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        if(playPosition != 0) {
            videoView.start();
            playPosition = 0;
            chooseVideoView.setVisibility(View.GONE);
        }
        else {
            videoView.setVideoURI(Uri.parse(localVideo.cover));
            videoView.start();
            videoView.setOnPreparedListener(new LoopingPreparedListener(this));
            videoView.setOnInfoListener(new PlayerInfoListener(this));
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoUploadFragment.java", VideoUploadFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.VideoUploadFragment", "android.view.View", "v", "", "void"), 283);
    }

    /**
     * Stores the title, upload time, user id and a status on localVideo and saves it through
     * VideoManager. It then records a TopicVideoComment for the returned id in
     * topicVideoCommentMap and posts TopicCommentUploadRunnable 200 ms later. The branches differ
     * only in status, and each reads the topic id from the arguments with an empty default.
     */
    private void submitVideo() {
        List<LocalVideo> pendingVideos = VideoManager.getInstance().getPendingLocalVideos();
        // Every whitespace run is removed, so " my  clip\n" is saved as "myclip".
        Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
        Matcher matcher = pattern.matcher(titleEdit.getText().toString());
        String title = matcher.replaceAll("");
        localVideo.title = title;
        localVideo.uploadtime = System.currentTimeMillis();
        localVideo.userId = AccountManager.getUserId();
        long localVideoId;
        TopicVideoComment topicVideoComment;
        String topicId;
        // Status is -1 only when no pending local videos exist and NetworkUtils.isWifiConnected() returns true;
        // otherwise it is -2.
        if(pendingVideos != null && pendingVideos.size() > 0) {
            localVideo.status = -2;
            topicId = this.getArguments().getString("topic_detail_bundle_key_topic_id","");
            localVideoId = VideoManager.getInstance().saveLocalVideo(localVideo);
            topicVideoComment = new TopicVideoComment();
        }
        else {
            if(NetworkUtils.isWifiConnected()) {
                topicId = this.getArguments().getString("topic_detail_bundle_key_topic_id","");
                localVideo.status = -1;
                localVideoId = VideoManager.getInstance().saveLocalVideo(localVideo);
                topicVideoComment = new TopicVideoComment();
            }
            else {
                topicId = this.getArguments().getString("topic_detail_bundle_key_topic_id", "");
                localVideo.status = -2;
                localVideoId = VideoManager.getInstance().saveLocalVideo(localVideo);
                topicVideoComment = new TopicVideoComment();
            }
        }
        // The entry is stored before the runnable is posted, keyed by the id saveLocalVideo
        // returned, and holds the topic id and the chosen cover frame path.
        topicVideoComment.topicId = topicId;
        topicVideoComment.localVideoPicPath = localVideo.picture;
        KLMApplication.getInstance().topicVideoCommentMap.put(localVideoId, topicVideoComment);
        videoView.postDelayed(new TopicCommentUploadRunnable(this, localVideoId), 200L);
    }

    @Override
    public void onClick(View view) {
        // Each case returns inside the try, so the finally still hands the join point to the
        // aspect after the action runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(VideoUploadFragment.onClickJoinPoint, this, this, view);
            try {
                switch(view.getId()) {
                    case R.id.iv_video_play_btn: {
                        this.togglePlayback();
                        return;
                    }
                    case R.id.ll_upload_video: {
                        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                        return;
                    }
                    case R.id.rl_top_bar_back: {
                        this.handleBackPress();
                        return;
                    }
                    case R.id.top_tv_edit: {
                        // isThrottled is keyed by this class's simple name with a 1000 ms
                        // argument. The checks run in order: network, empty title, then fewer than
                        // 5 characters. The length is that of the raw text, before submitVideo
                        // strips whitespace.
                        if(!CommonUtils.isThrottled(this.getClass().getSimpleName(), 1000L)) {
                            String message = "请填写标题";
                            if(!NetworkUtils.isConnected()) {
                                ToastUtils.showResToast(R.string.none_network);
                                return;
                            }
                            if(!TextUtils.isEmpty(titleEdit.getText())) {
                                if(titleEdit.getText().length() >= 5) {
                                    LoadingManager.showDefault(KLMApplication.getMainActivity());
                                    this.submitVideo();
                                    return;
                                }
                                message = "标题字数不可小于5";
                            }
                            ToastUtils.showToast(message);
                        }
                        return;
                    }
                    case R.id.upload_video_edit_cover: {
                        // Entering edit mode stops playback and shows the frame list and cover
                        // image in place of the video. Leaving it hides the list and shows the
                        // play button, and the video view stays hidden until togglePlayback runs.
                        isEdit = !isEdit;
                        if(isEdit) {
                            editCoverView.setBackground(this.getResources().getDrawable(R.drawable.icon_upload_video_done));
                            recyclerView.setVisibility(View.VISIBLE);
                            chooseCoverText.setVisibility(View.VISIBLE);
                            videoView.stopPlayback();
                            videoView.setVisibility(View.GONE);
                            chooseVideoView.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.GONE);
                            return;
                        }
                        editCoverView.setBackground(this.getResources().getDrawable(R.drawable.icon_upload_video_edit));
                        recyclerView.setVisibility(View.GONE);
                        chooseCoverText.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        }
        catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only clicks on the capture image pick a cover, and the view's tag must be that frame's
        // LocalVideo. Items whose id matches are checked and their picture becomes
        // localVideo.picture; all others are unchecked. The preview is updated and the whole
        // adapter is reset.
        if(view.getId() == R.id.iv_upload_video_capture) {
            LocalVideo selectedVideo = (LocalVideo)view.getTag();
            for(AdapterItem item: mData) {
                LocalVideo frameVideo = (LocalVideo)item.getData();
                if(frameVideo.id == selectedVideo.id) {
                    frameVideo.isCheck = true;
                    localVideo.picture = frameVideo.picture;
                }
                else {
                    frameVideo.isCheck = false;
                }
            }
            if(selectedVideo != null) {
                chooseVideoView.setImageURI(Uri.parse("file://" + selectedVideo.cover));
            }
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pauses a playing preview and shows the play button again; any exception from the views is
     * ignored.
     */
    @Override  // com.dorvatro.klmvideo.base.ui.KLMBaseFragment
    public void onPause() {
        super.onPause();
        try {
            if(videoView.isPlaying()) {
                videoView.pause();
            }
            playButton.setVisibility(View.VISIBLE);
        }
        catch(Exception ignored) {
        }
    }

    @Override  // android.support.v4.app.Fragment
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 2 is handled. When external-storage write permission is granted (0 is
        // PERMISSION_GRANTED), PrestrainManager.initData runs; otherwise nothing happens and the
        // superclass is not called. Other codes go to the superclass.
        switch(requestCode) {
            case 2: {
                if(ContextCompat.checkSelfPermission(KLMApplication.getMainActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    PrestrainManager.initData();
                    return;
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    /**
     * When the fragment is attached, a confirmation dialog is shown and its result is handled by
     * ConfirmDialogListener2. backListener is notified right away, without waiting for the dialog.
     */
    @Override  // com.dorvatro.klmvideo.base.ui.KLMBaseFragment
    public void handleBackPress() {
        if (getActivity() != null) {
            CommonUtils.showReportDialog(getActivity(), "是否取消发布视频？", "取消", "确定",2,new ConfirmDialogListener2(VideoUploadFragment.this));
        }
        if (backListener != null) {
            backListener.onBackFragmentPress();
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reached through performSuperBack; runs the base fragment's back handling directly, without
     * the dialog.
     */
    private void superBack() {
        super.handleBackPress();
    }
}
