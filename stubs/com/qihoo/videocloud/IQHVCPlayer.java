// Stand-in for the Qihoo video-cloud SDK's IQHVCPlayer: the player API and its listeners (com.qihoo.videocloud.IQHVCPlayer), which the tree references but does not hold and no registry serves.
package com.qihoo.videocloud;

import android.graphics.SurfaceTexture;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import java.io.IOException;
import java.util.Map;

public interface IQHVCPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnInfoListener {
        void onInfo(int handle, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(int handle, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(int handle);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(int handle);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int handle, int width, int height);
    }

    interface OnBufferingEventListener {
        void onBufferingStart(int handle);

        void onBufferingProgress(int handle, int progress);

        void onBufferingStop(int handle);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int handle, int percent);
    }

    interface onProgressChangeListener {
        void onProgressChange(int handle, int total, int progress);
    }

    void setDataSource(int dataSourceType, String sn, String channelId) throws IOException;

    void setDataSource(int dataSourceType, String sn, String channelId, Map<String, Object> playerOption) throws IOException;

    void setDataSource(int dataSourceType, String sn, String cid, String sign, Map<String, Object> playerOption) throws IOException;

    void setDataSource(int dataSourceType, String[] urls, String[] sources, int defaultIndex, String cid, String sign,
                       Map<String, Object> playerOption) throws IOException;

    void setDisplay(ILiveCloudDisplay display);

    void setSurface(String from, SurfaceTexture texture);

    int setSurfaceViewport(int x, int y, int width, int height);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void stop(int closeType);

    void release();

    void seekTo(int millisecond);

    void seekTo(int millisecond, boolean accurate);

    boolean isPlaying();

    boolean isPaused();

    int getCurrentPosition();

    int getDuration();

    int getPlayerId();

    void setVolume(float volume);

    float getVolume();

    void setMute(boolean mute);

    boolean isMute();

    void setPlayBackRate(float rate);

    void setScreenOnWhilePlaying(boolean screenOn);

    int getDecoderMode();

    int getRenderMode();

    boolean isSystemMediaPlayer();

    Map<String, Object> getMediaInformation();

    void disableRender(boolean disable);

    boolean snapshot(String filePath);

    int addToGroup(int group);

    int setResolutionAdapt(boolean adapt, QHVCSwitchResolutionListener listener);

    void switchResolution(int index, QHVCSwitchResolutionListener listener);

    int switchResolutionStop(String reason);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnBufferingEventListener(OnBufferingEventListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnProgressChangeListener(onProgressChangeListener listener);
}
