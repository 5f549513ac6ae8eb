package com.dorvatro.klmvideo.video;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.Video;

public interface IMediaController {

    /**
     * Container types passed to setContainerType.
     */
    int SMALL = 1;
    int FULL = 2;
    int TINY = 3;
    int FLOW = 4;
    int VERTICAL_SCREEN = 5;
    int VERTICAL_VIDEO = 6;
    /**
     * Page origins for setFromPage. They reuse the values 1 to 3, so FROM_HOME_PAGE equals SMALL
     * and the two sets must not be mixed.
     */
    int FROM_HOME_PAGE = 1;
    int FROM_CHOICENESS_PAGE = 2;
    int FROM_DETAIL_PAGE = 3;

    void setContainerType(int type);

    void setTitle(String title);

    /**
     * 暂停
     */
    void pause();

    /**
     * 开始
     */
    void start();

    /**
     * 获取播放时长
     * @return 总时长
     */
    int getDuration();

    /**
     * 获取当前播放时长
     * @return 当前时长
     */
    int getCurrentPosition();

    /**
     * 拖动至
     * @param pos 视频时长
     */
    void seekTo(long pos);

    /**
     * 是否在播放
     * @return 播放
     */
    boolean isPlaying();

    /**
     * 获取缓冲百分比
     * @return [0-100]
     */
    int getBufferPercentage();

    /**
     * 显示
     * @param timeout delay 隐藏
     */
    void show(int timeout);

    /**
     * 隐藏
     */
    void hide();

    /**
     * 使控制器可用
     * @param enabled
     */
    void setEnabled(boolean enabled);

    /**
     * 设置控制器内容
     * @param view
     */
    void setAnchorView(View view);

    /**
     * FlowScreenControllerView takes over the player's prepared listener here.
     */
    void setMediaPlayer(VideoView mediaPlayer);

    void setVideoInfo(Video video);

    void setFromPage(int fromPage);

    void setPreviewImg(String imageUrl);

    void showLoading();

    void switchScreen(boolean full);
}
