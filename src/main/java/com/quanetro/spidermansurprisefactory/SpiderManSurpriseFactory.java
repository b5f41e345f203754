package com.quanetro.spidermansurprisefactory;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ScreenUtils;
import com.quanetro.spidermansurprisefactory.screens.LoadingScreen;

/**
 * The game: holds what every screen shares and starts with the LoadingScreen. The screens are laid
 * out for a 720x1280 portrait screen and scaled by screenScale.
 */
public class SpiderManSurpriseFactory extends Game {

    /**
     * startingSize is the real screen in pixels and screenScale is that over 720x1280, so a
     * 1440x2560 screen gives 2x2.
     */
    public static Vector2 startingSize, screenScale;
    public static Preferences preferences;
    /**
     * 0 is full sound, 0.5 half and 1 off; every volume is 1 - game_volume.
     */
    public static float game_volume;
    public static Music bgMusic;
    public static AdHandler adHandler;
    public static NewestGamesFetch newestGamesFetch;

    public SpiderManSurpriseFactory(AdHandler adHandler, NewestGamesFetch newestGamesFetch) {
        SpiderManSurpriseFactory.adHandler = adHandler;
        SpiderManSurpriseFactory.newestGamesFetch = newestGamesFetch;
    }

    @Override
    public void create() {
        startingSize = new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        screenScale = new Vector2(startingSize.x / 720f, startingSize.y / 1280f);

        // The tests write this same name and key before the game starts.
        preferences = Gdx.app.getPreferences("surprise-egg-factory");
        // This is read only once, before the music starts, so the stored level sets the music's
        // first volume.
        game_volume = preferences.getFloat("game_volume", 0f);

        bgMusic = Gdx.audio.newMusic(Gdx.files.internal("music.ogg"));
        bgMusic.setLooping(true);
        bgMusic.setVolume(1 - game_volume);
        bgMusic.play();

        setScreen(new LoadingScreen(this));
    }

    @Override
    public void render() {
        // No screen clears what it drew the frame before, so the game does it for them.
        ScreenUtils.clear(0.2f, 0.3f, 0.45f, 1f);
        super.render();
    }

    /**
     * A sound played through here follows the volume setting, the same as the music does.
     */
    public static void playSound(Sound sound) {
        sound.play(1 - game_volume);
    }
}
