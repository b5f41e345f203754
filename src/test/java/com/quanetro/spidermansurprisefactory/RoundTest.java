package com.quanetro.spidermansurprisefactory;

import static com.quanetro.spidermansurprisefactory.HeadlessGame.frames;
import static com.quanetro.spidermansurprisefactory.HeadlessGame.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.quanetro.spidermansurprisefactory.elements.ColorButton;
import com.quanetro.spidermansurprisefactory.elements.Egg;
import com.quanetro.spidermansurprisefactory.screens.GameScreen;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

/** A round played by clicks: colour, skip, skin, skip, then the egg unpacked to its toy. */
class RoundTest {

    private int ads;
    private GameScreen screen;
    private Egg egg;

    private void start() throws InterruptedException {
        screen = HeadlessGame.start(() -> ads++, null);
        egg = screen.getEgg();
    }

    private void click(Actor actor) {
        HeadlessGame.click(screen.getStage(), actor);
    }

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

    /** Colour, skip, and the frames until the skin row has faded in; returns those frames after the machine came. */
    private int toSkinRow() throws InterruptedException {
        until(() -> screen.skipButtonEnabled, 300);
        click(row().get(0));
        click(screen.getSkipButton());
        until(() -> screen.finalStep, 900);
        return until(() -> rowAlpha() == 1, 300);
    }

    /** Skin, skip, and the frames the machine takes to leave. */
    private void toUnpacking() throws InterruptedException {
        toSkinRow();
        click(row().get(0));
        click(screen.getSkipButton());
        frames(120);
    }

    @Test
    void interstitialIsAskedForOnShowAndAfterEachToy() throws InterruptedException {
        start();
        assertEquals(1, ads);
        toUnpacking();
        while (egg.state < 31)
            click(egg);
        assertEquals(1, ads);
        click(egg);
        assertEquals(2, ads);
    }
}
