/*
 * Starts the game in a portrait desktop window capped at 60 frames a second, handing it an ad
 * handler and a newest-games fetch.
 */
package com.quanetro.spidermansurprisefactory.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Surprise egg factory");
        // Portrait 9:16, the shape the screens are laid out for.
        config.setWindowedMode(450, 800);
        config.setForegroundFPS(60);
        // The game's constructor stores both services in its static fields, where the rest of the
        // game reaches them.
        new Lwjgl3Application(new SpiderManSurpriseFactory(new StandInAdHandler(), new StandInNewestGamesFetch()),
                config);
    }
}
