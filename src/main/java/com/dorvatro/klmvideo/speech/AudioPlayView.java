/*
 * A view that shows one audio comment's text and a voice icon, plays its clip through the shared
 * AudioPlayer singleton, and slides itself off to the left once playback stops. setData must come
 * first: it stores the result bean that every later method reads, shows the delete button only for
 * the logged-in author, and starts playback at once. A static field tracks the one view currently
 * playing, so starting another view stops it first, and attach and detach keep that field in step
 * with the window. PlayCompletionListener calls stopPlaying when the clip ends. That restores the
 * idle look and, unless the user paused or finished the video, starts SlideOutRunnable.
 */
package com.dorvatro.klmvideo.speech;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.request.DeleteCommentNetBean;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.video.VideoView;

public class AudioPlayView extends LinearLayout implements View.OnClickListener {

    /**
     * Frame animation taken from the voice icon's background in startPlaying and stopped in
     * stopPlaying.
     */
    private AnimationDrawable mAnimation;
    private TextView wordText;
    private View voiceImage;
    private View deleteButton;

    /**
     * Moves the row one step per run. slideIn posts it, and removeFromParent, slideIn and
     * cancelSlide remove any queued copy.
     */
    private Runnable slideOutTask = new SlideOutRunnable(this);

    /**
     * Static, so only one view per process is marked as playing. It is compared by identity before
     * it is cleared.
     */
    private static AudioPlayView currentPlayingView;
    private AudioUploadResultBean mData;

    /**
     * True from startPlaying until stopPlaying. While true, a click stops playback and slideIn
     * does nothing.
     */
    private boolean playing;

    public AudioPlayView(Context context) {
        this(context, null);
    }

    public AudioPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.audio_play_view, this);

        // Gives the row the fixed id that onClick switches on, so any id set in XML is replaced.
        this.setId(R.id.audio_play_view);

        voiceImage = findViewById(R.id.audio_play_view_voice_img);
        wordText = (TextView) findViewById(R.id.audio_play_view_word_text);
        deleteButton = findViewById(R.id.audio_play_view_delete_btn);
        deleteButton.setOnClickListener(this);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the row itself and the delete button send their clicks here.
        switch (v.getId()) {
            case R.id.audio_play_view:
                if (playing) {
                    // Asks the player thread to release the player and restores the video volume
                    // before the view resets its own look.
                    AudioPlayer.getInstance().release();
                    stopPlaying();
                } else {
                    // Only the other view's visuals are reset here; the shared player is released
                    // inside play, which calls release before preparing the new url.
                    if (currentPlayingView != null) {
                        currentPlayingView.stopPlaying();
                    }
                    // A slide-out in progress is cancelled so the row stays in place while it
                    // replays.
                    cancelSlide();
                    startPlaying(mData.data.item.ossUrl);
                }
                break;
            case R.id.audio_play_view_delete_btn:
                // Playback is released before the view removes itself, and the success toast is
                // shown as soon as deleteComment returns.
                AudioPlayer.getInstance().release();
                removeFromParent();
                deleteComment(String.valueOf(mData.data.item.id), mData.data.item.videoId);
                ToastUtils.showToast("删除弹幕成功");
                break;
        }
    }

    /**
     * When the top fragment is a DetailFragment, the id goes to its loadUserDetailAndRefresh with
     * false. Otherwise a DeleteCommentNetBean request is sent through the bean loader, and a
     * broadcast carries the video id to listeners.
     */
    private void deleteComment(String id, String videoId) {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof DetailFragment) {
            ((DetailFragment) fragment).loadUserDetailAndRefresh(id, false);
        } else {
            BeanLoaderFactory.getLoader(getContext()).loadHttp(new DeleteCommentNetBean(id));
            Intent intent = new Intent("broadcast_action_remove_comment");
            intent.putExtra("broadcast_extras_key_video_id", videoId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
        }
    }

    /**
     * Cancels any pending slide step first, so SlideOutRunnable stops moving a view that has left
     * its parent. A null parent is skipped, so a second call does nothing more.
     */
    public void removeFromParent() {
        removeCallbacks(slideOutTask);
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
    }

    /**
     * Starts the slide-out loop on the next frame. It is ignored while playing, and any queued
     * step is removed first so only one loop runs.
     */
    public void slideIn() {
        if (playing) {
            return;
        }
        removeCallbacks(slideOutTask);
        post(slideOutTask);
    }

    public void cancelSlide() {
        removeCallbacks(slideOutTask);
    }

    /**
     * Must be called before any click or playback, because every other method reads mData. The
     * delete button is visible only when a user is logged in and the item's userId equals the
     * current user id; a null at any level of the bean hides it.
     */
    public void setData(AudioUploadResultBean data) {
        mData = data;
        deleteButton.setVisibility(AccountManager.isLogin() && data != null && data.data != null
                && data.data.item != null && data.data.item.userId != null
                && data.data.item.userId.equals(AccountManager.getUserId()) ? VISIBLE : GONE);
        startPlaying(mData.data.item.ossUrl);
    }

    /**
     * Marks this view as the current player and switches to the playing look. It then hands the
     * url to AudioPlayer with a PlayCompletionListener that calls stopPlaying back on this view.
     */
    private void startPlaying(String url) {
        playing = true;
        currentPlayingView = AudioPlayView.this;
        setBackgroundResource(R.drawable.audio_play_view_bg);
        // The 5 dp right padding is converted to pixels, for example 15 px at a density of 3.
        setPadding(0, 0, SizeUtils.dp2px(5.0F), 0);
        wordText.setText(mData.data.item.content);
        voiceImage.setBackgroundResource(R.drawable.audio_voice_animation);
        mAnimation = (AnimationDrawable) voiceImage.getBackground();
        // Not one-shot, so the frames repeat until stopPlaying stops them.
        mAnimation.setOneShot(false);
        mAnimation.start();
        AudioPlayer.getInstance().play(url, new PlayCompletionListener(AudioPlayView.this));
    }

    /**
     * Called by PlayCompletionListener, by onClick and by the view that starts playing next. It
     * resets the look but does not release the player itself.
     */
    public void stopPlaying() {
        playing = false;
        // The static is cleared only if it still points here, so stopping an old view never
        // unmarks a newer one.
        if (currentPlayingView == this) {
            currentPlayingView = null;
        }
        setBackground(null);
        mAnimation.stop();
        voiceImage.setBackgroundResource(R.drawable.comment_icon_sound);

        onPlayStopped();

        // The row slides away only while the video is not paused or completed by the user;
        // otherwise it stays visible.
        if (!VideoView.getVideoView().isUserPausedOrCompleted()) {
            slideIn();
        }
    }

    private void onPlayStopped() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Marks the view again if it is reattached while still playing.
        if (playing) {
            currentPlayingView = this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing on detach keeps the static from holding a view that has left the window.
        if (currentPlayingView == this) {
            currentPlayingView = null;
        }
        super.onDetachedFromWindow();
    }
}
