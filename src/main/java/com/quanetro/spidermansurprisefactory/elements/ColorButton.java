/*
 * Selection button on the game screen that writes the player's choice into the screen's Egg. One
 * constructor tints the button and sets the egg's case color; the other takes its own style and
 * sets the egg skin index. After each click, the skip button is enabled only while this button is
 * checked, and a pop sound plays. A shared "checked" sprite is drawn over any checked button.
 */
package com.quanetro.spidermansurprisefactory.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory;
import com.quanetro.spidermansurprisefactory.TextureManager;
import com.quanetro.spidermansurprisefactory.screens.GameScreen;

public class ColorButton extends Button {

    private GameScreen gameScreen;

    /**
     * Color variant: the shared color style is tinted with color, so one style serves every
     * swatch.
     */
    public ColorButton(final GameScreen gameScreen, final Color color) {
        super(TextureManager.buttonStyle_color);
        this.gameScreen = gameScreen;
        setColor(color);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The egg gets the color before the checked test, so even a click that unchecks
                // the button leaves this color on the egg.
                gameScreen.getEgg().setCaseColor(color);
                super.clicked(event, x, y);
                // Button's own click listener, added first by its constructor, has already toggled
                // the checked state, so isChecked reflects this click.
                if (isChecked()) {
                    gameScreen.getSkipButton().setDisabled(false);
                } else {
                    gameScreen.getSkipButton().setDisabled(true);
                }
                SpiderManSurpriseFactory.playSound(TextureManager.sound_pop);
            }
        });
    }

    /**
     * Skin variant: skin is the index handed to Egg.setEggskin, which the egg later uses as skin *
     * 4 plus a step to pick frames.
     */
    public ColorButton(final GameScreen gameScreen, final int skin, Button.ButtonStyle style) {
        super(style);
        this.gameScreen = gameScreen;
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameScreen.getEgg().setEggskin(skin);
                super.clicked(event, x, y);
                if (isChecked()) {
                    gameScreen.getSkipButton().setDisabled(false);
                } else {
                    gameScreen.getSkipButton().setDisabled(true);
                }
                SpiderManSurpriseFactory.playSound(TextureManager.sound_pop);
            }
        });
    }

    /**
     * Draws the normal button first, then the overlay on top, so the check mark is never hidden by
     * the button face.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (isChecked()) {
            // TextureManager.checked is one shared sprite, so its alpha, position and size are set
            // again on every draw to fit this button.
            TextureManager.checked.setAlpha(parentAlpha);
            TextureManager.checked.setPosition(getX(), getY());
            TextureManager.checked.setSize(getWidth(), getHeight());
            TextureManager.checked.draw(batch);
        }
    }
}
