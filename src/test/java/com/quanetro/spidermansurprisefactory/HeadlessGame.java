package com.quanetro.spidermansurprisefactory;

import static org.junit.jupiter.api.Assertions.fail;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.quanetro.spidermansurprisefactory.screens.GameScreen;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the game on the test's thread: a headless application for files, preferences and audio, a
 * 720x1280 screen with a 1/30 s frame, a GL that accepts every call, and a net that records the
 * links it is asked to open.
 */
class HeadlessGame {

    static final List<String> openedLinks = new ArrayList<>();
    static SpiderManSurpriseFactory game;

    /**
     * It keeps what the game set so the tests can check it; a volume of -1 means it was never set.
     */
    static class RecordingMusic extends MockMusic {
        boolean playing, looping;
        float volume = -1;

        @Override public void play() { playing = true; }
        @Override public void setLooping(boolean isLooping) { looping = isLooping; }
        @Override public void setVolume(float volume) { this.volume = volume; }
    }

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        // Preferences are files here and outlast a run, so a test that needs a level writes it
        // first.
        config.preferencesDirectory = ".prefs/test/";
        // The application's own listener is empty, and the game renders only when these helpers
        // call it on the test's thread.
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // These are set after the application is made, replacing its own; 720x1280 makes
        // screenScale 1x1.
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 720; }
            @Override public int getHeight() { return 1280; }
            @Override public float getDeltaTime() { return 1 / 30f; }
        };
        Gdx.audio = new MockAudio() {
            @Override public Music newMusic(FileHandle file) { return new RecordingMusic(); }
        };
        Gdx.net = new HeadlessNet(config) {
            @Override public boolean openURI(String uri) { return openedLinks.add(uri); }
        };
        // Every GL call ends here; created shaders, programs and buffers get id 1, so shader setup
        // passes without a GPU.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "glCreateShader": case "glCreateProgram": case "glGenBuffer":
                            return 1;
                        case "glGetShaderiv": case "glGetProgramiv":
                            // Compile and link status report 1, which is success, and other
                            // queries leave the buffer untouched.
                            if ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)
                                ((IntBuffer) args[2]).put(0, 1);
                            return null;
                    }
                    Class<?> type = method.getReturnType();
                    // A proxy that returns null for an int or boolean method throws on unboxing,
                    // so those get 0 and false.
                    return type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "" : null;
                });
    }

    /** Starts the game as the desktop start does and renders frames until the GameScreen shows. */
    static GameScreen start(AdHandler adHandler, NewestGamesFetch newestGamesFetch) throws InterruptedException {
        game = new SpiderManSurpriseFactory(adHandler, newestGamesFetch);
        game.create();
        // 600 frames is 20 s of game time at 1/30 s.
        until(() -> game.getScreen() instanceof GameScreen, 600);
        // One more frame lets the GameScreen render once before the test acts.
        game.render();
        return (GameScreen) game.getScreen();
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++)
            game.render();
    }

    /**
     * Renders frames until the condition holds, and fails when it hasn't within max frames. Each
     * frame gives the asset loader's thread a millisecond.
     */
    static int until(BooleanSupplier condition, int max) throws InterruptedException {
        for (int i = 0; i < max; i++) {
            if (condition.getAsBoolean())
                return i;
            game.render();
            // The sleep is real time for the loader's thread, while game time still moves 1/30 s
            // per frame.
            Thread.sleep(1);
        }
        // fail throws, so the return below only completes the method.
        fail("not reached within " + max + " frames");
        return max;
    }

    /** Touches the actor's centre down and up through the stage's own input. */
    static void click(Stage stage, Actor actor) {
        // Screen coordinates have y pointing down, so the centre is converted rather than used as
        // it is.
        Vector2 point = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f)));
        // Pointer 0 and button 0; a down and an up on the same point make a click.
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }
}
