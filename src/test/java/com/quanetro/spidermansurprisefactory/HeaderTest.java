/*
 * Checks the header's links. The more-games button is the header's first child and opens the
 * maker's page. The banner area rotates through four entries, and a fetched table keeps its link
 * working while it is shown.
 */
package com.quanetro.spidermansurprisefactory;

import static com.quanetro.spidermansurprisefactory.HeadlessGame.click;
import static com.quanetro.spidermansurprisefactory.HeadlessGame.frames;
import static com.quanetro.spidermansurprisefactory.HeadlessGame.openedLinks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quanetro.spidermansurprisefactory.desktop.StandInAdHandler;
import com.quanetro.spidermansurprisefactory.desktop.StandInNewestGamesFetch;
import com.quanetro.spidermansurprisefactory.elements.Banner;
import com.quanetro.spidermansurprisefactory.screens.GameScreen;
import com.quanetro.spidermansurprisefactory.screens.LoadingScreen;
import java.util.List;
import org.junit.jupiter.api.Test;

class HeaderTest {

    @Test
    void moreGamesButtonOpensTheMakersPage() throws InterruptedException {
        GameScreen screen = HeadlessGame.start(null, null);
        Actor moreGames = screen.getHeader().getChildren().first();

        openedLinks.clear();
        click(screen.getStage(), moreGames);
        assertEquals(List.of("http://games.example"), openedLinks);
    }

    @Test
    void headerBannerRotatesEveryTenSecondsThroughTheFetchedBanners() throws InterruptedException {
        GameScreen screen = HeadlessGame.start(new StandInAdHandler(), new StandInNewestGamesFetch());
        List<Banner> rotation = screen.getBannerButtons();
        // Two banners of the screen's own come first, then the two tables the fetch filled.
        assertEquals(List.of(rotation.get(0), rotation.get(1), LoadingScreen.newestGameTable, LoadingScreen.newGamesTable),
                rotation);

        // each tick fades the banner out and puts the next one in half a second later
        frames(300 + 18);
        // The 300 + 18 frames before this loop are ten seconds at 1/30 s, plus the 15-frame
        // half-second swap and 3 spare frames. Each pass therefore sees the banner after one more
        // tick, and i % 4 wraps the fourth tick back to the first entry.
        for (int i = 1; i <= 4; i++) {
            assertSame(rotation.get(i % 4), screen.getHeaderBanner().getChildren().first());
            // Only at i = 3, while newGamesTable is the one shown, is its banner button clicked.
            if (i == 3) {
                openedLinks.clear();
                click(screen.getStage(), LoadingScreen.newGamesTable.getChildren().first());
                assertEquals(List.of("http://games.example"), openedLinks);
            }
            frames(300);
        }
    }
}
