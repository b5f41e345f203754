/*
 * Wraps one Button in a Banner table. The requested width and height are both multiplied by
 * screenScale.y, and getWidth and getHeight report those stored values instead of the table's own
 * layout size.
 */
package com.quanetro.spidermansurprisefactory.elements;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory;

public class BannerButton extends Banner {

    private Button button;

    public BannerButton(Button.ButtonStyle style, float width, float height) {
        super();
        button = new Button(style);

        // Both sides use the y scale, so the aspect ratio holds: 200 by 100 at scale 1.5 gives 300
        // by 150.
        this.width = width * SpiderManSurpriseFactory.screenScale.y;
        this.height = height * SpiderManSurpriseFactory.screenScale.y;

        add(button).size(this.width, this.height);
    }

    public Button getButton() {
        return button;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
