/*
 * Builds a Button from one texture region that opens a link through Gdx.net.openURI when clicked.
 * By default it also pulses forever between 90% and full scale. The class is not itself an actor,
 * so callers add getButton() to their own layout.
 */
package com.quanetro.spidermansurprisefactory.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class BannerNewGame {

    private Button button;

    /**
     * Default form: pulse animation always on.
     */
    public BannerNewGame(TextureRegion region, final String link) {
        Button.ButtonStyle style = new Button.ButtonStyle();
        style.up = new TextureRegionDrawable(region);
        button = new Button(style);
        // Transform must be on for the scaleTo actions to show, because a Group without transform
        // ignores its scale when drawing.
        button.setTransform(true);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // link is final so the anonymous listener can capture it; it is opened on every
                // click with no check.
                Gdx.net.openURI(link);
                super.clicked(event, x, y);
            }
        });

        // One cycle takes 1 second: 0.5 s shrinking from 1 to 0.9, then 0.5 s back to 1, repeated
        // with no end.
        button.addAction(forever(
                sequence(
                        scaleTo(0.9f, 0.9f, 0.5f),
                        scaleTo(1f, 1f, 0.5f)
                )
        ));
    }

    /**
     * Same as the two-argument constructor except that noAnimation set to true leaves the button
     * static.
     */
    public BannerNewGame(TextureRegion region, final String link, boolean noAnimation) {
        Button.ButtonStyle style = new Button.ButtonStyle();
        style.up = new TextureRegionDrawable(region);
        button = new Button(style);
        button.setTransform(true);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI(link);
                super.clicked(event, x, y);
            }
        });

        // Only the pulse depends on the flag; the style, transform and click listener are set up
        // the same either way.
        if (!noAnimation) {
            button.addAction(forever(
                    sequence(
                            scaleTo(0.9f, 0.9f, 0.5f),
                            scaleTo(1f, 1f, 0.5f)
                    )
            ));
        }
    }

    public Button getButton() {
        return button;
    }
}
