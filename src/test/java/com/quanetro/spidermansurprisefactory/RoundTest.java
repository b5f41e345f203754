/*
 * Plays rounds through the headless game by clicking its buttons, then checks the egg's fields,
 * the bottom row's children and alpha, and how many interstitials were asked for. Each test starts
 * a fresh game whose ad handler only counts calls. The helpers chain colour, skip, skin and skip,
 * waiting out by frames the animations that must finish before the next click counts.
 */
package com.quanetro.spidermansurprisefactory;

import static com.quanetro.spidermansurprisefactory.HeadlessGame.frames;
import static com.quanetro.spidermansurprisefactory.HeadlessGame.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quanetro.spidermansurprisefactory.elements.ColorButton;
import com.quanetro.spidermansurprisefactory.elements.Egg;
import com.quanetro.spidermansurprisefactory.screens.GameScreen;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

/** A round played by clicks: colour, skip, skin, skip, then the egg unpacked to its toy. */
class RoundTest {

    /**
     * Interstitial requests, counted by the handler lambda passed in at start.
     */
    private int ads;
    private GameScreen screen;
    private Egg egg;

    private void start() throws InterruptedException {
        // The lambda implements showInterestial by counting; no games fetch is given.
        screen = HeadlessGame.start(() -> ads++, null);
        egg = screen.getEgg();
    }

    private void click(Actor actor) {
        HeadlessGame.click(screen.getStage(), actor);
    }

    /**
     * Only the ColorButtons are taken; the skip button sits in the same table as its last child.
     */
    private List<ColorButton> row() {
        List<ColorButton> buttons = new ArrayList<>();
        for (Actor actor : screen.getBottomOptionsTable().getChildren())
            if (actor instanceof ColorButton)
                buttons.add((ColorButton) actor);
        return buttons;
    }

    private float rowAlpha() {
        return screen.getBottomOptionsTable().getColor().a;
    }

    /** Colour, skip, and the frames until the skin row has faded in. */
    private void toSkinRow() throws InterruptedException {
        // A skip before skipButtonEnabled leaves moveOn at 0, as the skip test shows, so this
        // waits first.
        until(() -> screen.skipButtonEnabled, 300);
        click(row().get(0));
        click(screen.getSkipButton());
        // finalStep turns true once the case has been lowered, and the skin row then fades in from
        // alpha 0 to 1.
        until(() -> screen.finalStep, 900);
        until(() -> rowAlpha() == 1, 300);
    }

    /** Skin, skip, and the frames the machine takes to leave. */
    private void toUnpacking() throws InterruptedException {
        toSkinRow();
        click(row().get(0));
        click(screen.getSkipButton());
        // 120 frames is four seconds at 1/30 s; before that, clicks on the egg leave its state at
        // 0.
        frames(120);
    }

    @Test
    void colourClickTintsTheCaseAndChecksAtMostOneButton() throws InterruptedException {
        start();
        List<ColorButton> colours = row();
        // The row holds three colour buttons of distinct colours, all sharing the one colour
        // style.
        assertEquals(3, colours.size());
        for (ColorButton colour : colours)
            assertSame(TextureManager.buttonStyle_color, colour.getStyle());
        assertEquals(3, new HashSet<>(List.of(colours.get(0).getColor(), colours.get(1).getColor(),
                colours.get(2).getColor())).size());
        // Skip stays disabled until a colour is chosen.
        assertTrue(screen.getSkipButton().isDisabled());

        click(colours.get(0));
        assertEquals(colours.get(0).getColor(), egg.getCaseColor());
        assertTrue(colours.get(0).isChecked());
        assertFalse(screen.getSkipButton().isDisabled());

        click(colours.get(1));
        assertEquals(colours.get(1).getColor(), egg.getCaseColor());
        assertFalse(colours.get(0).isChecked());
        assertTrue(colours.get(1).isChecked());

        // Clicking the checked colour again unchecks it and disables skip again.
        click(colours.get(1));
        assertFalse(colours.get(1).isChecked());
        assertTrue(screen.getSkipButton().isDisabled());
    }

    @Test
    void skipAfterTheEntranceLowersTheCaseAndBringsTheSkinRow() throws InterruptedException {
        start();
        click(row().get(0));
        click(screen.getSkipButton());
        // A skip during the entrance is ignored, so moveOn stays 0.
        assertEquals(0, egg.moveOn);

        until(() -> screen.skipButtonEnabled, 300);
        Button skip = screen.getSkipButton();
        click(skip);
        assertEquals(1, egg.moveOn);
        assertTrue(skip.isDisabled());

        // Twenty frames later the row holds three different skins, each style's up drawable found
        // in skin_buttons, with skip still last.
        frames(20);
        List<ColorButton> skins = row();
        HashSet<Integer> indexes = new HashSet<>();
        for (ColorButton skin : skins)
            indexes.add(TextureManager.skin_buttons.indexOf(skin.getStyle().up));
        assertEquals(3, indexes.size());
        assertFalse(indexes.contains(-1));
        assertSame(skip, screen.getBottomOptionsTable().getChildren().peek());

        until(() -> screen.finalStep, 900);
        assertEquals(0, rowAlpha());
        int frames = until(() -> rowAlpha() == 1, 300);
        // 90 frames is three seconds at 1/30 s.
        assertTrue(frames >= 90, "faded in after " + frames + " frames");
    }

    @Test
    void skinClickThenSkipRevealsTheEggOnceTheMachineHasGone() throws InterruptedException {
        start();
        toSkinRow();
        ColorButton skin = row().get(1);
        click(skin);
        assertEquals(TextureManager.skin_buttons.indexOf(skin.getStyle().up), egg.getEggskin());
        assertFalse(screen.getSkipButton().isDisabled());

        // The egg ignores clicks before skip and one frame after it; only 120 frames on does a
        // click move it to state 1.
        click(egg);
        assertEquals(0, egg.state);
        click(screen.getSkipButton());
        frames(1);
        click(egg);
        assertEquals(0, egg.state);

        frames(120);
        click(egg);
        assertEquals(1, egg.state);
        // The egg button's own look is one egg's region, not the whole atlas page.
        assertEquals(TextureManager.egg.get(0).getRegionWidth(),
                ((TextureRegionDrawable) egg.getStyle().up).getRegion().getRegionWidth());
    }

    @Test
    void eggClicksUnpackTheToyAndStartTheNextRound() throws InterruptedException {
        start();
        toUnpacking();
        // Every toy is reset to scale 1, so the round's toy can be found as the only one whose
        // scale changes.
        for (Sprite toy : TextureManager.toys)
            toy.setScale(1);

        Sprite toy = null;
        // Each click plus one frame moves state to the next listed value; the list pins the jump
        // from 3 to 24 and the steps after it.
        for (int state : new int[] {1, 2, 3, 24, 26, 28, 29, 30}) {
            click(egg);
            frames(1);
            assertEquals(state, egg.state);
        }
        for (Sprite each : TextureManager.toys)
            if (each.getScaleX() != 1)
                toy = each;
        float small = toy.getScaleX();
        click(egg);
        assertEquals(31, egg.state);
        // Thirty frames, one second after the click at 30, the toy has grown.
        frames(30);
        assertTrue(toy.getScaleX() > small);

        click(egg);
        // A click at 31 leaves state unchanged; the round then returns to 0 on its own within 120
        // frames, with the colour row back.
        assertEquals(31, egg.state);
        until(() -> egg.state == 0, 120);
        assertFalse(screen.finalStep);
        for (ColorButton colour : row())
            assertSame(TextureManager.buttonStyle_color, colour.getStyle());
        int frames = until(() -> rowAlpha() == 1, 120);
        // 60 frames is two seconds at 1/30 s.
        assertTrue(frames >= 60, "faded in after " + frames + " frames");
    }

    @Test
    void interstitialIsAskedForOnShowAndAfterEachToy() throws InterruptedException {
        start();
        // One interstitial is asked for as the GameScreen shows.
        assertEquals(1, ads);
        toUnpacking();
        // Clicking up to state 31 asks for no further ad; the next click, at 31, asks for the
        // second.
        while (egg.state < 31)
            click(egg);
        assertEquals(1, ads);
        click(egg);
        assertEquals(2, ads);
    }
}
