/*
 * Inflates a vertical video controller layout and shows a video's audio comments in a strip that
 * recycles two item views, while listening to the attached VideoView for info, error and danmaku
 * callbacks. Comments are fetched page by page into comments, and audioPosition indexes the one
 * most recently displayed. addNewAudioComment rotates the two item views so the newest comment
 * always lands in the second slot. Audio playback goes through the AudioPlayer singleton and
 * recording through SpeechManager. setMediaPlayer must run before the view is attached, and
 * setVideoInfo before onVideoViewStart, because both later dereference the stored player and
 * video.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.listener.VideoLoadingEndListener;
import com.dorvatro.klmvideo.request.AudioCommentListNetBean;
import com.dorvatro.klmvideo.request.DeleteCommentNetBean;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.speech.AudioPlayer;
import com.dorvatro.klmvideo.speech.SpeechManager;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏视频控制view，主要实现弹幕布局的逻辑
 */
public class VerticalVideoControllerView extends FrameLayout implements IMediaController, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnErrorListener, VideoView.DanmakuCallBack {

    /**
     * Container of the two danmaku item views; hidden on attach and shown once a comment is
     * displayed.
     */
    private LinearLayout danmakuLayout;
    /**
     * Cover image shown on attach and hidden when the first video frame renders.
     */
    private KLMImageView previewImg;
    private ProgressBar mLoading;

    /**
     * Receives load start and end from onInfo and showLoading; may be null, so every use is
     * null-checked.
     */
    private VideoLoadingEndListener loadingEndListener;

    /**
     * Paging cursor sent with each comment request; "0" marks the first page, which addComments
     * uses to decide whether to start display at index 0.
     */
    private String commentCursor = "0";

    /**
     * Starts true; the first playAudioComment call only advances to the next comment instead of
     * playing, then clears it.
     */
    private boolean firstSendPending = true;

    /**
     * Index into comments of the comment shown in the second slot, -1 before any is shown; it may
     * also sit at or past comments.size(), which callers test for.
     */
    int audioPosition = -1;

    int touchDownY;

    /**
     * Set by setVideoInfo; its videoId is used for loading, recording and the send broadcast.
     */
    Video video;
    /**
     * Loaded audio comments in display order; uploads are inserted right after audioPosition.
     */
    List<CommentListResultBean.Data.Comment> comments = new ArrayList<CommentListResultBean.Data.Comment>();
    /**
     * The two item views, kept in the same order as their positions in danmakuLayout, so index 0
     * is the top slot and 1 the second; each carries a CommentViewHolder tag.
     */
    List<View>  danmakuViews = new ArrayList<View>();
    private VideoView mVideoView;

    public VerticalVideoControllerView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated exactly once per instance.
     */
    public VerticalVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the controller layout into this frame and caches three children; the item views are
     * created later by initDanmakuViews.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.vertical_video_controller, this);
        danmakuLayout = (LinearLayout) findViewById(R.id.vertical_danmaku_layout);
        previewImg = (KLMImageView) findViewById(R.id.vertical_video_controller_preview_img);
        mLoading = (ProgressBar) findViewById(R.id.vertical_video_controller_loading_progress_bar);
    }

    /**
     * 将指定位置的语音评论显示到第二个弹幕View上
     */
    final void addNewAudioComment(int position) {
        Logger.debug("danmaku_debug", "addNewAudioComment(): position = " + position);
        // audioPosition is stored before the bounds check, so an out-of-range position is kept and
        // later compared against comments.size().
        this.audioPosition = position;
        // Nothing to show when no comment exists at position, e.g. position 3 with 3 comments.
        if (!(position < comments.size())) {
            return;
        }
        {
            Logger.debug("danmaku_debug", "addNewAudioComment();");
            final CommentListResultBean.Data.Comment comment = comments.get(position);
            // Removing the top view and re-adding it at index 1 rotates the pair: views [A,B]
            // become [B,A], so the old second comment moves up and the new one appears below; this
            // needs both item views to exist.
            final View danmakuView = danmakuViews.remove(0);
            danmakuLayout.removeView(danmakuView); //先要移除弹幕View再重新显示出来
            CommentViewHolder holder = (CommentViewHolder) danmakuView.getTag();
            holder.comment = comment;
            // canDelete reads holder.comment, so the comment must be assigned first, as on the
            // line above.
            if (canDelete(danmakuView)) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }

            User user = comment.getUser();
            // Without a user the delete button is forced visible and the avatar and badge keep
            // whatever the recycled view showed before.
            if (null == user) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.userIcon.setImageURI(user.photo);
                if (user.isVerify()) {
                    holder.userPgcIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.userPgcIcon.setVisibility(View.GONE);
                }
            }

            // Length is shown as the number followed by a double-quote mark.
            holder.audioLengthText.setText(comment.audioLength + "\"");
            danmakuLayout.addView(danmakuView, 1);
            danmakuViews.add(1, danmakuView);
            danmakuView.setVisibility(View.VISIBLE);
            // The layout is hidden on attach, so it is revealed here on the first displayed
            // comment.
            showDanmakuLayout();
        }
    }

    final void addCommentDelayed(int delay) {
        // Posts the scroll only while audioPosition still points inside comments; the delay is
        // handed to the runnable.
        if (audioPosition < comments.size()) {
            danmakuLayout.post(new ScrollToPositionRunnable(this, delay));
        }
    }

    /**
     * 追加加载到的语音评论，首页数据时从第一条开始显示
     */
    final void addComments(List<CommentListResultBean.Data.Comment> list) {
        comments.addAll(list);
        // Only on the first page (cursor "0") with a non-empty list does display restart at index
        // 0; later pages are just appended.
        if ("0".equals(commentCursor) && comments.size() > 0) {
            audioPosition = 0;
            addNewAudioComment(0);
        }
    }

    /**
     * 播放或停止指定弹幕上的语音评论
     */
    public void playAudioComment(int position) {
        // The first call ignores position: it shows the next comment, posts a
        // ControllerHideRunnable and returns without playing.
        if (firstSendPending) {
            addNewAudioComment(++audioPosition);
            danmakuLayout.post(new ControllerHideRunnable(this));
            firstSendPending = false;
            return;
        }
        // Returns the previously playing item, remembered in the fields below, to its idle look
        // before handling the new one.
        if (audioSendButton != null) {
            audioSendButton.setBackgroundResource(R.drawable.danmaku_audio_send_btn_bg);
        }
        if (audioPressedTips != null) {
            audioPressedTips.setVisibility(View.GONE);
        }
        if (audioLengthView != null) {
            audioLengthView.setVisibility(View.VISIBLE);
        }
        if (voiceImg != null) {
            voiceImg.setBackgroundResource(R.drawable.comment_icon_sound_black3);
        }
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        // position must be 0 or 1, indexing the two item views.
        View danmakuView = danmakuViews.get(position);
        // isShown also checks ancestors, so nothing happens while the item or the danmaku layout
        // is hidden.
        if (danmakuView.isShown()) {
            Object tag = danmakuView.getTag();
            if (tag != null) {
                CommentListResultBean.Data.Comment comment = ((CommentViewHolder) tag).comment;
                ImageView voiceImage = (ImageView) danmakuView.findViewById(R.id.danmaku_item_audio_comment_voice_img);
                TextView pressedTips = (TextView) danmakuView.findViewById(R.id.danmaku_item_audio_pressed_tips);
                View lengthView = danmakuView.findViewById(R.id.danmaku_item_audio_comment_length);
                View audioButton = danmakuView.findViewById(R.id.danmaku_item_audio_comment_btn);
                // Switches the item to its playing look: tips shown, length hidden, voice
                // animation looping.
                pressedTips.setVisibility(View.VISIBLE);
                lengthView.setVisibility(View.GONE);
                voiceImage.setBackgroundResource(R.drawable.audio_voice_animation_black);
                AnimationDrawable animation = (AnimationDrawable) voiceImage.getBackground();
                animation.setOneShot(false);
                animation.start();
                String playingUrl = AudioPlayer.getInstance().getUrl();
                // Tapping the item whose URL is already playing stops it instead of restarting,
                // restoring the static icon.
                if (playingUrl != null && playingUrl.equals(comment.ossUrl) && AudioPlayer.getInstance().isPlaying()) {
                    // 再次点击正在播放的评论则停止播放
                    AudioPlayer.getInstance().release();
                    animation.stop();
                    voiceImage.setBackgroundResource(R.drawable.comment_icon_sound_black3);
                    audioLengthView.setVisibility(View.VISIBLE);
                    audioPressedTips.setVisibility(View.GONE);
                } else {
                    // Otherwise playback starts, and the callback receives this item's views and
                    // position.
                    audioButton.setBackgroundResource(R.drawable.danmaku_audio_send_btn_play_bg);
                    AudioPlayer.getInstance().play(comment.ossUrl,
                            new AudioPlayCompletedCallback(this, audioButton, animation, pressedTips, lengthView, voiceImage, position));
                }
                // Remembers this item's views so the next call or stopPlayback can reset them.
                voiceImg = voiceImage;
                voiceAnimation = animation;
                audioPressedTips = pressedTips;
                audioLengthView = lengthView;
                audioSendButton = audioButton;
            }
        }
    }

    /**
     * 删除指定位置弹幕对应的语音评论
     */
    final void deleteDanmakuView(int position) {
        // Without a connection only a toast is shown; neither the list nor the views change.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        }
        Logger.debug("danmaku_debug", "deleteDanmakuView(): mAudioPosition = " + audioPosition);
        View deleteView = danmakuViews.get(position);
        CommentViewHolder holder = (CommentViewHolder) deleteView.getTag();
        CommentListResultBean.Data.Comment comment = holder.comment;
        // audioPosition drops only if the comment was in the list, so it keeps pointing at the
        // same following comment; e.g. [a,b,c] at 2, deleting b gives [a,c] at 1, still c.
        if (comments.remove(comment)) {
            audioPosition--;
        }
        // Any playing audio stops, since its item may be reused below.
        stopPlayback();
        if (position == 0) {
            // If a later comment exists, the rotation fills the slot: [a,b,c,d] at 2 showing b,c;
            // deleting b gives [a,c,d] at 1, then addNewAudioComment(2) shows c over d.
            if ((this.audioPosition < comments.size() - 1)) { //显示下一条
                addNewAudioComment(++audioPosition);
            } else if (audioPosition <= 0) {
                // No earlier comment to move into the top slot, so it is hidden but keeps its
                // space.
                deleteView.setVisibility(View.INVISIBLE);
            } else {
                // Top slot is refilled with the comment before audioPosition: [a,b,c] at 2,
                // deleting b gives [a,c] at 1, so the top shows a.
                holder.comment = comments.get(audioPosition - 1);
                User user = holder.comment.getUser();
                holder.userIcon.setImageURI(user.photo);
                if (user.isVerify()) {
                    holder.userPgcIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.userPgcIcon.setVisibility(View.GONE);
                }
                holder.audioLengthText.setText(holder.comment.audioLength + "\"");
                if (!canDelete(deleteView)) {
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
                deleteView.setVisibility(View.VISIBLE);
            }
        } else if (position == 1) { //第二条弹幕
            // Next comment fills the slot: [a,b,c,d] at 2, deleting c gives [a,b,d] at 1, then
            // audioPosition becomes 2 and the slot shows d.
            if (this.audioPosition < comments.size() - 1) {
                holder.comment = comments.get(++audioPosition);
                User user = holder.comment.getUser();
                holder.userIcon.setImageURI(user.photo);
                if (user.isVerify()) {
                    holder.userPgcIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.userPgcIcon.setVisibility(View.GONE);
                }
                holder.audioLengthText.setText(holder.comment.audioLength + "\"");
                if (!canDelete(deleteView)) {
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
                deleteView.setVisibility(View.VISIBLE);
            } else if (audioPosition > 0) {
                holder.comment = comments.get(audioPosition);
                User user = holder.comment.getUser();
                holder.userIcon.setImageURI(user.photo);
                if (user.isVerify()) {
                    holder.userPgcIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.userPgcIcon.setVisibility(View.GONE);
                }
                holder.audioLengthText.setText(holder.comment.audioLength + "\"");
                if (!canDelete(deleteView)) {
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
                deleteView.setVisibility(View.VISIBLE);
                View anotherDanmakuView = danmakuViews.get(0);
                CommentViewHolder anotherHolder = (CommentViewHolder) anotherDanmakuView.getTag();
                anotherHolder.comment = comments.get(audioPosition - 1);
                User anotherUser = anotherHolder.comment.getUser();
                anotherHolder.userIcon.setImageURI(anotherUser.photo);
                if (anotherUser.isVerify()) {
                    anotherHolder.userPgcIcon.setVisibility(View.VISIBLE);
                } else {
                    anotherHolder.userPgcIcon.setVisibility(View.GONE);
                }
                anotherHolder.audioLengthText.setText(anotherHolder.comment.audioLength + "\"");
                if (!canDelete(anotherDanmakuView)) {
                    anotherHolder.deleteButton.setVisibility(View.GONE);
                } else {
                    anotherHolder.deleteButton.setVisibility(View.VISIBLE);
                }
                anotherDanmakuView.setVisibility(View.VISIBLE);
            } else if (audioPosition == 0 && comments.size() > 0) {
                holder.comment = comments.get(audioPosition);
                User user = holder.comment.getUser();
                holder.userIcon.setImageURI(user.photo);
                if (user.isVerify()) {
                    holder.userPgcIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.userPgcIcon.setVisibility(View.GONE);
                }
                holder.audioLengthText.setText(holder.comment.audioLength + "\"");
                if (!canDelete(deleteView)) {
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
                deleteView.setVisibility(View.VISIBLE);
                danmakuViews.get(0).setVisibility(View.INVISIBLE);
            } else {
                deleteView.setVisibility(View.INVISIBLE);
                View anotherDanmakuView = danmakuViews.get(0);
                anotherDanmakuView.setVisibility(View.INVISIBLE);
            }
        }
        // Success is shown locally before the server request; its reply goes to
        // VideoDetailLoadCallback.
        ToastUtils.showToast("删除成功");
        requestDeleteComment(comment.commentId);
    }

    @Override
    public void setMediaPlayer(VideoView player) {
        player.setOnInfoListener(this);
        player.setOnPreparedListener(null);

        player.setOnErrorListener(this);
        mVideoView = player;
        mVideoView.setDanmakuCallBack(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Dereferences mVideoView, so setMediaPlayer must have run; the cover stays until
        // rendering starts and the danmaku layout stays hidden until a comment is shown.
        super.onAttachedToWindow();
        SpeechManager.getInstance().init();
        previewImg.setVisibility(View.VISIBLE);
        mVideoView.setAudioFocus(true);
        mVideoView.setVolumeSilence(false);
        resetDanmakuLayout();
    }

    @Override
    public void setAnchorView(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, 0, layoutParams);
        VideoView.getVideoView().setDanmakuCallBack(this);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returns true in every case, reporting the error as handled after asking a top
        // VerticalVideoFragment to show its overlay.
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof VerticalVideoFragment) {
            ((VerticalVideoFragment) fragment).showVideoInfoOverlay();
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: // 视频开始渲染
                if (null != mLoading && mLoading.isShown()) {
                    mLoading.setVisibility(View.GONE);
                }
                if (null != previewImg && previewImg.isShown()) {
                    previewImg.setVisibility(GONE);
                }

                if (loadingEndListener != null) {
                    loadingEndListener.onLoadEnd();
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START: // 开始缓冲
                if (loadingEndListener != null) {
                    loadingEndListener.onLoadStart();
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END: // 缓冲结束
                if (loadingEndListener != null) {
                    loadingEndListener.onLoadEnd();
                }
                break;
        }
        return true;
    }

    public void setVideoLoadingEndListener(VideoLoadingEndListener listener) {
        this.loadingEndListener = listener;
    }

    /**
     * This and the following IMediaController methods do nothing, and the queries return 0 or
     * false; playback state is not tracked here.
     */
    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(long pos) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public void setFromPage(int fromPage) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setPreviewImg(String url) {

    }

    @Override
    public void show(int timeout) {

    }

    @Override
    public void hide() {

    }

    @Override
    public void setContainerType(int containerType) {

    }

    @Override
    public void switchScreen(boolean isFull) {

    }


    @Override
    public void setVideoInfo(Video video) {
        this.video = video;
        previewImg.setImageURI(video.cover);
    }

    @Override
    public void showLoading() {
        if (loadingEndListener != null) {
            loadingEndListener.onLoadStart();
        }
    }

    @Override
    public void danmakuStart() {
    }

    @Override
    public void onVideoViewStart() {
        audioPosition = -1;
        initDanmakuViews();
        stopPlayback();
        commentCursor = "0";
        comments.clear();
        loadComments(video.videoId);
    }

    private void initDanmakuViews() {
        // Exactly two item views are built on the first call; later calls only hide them.
        if (0 == danmakuViews.size()) {
            final VerticalVideoFragment fragment = (VerticalVideoFragment) FragmentStackManager.getInstance().peekTopFragment();
            for (int i = 0; i < 2; i++) {
                // Inflating with a null parent drops the XML root's layout params, so addView
                // applies the container's defaults.
                View danmakuView = LayoutInflater.from(getContext()).inflate(R.layout.danmaku_item_layout, null, false);
                danmakuView.setVisibility(INVISIBLE);
                CommentViewHolder holder = new CommentViewHolder();
                holder.userIcon = (KLMImageView) danmakuView.findViewById(R.id.danmaku_item_user_icon_img);
                holder.userPgcIcon = danmakuView.findViewById(R.id.danmaku_item_user_pgc_icon);
                holder.audioCommentButton = danmakuView.findViewById(R.id.danmaku_item_audio_comment_btn);
                holder.voiceImage = (ImageView) danmakuView.findViewById(R.id.danmaku_item_audio_comment_voice_img);
                holder.audioLengthText = (TextView) danmakuView.findViewById(R.id.danmaku_item_audio_comment_length);
                holder.deleteButton = danmakuView.findViewById(R.id.danmaku_item_delete_btn);
                danmakuView.setTag(holder);
                danmakuViews.add(danmakuView);
                danmakuLayout.addView(danmakuView);

                holder.userIcon.setOnClickListener(new UserAvatarClickListener(this, holder));

                holder.deleteButton.setOnClickListener(new CommentViewClickListener(this, danmakuView));

                danmakuView.setOnClickListener(new ItemPositionClickListener(this));

                danmakuView.setOnTouchListener(new SpeechTouchListener(this, fragment));
                danmakuView.setOnLongClickListener(new CommentLongClickListener(this, holder));
            }
        } else {
            hideAllDanmakuViews();
        }
    }

    /**
     * INVISIBLE keeps each item's space in the layout, unlike GONE.
     */
    public void hideAllDanmakuViews() {
        for (int i = 0; i < danmakuViews.size(); i++) {
            danmakuViews.get(i).setVisibility(INVISIBLE);
        }
    }

    @Override
    public void danmakuPause() {
    }

    private void resetDanmakuLayout() {
        hideDanmakuLayout();
    }

    private void hideDanmakuLayout() {
        danmakuLayout.setVisibility(GONE);
    }

    public void showDanmakuLayout() {
        danmakuLayout.setVisibility(VISIBLE);
    }

    /**
     * 获取视频的音频评论
     */
    public void loadComments(String videoId) {
        // With the audio-comment setting off (default on) no request is made; the shared loader's
        // callback is replaced on every call.
        boolean isOpen = SPUtils.getInstance().getBoolean("klm_setting_audio_comment_switch", true);
        if (!isOpen) {
            return;
        }
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new DanmakuLoadCallback(this));
        beanLoader.loadData(new AudioCommentListNetBean(videoId, commentCursor));
    }

    /**
     * 请求服务器删除评论
     */
    public void requestDeleteComment(String commentId) {
        // Uses a fresh loader from the factory rather than the shared application loader used for
        // listing.
        IBeanLoader beanLoader = BeanLoaderFactory.createLoader(getContext());
        beanLoader.setCallback(new VideoDetailLoadCallback(this));
        beanLoader.loadHttp(new DeleteCommentNetBean(commentId));
    }

    /**
     * 删除对应的语音评论
     */
    public void removeCommentById(String commentId) {
        // Looks for the id in the two displayed slots; if both matched, the last index wins.
        int available = -1;
        for (int i = 0; i < danmakuViews.size(); i++) {
            CommentViewHolder holder = (CommentViewHolder) danmakuViews.get(i).getTag();
            CommentListResultBean.Data.Comment comment = holder.comment;
            if (comment != null && commentId.equals(comment.commentId)) {
                available = i;
            }
        }

        // Not on screen: only the list entry is removed, and audioPosition shifts when the removed
        // index was before it, e.g. [a,b,c,d] at 3, removing a gives 2, still d.
        if (available == -1) {
            for (int i = 0; i < comments.size(); i++) {
                if (commentId.equals(comments.get(i).commentId)) {
                    comments.remove(i);
                    if (i < audioPosition) {
                        audioPosition--;
                    }
                    break;
                }
            }
        } else {
            // A displayed comment goes through deleteDanmakuView, which also needs a connection
            // and sends the server delete request.
            deleteDanmakuView(available);
        }
    }

    public void stopPlayback() {
        // Clearing the URL keeps playAudioComment's same-URL check from matching, then the last
        // played item gets its idle look back.
        AudioPlayer.getInstance().release();
        AudioPlayer.getInstance().clearUrl();
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (voiceImg != null) {
            voiceImg.setBackgroundResource(R.drawable.comment_icon_sound_black3);
        }
        if (audioPressedTips != null) {
            audioPressedTips.setVisibility(View.GONE);
        }
        if (audioLengthView != null) {
            audioLengthView.setVisibility(View.VISIBLE);
        }
    }

    public boolean longPressed;
    
    public void setIsLongPressed(boolean longPressed) {
        this.longPressed = longPressed;
    }

    //============START 语音评论开始============
    public int danmakuPosition;
    /**
     * Views of the item whose audio last played, reset by stopPlayback and playAudioComment.
     */
    private View audioSendButton;
    private TextView audioPressedTips;
    private View audioLengthView;
    private ImageView voiceImg;
    private AnimationDrawable voiceAnimation;
    public void startListening(int position, CommentListResultBean.Data.Comment comment, CommentListResultBean
            .Data.Comment anotherComment, boolean isPgcUser) {
        danmakuPosition = position;
        final VerticalVideoFragment fragment = (VerticalVideoFragment) FragmentStackManager.getInstance().peekTopFragment();

        // For a real slot the send button takes its pressed look and any playback stops before
        // recording.
        if (position != -1) {
            setDanmakuBackground(true);
            Logger.debug("danmaku_debug", "startListening(): position = " + position);
            stopPlayback();
        }
        // Target is the comment's id, replaced by anotherComment's id when given, and stays empty
        // when both are null.
        String targetId = "";
        if (comment != null) {
            targetId = comment.commentId;
            Logger.debug("danmaku_debug", "startListening(): commentId = " + targetId);
        }

        if (anotherComment != null) {
            targetId = anotherComment.commentId;
            Logger.debug("danmaku_debug", "startListening(): childComment.commentId = " + targetId);
        }
        SpeechManager.getInstance().startSpeech(video.videoId, targetId, new VerticalSpeechCallback(this, fragment,
                isPgcUser, anotherComment, comment));
    }

    public void setDanmakuBackground(boolean isPress) {
        if (danmakuPosition != -1) {
            View danmakuView = danmakuViews.get(danmakuPosition);
            View audioButton = danmakuView.findViewById(R.id.danmaku_item_audio_comment_btn);
            if (isPress) {
                audioButton.setBackgroundResource(R.drawable.danmaku_audio_send_btn_press_bg);
            } else {
                audioButton.setBackgroundResource(R.drawable.danmaku_audio_send_btn_bg);
            }
        }
    }

    /**
     * A null result or one without data or item is ignored.
     */
    public void addUploadedComment(AudioUploadResultBean audioUploadResultBean) {
        if (audioUploadResultBean != null) {
            if (audioUploadResultBean.data == null || audioUploadResultBean.data.item == null) {
                return;
            }
            Logger.debug("danmaku_debug", "addDanmaKuShowTextAndImage()------------------------- commentText = "
                    + audioUploadResultBean.data.item.content);
            // Builds a local comment from the upload, owned by the current account's user.
            CommentListResultBean.Data.Comment comment = new CommentListResultBean.Data.Comment();
            comment.ossUrl = audioUploadResultBean.data.item.ossUrl;
            comment.audioLength = audioUploadResultBean.data.item.audioLength;
            comment.commentId = String.valueOf(audioUploadResultBean.data.item.id);
            comment.setUser(AccountManager.getUser());
            // Inserted right after audioPosition and advanced: size 3 at 1 inserts at 2; at -1
            // inserts at 0; at or past the end it is appended at size().
            if (audioPosition < comments.size()) {
                comments.add(++audioPosition, comment);
            } else {
                audioPosition = comments.size();
                comments.add(audioPosition, comment);
            }
            // The new comment is shown in the second slot through the rotation.
            addNewAudioComment(audioPosition);
        }
    }

    public void sendAudioComment(AudioUploadResultBean audioUploadResultBean) {
        // Expects a non-null result; nothing happens with the audio-comment setting off, without a
        // player, or without data and item.
        boolean isOpen = SPUtils.getInstance().getBoolean("klm_setting_audio_comment_switch", true);
        if (!isOpen) {
            return;
        }
        if (mVideoView != null && audioUploadResultBean.data != null && audioUploadResultBean.data.item != null) {
            if (AccountManager.isLogin()) {
                audioUploadResultBean.data.item.userId = AccountManager.getUserId();
            }

            // Broadcasts the video id through the main activity before the comment is added
            // locally.
            Intent intent = new Intent("broadcast_action_key_send_audio_comment");
            intent.putExtra("broadcast_extras_key_video_id", video.videoId);
            KLMApplication.getMainActivity().sendBroadcast(intent);

            addUploadedComment(audioUploadResultBean);
        }
    }
    //============END 语音评论结束END=============

    private boolean canDelete(View danmuView) {
        // True when the shown comment's user id equals the logged-in user's id, or when the
        // comment's userId is empty; TextUtils.isEmpty also counts null as empty.
        CommentViewHolder othersHolder = (CommentViewHolder) danmuView.getTag();
        boolean isCurrentUserComment = false;
        if (AccountManager.isLogin() && othersHolder.comment != null) {
            User user = othersHolder.comment.getUser();
            if (user != null && user.id.equals(AccountManager.getUserId())) {
                isCurrentUserComment = true;
            }
        }
        if (isCurrentUserComment
                || (othersHolder.comment != null && TextUtils.isEmpty(othersHolder.comment.userId))) {
            return true;
        }
        return false;
    }

    /**
     * Caches an item view's subviews plus the comment it currently shows; stored as the view's
     * tag, and comment is reassigned as views are recycled.
     */
    static class CommentViewHolder {
        KLMImageView userIcon;
        View userPgcIcon;
        View audioCommentButton;
        ImageView voiceImage;
        TextView audioLengthText;
        View deleteButton;
        CommentListResultBean.Data.Comment comment;

        private CommentViewHolder() {
        }
    }
}
