/*
 * Checks start-up through the headless game. Create shows the LoadingScreen with looping music,
 * and every asset list is filled before the GameScreen appears. The header's sound button steps
 * through the volume levels, applying each one to the music and storing it in preferences.
 */
package com.quanetro.spidermansurprisefactory;

import static com.quanetro.spidermansurprisefactory.HeadlessGame.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.quanetro.spidermansurprisefactory.HeadlessGame.RecordingMusic;
import com.quanetro.spidermansurprisefactory.screens.GameScreen;
import com.quanetro.spidermansurprisefactory.screens.LoadingScreen;
import org.junit.jupiter.api.Test;

class GameStartTest {

    @Test
    void loadingScreenLoadsTheAssetsThenShowsTheGameScreen() throws InterruptedException {
        HeadlessGame.game = new SpiderManSurpriseFactory(null, null);
        HeadlessGame.game.create();
        assertInstanceOf(LoadingScreen.class, HeadlessGame.game.getScreen());
        RecordingMusic music = (RecordingMusic) SpiderManSurpriseFactory.bgMusic;
        assertTrue(music.playing && music.looping);

        // about a second after loading and a 0.8 s fade, at 30 frames a second
        int frames = HeadlessGame.until(() -> HeadlessGame.game.getScreen() instanceof GameScreen, 600);
        // 1.8 s at 30 frames a second is 54 frames, so the switch has to come strictly later than
        // that.
        assertTrue(frames > 54, "shown after " + frames + " frames");

        assertEquals(32, TextureManager.egg.size());
        assertEquals(3, TextureManager.egg_factory.size());
        assertEquals(27, TextureManager.toys.size());
        assertEquals(6, TextureManager.skin_buttons.size());
        assertNotNull(TextureManager.buttonStyle_sound.checked);
        assertNotNull(TextureManager.buttonStyle_sound.disabled);
        assertNotNull(((GameScreen) HeadlessGame.game.getScreen()).getEgg());
    }

    @Test
    void soundButtonStepsTheLevelAndStoresIt() throws InterruptedException {
        // This is written before start so that create reads 0.5 from the same preferences; the
        // loop below ends on 0.5 as well, so the stored value is the same after the test.
        Gdx.app.getPreferences("surprise-egg-factory").putFloat("game_volume", 0.5f).flush();
        GameScreen screen = HeadlessGame.start(null, null);
        assertEquals(0.5f, SpiderManSurpriseFactory.game_volume);
        RecordingMusic music = (RecordingMusic) SpiderManSurpriseFactory.bgMusic;
        assertEquals(0.5f, music.volume);

        // The sound button is the header's last child.
        Button sound = (Button) screen.getHeader().getChildren().peek();
        // From 0.5 the clicks go to off (1), then full (0), then back to half (0.5), once round
        // the whole cycle.
        float[] levels = {1f, 0f, 0.5f};
        for (float level : levels) {
            click(screen.getStage(), sound);
            assertEquals(level, SpiderManSurpriseFactory.game_volume);
            assertEquals(1 - level, music.volume);
            assertEquals(level, SpiderManSurpriseFactory.preferences.getFloat("game_volume", -1));
            // Off shows as disabled and half as checked; full sound is neither.
            assertEquals(level == 1f, sound.isDisabled());
            assertEquals(level == 0.5f, sound.isChecked());
        }
        assertFalse(sound.isDisabled());
    }
}
