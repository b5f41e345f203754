/*
 * Stand-in for the fetch from the maker's games server, which can't be had here: it sends nothing
 * over the network and fills each header table with one game banner, a blank placeholder image
 * linking to the maker's page.
 */
package com.quanetro.spidermansurprisefactory.desktop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quanetro.spidermansurprisefactory.NewestGamesFetch;
import com.quanetro.spidermansurprisefactory.elements.Banner;
import com.quanetro.spidermansurprisefactory.elements.BannerNewGame;

import static com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory.screenScale;

public class StandInNewestGamesFetch implements NewestGamesFetch {

    @Override
    public void fetchGamesAndPutInHeader(String gameName, Banner newGamesTable, Banner newestGameTable) {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.LIGHT_GRAY);
        pixmap.fill();
        TextureRegion placeholder = new TextureRegion(new Texture(pixmap));
        pixmap.dispose();

        // The newest game pulses; GameScreen puts its "new game" button beside it.
        newestGameTable.add(new BannerNewGame(placeholder, "http://games.example").getButton())
                .size(64f * screenScale.y, 64f * screenScale.y);
        newestGameTable.setSize(430f * screenScale.y, 80f * screenScale.y);

        newGamesTable.add(new BannerNewGame(placeholder, "http://games.example", true).getButton())
                .size(416f * screenScale.y, 64f * screenScale.y);
        newGamesTable.setSize(416f * screenScale.y, 64f * screenScale.y);
    }
}
