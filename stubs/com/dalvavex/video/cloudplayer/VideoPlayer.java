// Stand-in for the cloud player's VideoPlayer: plays the stream for real with the platform MediaPlayer into the given texture view and reports the first drawn frame (com.dalvavex.video.cloudplayer.VideoPlayer), which the tree references but does not hold and no registry serves.
package com.dalvavex.video.cloudplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import com.qihoo.videocloud.view.QHVCTextureView;
import java.io.IOException;

public class VideoPlayer implements TextureView.SurfaceTextureListener {
    private final Context context;
    private final QHVCTextureView textureView;
    private MediaPlayer mediaPlayer;
    private FirstFrameListener firstFrameListener;
    private Surface surface;
    private String pendingUrl;
    private boolean inBackground;

    public VideoPlayer(Context context, QHVCTextureView textureView) {
        this.context = context;
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
        if (textureView.isAvailable()) {
            surface = new Surface(textureView.getSurfaceTexture());
        }
    }

    public void setFirstFrameListener(FirstFrameListener listener) {
        this.firstFrameListener = listener;
    }

    /** Plays url from the given position (ms) once the view's surface exists. */
    public void play(String url, final int startMs) {
        stop();
        pendingUrl = url;
        if (surface == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (startMs > 0) {
                    mp.seekTo(startMs);
                }
                mp.setVolume(inBackground ? 0f : 1f, inBackground ? 0f : 1f);
                mp.start();
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && firstFrameListener != null) {
                    firstFrameListener.onFirstFrame();
                }
                return false;
            }
        });
        mediaPlayer.prepareAsync();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** In the background the sound is muted. */
    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(inBackground ? 0f : 1f, inBackground ? 0f : 1f);
        }
    }

    public void pauseSurface() {
        textureView.pauseSurface();
    }

    public void resumeSurface() {
        textureView.resumeSurface();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        } else if (pendingUrl != null) {
            play(pendingUrl, 0);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
