/*
 * Button that shows the preview frame of a chosen egg skin under its own off-state style. A skin
 * of -1 means none is chosen, and then only the button is drawn.
 */
package com.quanetro.spidermansurprisefactory.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.quanetro.spidermansurprisefactory.TextureManager;

public class SideEgg extends Button {

    private int id;
    private int skin;

    public SideEgg(int id, Egg egg) {
        super(TextureManager.buttonStyle_egg_off);
        this.id = id;
        this.skin = -1;
        this.setTransform(true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The preview is frame skin * 4, stretched to the button's current size and position
        // before the button face is drawn over it.
        if (skin != -1) {
            TextureManager.egg.get(skin * 4).setSize(getWidth(), getHeight());
            TextureManager.egg.get(skin * 4).setPosition(getX(), getY());
            TextureManager.egg.get(skin * 4).draw(batch);
        }

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Pass -1 to clear the preview.
     */
    public void setEggSkin(int skin) {
        this.skin = skin;
    }

    public int getEggSkin() {
        return skin;
    }
}
