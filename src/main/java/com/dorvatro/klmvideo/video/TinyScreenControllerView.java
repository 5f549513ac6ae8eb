/*
 * A FrameLayout media controller whose playback methods do nothing and return 0 or false. It only
 * hosts the anchor view and can be dragged around by touch. A drag works through the view's
 * margins: on down it records the offset between the raw touch point and the current margins, and
 * on move it sets the margins to the touch point minus that offset, so the grabbed spot stays
 * under the finger. The layout params must be FrameLayout.LayoutParams, or the casts throw
 * ClassCastException.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.resultbean.Video;

public class TinyScreenControllerView extends FrameLayout implements IMediaController{


    /**
     * Finger-to-margin offsets from the latest down; moves read them, so a move without a prior
     * down uses 0.
     */
    private int touchOffsetX;
    private int touchOffsetY;

    public TinyScreenControllerView(@NonNull Context context) {
        this(context, null);
    }

    public TinyScreenControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TinyScreenControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {


    }

    @Override
    public void show(int timeOut) {

    }

    @Override
    public void hide() {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void seekTo(long msc) {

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
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public void setVideoInfo(Video info) {

    }

    @Override
    public void setPreviewImg(String imgUrl) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setMediaPlayer(VideoView player) {

    }

    @Override
    public void switchScreen(boolean isFullScreen) {

    }

    @Override
    public void setAnchorView(View view) {
        // Index 0 puts the anchor under any other children, and it fills the whole controller.
        addView(view, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setFromPage(int page) {

    }

    @Override
    public void setContainerType(int type) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("devuser", "onTouchEvent(): action = " + event.getAction());

        // Drag the view around by moving its margins with the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // Masking drops the pointer-index bits, and extra-finger downs and ups match no case.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams lp = (LayoutParams) this.getLayoutParams();
                // E.g. down at raw x 300 with leftMargin 100 stores offset 200, then a move to x
                // 350 sets leftMargin 150.
                int left = x - touchOffsetX;
                int top = y - touchOffsetY;
                lp.leftMargin = left;
                lp.topMargin = top;
                setLayoutParams(lp);
                break;

            case MotionEvent.ACTION_DOWN:
                LayoutParams lpDown = (LayoutParams) this.getLayoutParams();
                touchOffsetX = x - lpDown.leftMargin;
                touchOffsetY = y - lpDown.topMargin;
                break;

            case MotionEvent.ACTION_UP:
                break;
        }
        ((View) getParent()).invalidate();
        // Consuming every event, including the down, is what keeps move and up events coming to
        // this view.
        return true;
    }

}
