/*
 * Overlays a parent view with a frame at an anchor view's on-screen bounds and animates its
 * margins and size between those bounds, a full-width 16:9 frame and a chosen vertical offset.
 * Each ObjectAnimator drives the @Keep setters below by property name, and each frame rewrites
 * this view's margin layout params. attachToView must run before createBoundsAnimator, because it
 * stores the anchor that the animator reads. A cover image and loading bar stay visible from
 * attach until the VideoView given to setMediaPlayer reports prepared, or until detach.
 */
package com.dorvatro.klmvideo.video;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Video;

public class FlowScreenControllerView extends FrameLayout implements IMediaController,VideoView.DanmakuCallBack,IMediaPlayer.OnPreparedListener {
    private KLMImageView previewImage;
    boolean verticalScreen;
    private VideoView mVideoView;
    /**
     * Cached by setXcoor and setYcoor and reused by setHeight and setWidth. It stays null until
     * one of the position setters runs while this view has layout params.
     */
    private ViewGroup.MarginLayoutParams mLayoutParams;
    private View anchorView;
    /**
     * Posted with a 500 ms delay on attach, and removed on detach and on prepare, so a pending run
     * is dropped once the player is ready or the view is gone.
     */
    private Runnable showPreviewRunnable = new FlowControlsShowTask(this);
    private Video video;

    public FlowScreenControllerView(@NonNull Context context) {
        this(context, null);
    }

    public FlowScreenControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    ProgressBar loadingBar;

    public FlowScreenControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Inflating with this as root adds the layout's children directly to this FrameLayout, so
        // v is this view and the lookups search its new children.
        View v = View.inflate(getContext(), R.layout.flow_screen_controller_view, this);
        previewImage = v.findViewById(R.id.video_preview_img);
        loadingBar = v.findViewById(R.id.full_screen_loading_progress_bar);
    }

    /**
     * Ends at full screen width with a 16:9 height. For example, width 1080 gives 1080 * 9 / 16 =
     * 607 by integer division. The top lands below the status bar, adding SizeUtils.dp2px(80) when not
     * full screen.
     */
    public ObjectAnimator createFullScreenAnimator(boolean isFullScreen){
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("xcoor", getX() , 0);
        int y = isFullScreen ? SizeUtils.dp2px(0) : SizeUtils.dp2px(80);
        y += BarUtils.getStatusBarHeight();
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("ycoor", getY(), y);
        PropertyValuesHolder widthHolder = PropertyValuesHolder.ofFloat("width", getWidth(), ScreenUtils.getScreenWidth());
        PropertyValuesHolder heightHolder = PropertyValuesHolder.ofFloat("height", getHeight(), ScreenUtils.getScreenWidth() * 9 / 16);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, xHolder, yHolder, widthHolder, heightHolder);
        animator.setDuration(300);
        return animator;
    }

    public void attachToView(ViewGroup parent,View anchor){
        // A view can have only one parent, so it is removed from any current parent first; addView
        // would throw otherwise.
        ViewGroup v = (ViewGroup) getParent();
        if (v != null) v.removeView(this);
        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);
        // FrameLayout.LayoutParams is a MarginLayoutParams, which setXcoor and setYcoor depend on
        // when they cast. The MATCH_PARENT sizes are overwritten at once.
        LayoutParams lps = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lps.width = anchor.getWidth();
        // Width is the anchor's full width, but height and margins come from its visible part in
        // window coordinates. For example, a visible rect with top 300 and bottom 900 gives height
        // 600 and topMargin 300. These margins line up only when the parent's origin is the window
        // origin.
        lps.height = anchorRect.bottom - anchorRect.top;
        lps.leftMargin = anchorRect.left;
        lps.topMargin = anchorRect.top;
        parent.addView(this,lps);
        anchorView = anchor;
    }

    /**
     * Starts from the anchor's current bounds, not this view's, and ends at the given ones. For
     * example, an anchor at (0,300) sized 1080x600 with a target of (0,0,1080,607) slides up 300
     * and grows 7 px.
     */
    public ObjectAnimator createBoundsAnimator(int x,int y,int width,int height){
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("xcoor", rect.left, x);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("ycoor",rect.top, y);
        PropertyValuesHolder widthHolder = PropertyValuesHolder.ofFloat("width",anchorView.getWidth(), width);
        PropertyValuesHolder heightHolder = PropertyValuesHolder.ofFloat("height",anchorView.getHeight(),height);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,xHolder,yHolder,widthHolder,heightHolder);
        animator.setDuration(300);
        return animator;
    }

    /**
     * Same end frame as the full-screen animator, but the top is the caller's y with no status-bar
     * height added. For example, y 200 on a 720-wide screen ends at (0,200) sized 720x405.
     */
    public ObjectAnimator createYOffsetAnimator(int y){
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("xcoor", getX(), 0);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("ycoor",getY(), y);
        PropertyValuesHolder widthHolder = PropertyValuesHolder.ofFloat("width",getWidth(), ScreenUtils.getScreenWidth());
        PropertyValuesHolder heightHolder = PropertyValuesHolder.ofFloat("height",getHeight(), ScreenUtils.getScreenWidth() * 9 / 16);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,xHolder,yHolder,widthHolder,heightHolder);
        animator.setDuration(300);
        return animator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The preview shows when no player has been set yet or the player is not playing, so a
        // view reattached mid-playback does not cover the video.
        if (mVideoView == null || !mVideoView.isPlaying()) {
            previewImage.setVisibility(VISIBLE);
            postDelayed(showPreviewRunnable,500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hides the preview and loading bar and cancels the pending task, so reattaching starts
        // again from the state in onAttachedToWindow.
        previewImage.setVisibility(GONE);
        removeCallbacks(showPreviewRunnable);
        loadingBar.setVisibility(GONE);
    }

    @Override
    public void setContainerType(int type) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {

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
    public void show(int timeout) {

    }

    @Override
    public void hide() {

    }

    @Override
    public void setAnchorView(View view) {
        // Index 0 places the supplied view beneath the inflated preview image and loading bar, so
        // those draw on top of it while both fill this frame.
        addView(view,0,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Registers with the static VideoView instance, not with mVideoView, which may still be
        // null at this point.
        VideoView.getVideoView().setDanmakuCallBack(this);
    }

    @Override
    public void setMediaPlayer(VideoView mediaPlayer) {
        mVideoView = mediaPlayer;
        // Becoming the prepared listener is what clears the preview and loading bar in onPrepared.
        mVideoView.setOnPreparedListener(this);
    }

    @Override
    public void setVideoInfo(Video video) {
        // A null video is ignored, keeping the previous video and cover image.
        if (video == null) return;
        this.video = video;
        previewImage.setImageURI(CommonUtils.uriParse(video.cover));
    }

    @Override
    public void setFromPage(int fromPage) {

    }

    @Override
    public void setPreviewImg(String imageUrl) {
        // Changes only the displayed image; the stored video is left as it was.
        previewImage.setImageURI(CommonUtils.uriParse(imageUrl));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void switchScreen(boolean full) {

    }

    @Override
    public void onVideoViewStart() {
        if (video != null) {
            int videoType = video.videoType;
        }
    }

    @Override
    public void danmakuPause() {

    }

    @Override
    public void danmakuStart() {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The pending task is removed before the views are hidden, so it cannot run after prepare.
        removeCallbacks(showPreviewRunnable);
        previewImage.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
    }

    // Property setters driven by the ObjectAnimators above ("xcoor", "ycoor", "height", "width").
    @Keep
    public void setXcoor(float x){
        Logger.d("devtag","setXcoor x = " + x);
        // Layout params are re-read on every frame because attachToView may have installed new
        // ones. The (int) cast truncates, so 12.9 becomes 12. super.setLayoutParams reapplies them
        // and requests a layout.
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null){
            mLayoutParams.leftMargin = (int) x;
            super.setLayoutParams(mLayoutParams);
        }
    }

    @Keep
    public void setYcoor(float y){
        Logger.d("devtag","setYcoor y = " + y);
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null){
            mLayoutParams.topMargin = (int) y;
            super.setLayoutParams(mLayoutParams);
        }
    }

    @Keep
    public void setHeight(float height){
        // This writes only when setXcoor or setYcoor has already cached mLayoutParams. Each
        // animator here lists the x and y holders before width and height.
        if (mLayoutParams != null){
            mLayoutParams.height = (int) height;
            super.setLayoutParams(mLayoutParams);
        }
    }

    @Keep
    public void setWidth(float width){
        if (mLayoutParams != null){
            mLayoutParams.width = (int) width;
            super.setLayoutParams(mLayoutParams);
        }
    }

    public void setVerticalScreen(boolean verticalScreen){
        this.verticalScreen = verticalScreen;
    }
}
