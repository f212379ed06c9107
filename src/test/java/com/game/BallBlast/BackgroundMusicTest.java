/*
 * Checks BackgroundMusic inside an opened game activity. A looping track stops counting as playing
 * when the activity pauses, reports itself paused, plays again on resume and stops on end. A track
 * whose asset is absent never counts as playing.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {

    @Test
    public void musicPlaysPausesAndResumesWithTheActivityAndEnds() throws Exception {
        // the shadow plays no sound: it is told how long the track is
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<GameActivity> game = AppStart.openGame();
        BackgroundMusic music = BackgroundMusic.getInstance(game.get());

        music.playBackgroundMusic("music.mp3", true);
        assertTrue(music.isBackgroundMusicPlaying());
        // Only the activity is paused here and nothing is called on music, so the activity's own
        // pause must reach the track.
        game.pause();
        assertFalse(music.isBackgroundMusicPlaying());
        assertTrue(music.isPaused());
        game.resume();
        assertTrue(music.isBackgroundMusicPlaying());

        music.end();
        assertFalse(music.isBackgroundMusicPlaying());
    }

    @Test
    public void aMissingAssetPlaysNothing() throws Exception {
        BackgroundMusic music = BackgroundMusic.getInstance(AppStart.openGame().get());

        // No asset by this name exists, so the call must end with nothing playing.
        music.playBackgroundMusic("missing.mp3", true);

        assertFalse(music.isBackgroundMusicPlaying());
    }
}
