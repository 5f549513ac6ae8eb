/*
 * Runs KiMediaPlayer with the system-player type under Robolectric, whose ShadowMediaPlayer plays
 * registered media on the main looper's clock. Each test registers a path with a duration and a
 * preparation delay. It then advances the paused looper to move the player through preparing and
 * playing.
 */
package com.dorvatro.kiplayer.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dorvatro.kiplayer.AndroidMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The system player backend: KiMediaPlayer of type SYS_PLAYER loads AndroidMediaPlayer, which plays
 * through the platform's MediaPlayer (Robolectric's) and passes its events on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KiMediaPlayerTest {

    @Test
    public void systemPlayerTypePlaysAFileToItsEndThroughThePlatformPlayer() throws Exception {
        String path = "/sdcard/klm/clip.mp4";
        // Registers the clip as 3000 ms long, with a 100 ms preparation delay after prepareAsync.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 100));
        KiMediaPlayer player = new KiMediaPlayer(KiMediaPlayer.PlayerType.SYS_PLAYER);
        // One-element arrays let the lambdas record the callbacks, since lambdas can capture only
        // effectively final locals.
        boolean[] prepared = {false};
        boolean[] completed = {false};
        player.setOnPreparedListener(mp -> prepared[0] = true);
        player.setOnCompletionListener(mp -> completed[0] = true);
        player.setDataSource(path);
        assertTrue(player.getKiPlayer() instanceof AndroidMediaPlayer);

        player.prepareAsync();
        // Advancing 150 ms passes the 100 ms preparation delay, so onPrepared has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(prepared[0]);
        assertEquals(3000, player.getDuration());
        player.start();
        assertTrue(player.isPlaying());
        // Advancing 3100 ms covers the 3000 ms clip, so playback reaches its end and the
        // completion callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(completed[0]);
        assertFalse(player.isPlaying());
    }

    @Test
    public void aSecondPlayerLeavesTheFirstPlayersBackendAlone() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/klm/a.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 100));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/klm/b.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 100));
        KiMediaPlayer first = new KiMediaPlayer(KiMediaPlayer.PlayerType.SYS_PLAYER);
        KiMediaPlayer second = new KiMediaPlayer(KiMediaPlayer.PlayerType.SYS_PLAYER);
        first.setDataSource("/sdcard/klm/a.mp4");
        second.setDataSource("/sdcard/klm/b.mp4");
        // Releasing the second player, whose clip is 5000 ms, must leave the first able to prepare
        // and report its own 3000 ms.
        second.release();

        first.prepareAsync();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(3000, first.getDuration());
    }
}
